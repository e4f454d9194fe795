package com.drasadex.boeryaapplication4android.network;

import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.network.TYHTTPHelper;

import java.util.HashMap;

public class HTTPHelper extends TYHTTPHelper {

    private static class SingletonHolder {
        private static final HTTPHelper INSTANCE = new HTTPHelper(10000,
                System.getProperty("bey.api.url", "http://api.edu-app.example/appapi/"));
    }

    public static HTTPHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private INetInterface mNetService;

    protected HTTPHelper(long time, String base) {
        super(time, base);
        mNetService = setNETInterfaca(INetInterface.class);
    }

    public final static String WEBHOST = "http://api.edu-app.example/richtext.html";
    public final static String KEFU_URL = "http://api.edu-app.example/contact.html";

    /**
     * 获取短信验证码
     *
     * @param data
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void sendSmsCode(HashMap<String, String> data, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.sendSmsCode(data), requestCode, listener);
    }

    /**
     * app验证短信验证码
     *
     * @param data
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void checkSmsCode(HashMap<String, String> data, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.checkSmsCode(data), requestCode, listener);
    }

    /**
     * 验证手机是否唯一
     *
     * @param tel
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void checkPhone(String tel, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.checkPhone(tel), requestCode, listener);
    }

    /**
     * 重置密码
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void resetPWD(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.resetPWD(params), requestCode, listener);
    }

    /**
     * 注册接口
     *
     * @param data
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void register(HashMap<String, String> data, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.register(data), requestCode, listener);
    }

    /**
     * 登录接口
     *
     * @param data
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void login(HashMap<String, String> data, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.login(data), requestCode, listener);
    }

    /**
     * 第三方登录
     *
     * @param datas
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void thirdLogin(HashMap<String, String> datas, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.thirdLogin(datas), requestCode, listener);
    }

    /**
     * 第三方手机绑定
     */
    public <T extends BEYModel> void bindThirdLogin(HashMap<String, String> datas, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.bindThirdLogin(datas), requestCode, listener);
    }

    /**
     * 绑定
     */
    public <T extends BEYModel> void bindThird(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.bindThird(params), requestCode, listener);
    }

    /**
     * 获取所有消息数量
     *
     * @param userId
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getMessageCount(String userId,
                                                     int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getMessageCount(userId), requestCode, listener);
    }

    /**
     * 获取各类型消息数量
     *
     * @param userId
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getMessageCounts(String userId,
                                                      int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getMessageCounts(userId), requestCode, listener);
    }

    /**
     * 读取消息
     *
     * @param messageId
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void readMessage(String messageId,
                                                 int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.readMessage(messageId), requestCode, listener);
    }

    /**
     * 获取消息列表
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getMessageList(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getMessageList(params), requestCode, listener);
    }

    /**
     * 获得banner栏
     *
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getBanner(int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getBanner("advert_home"), requestCode, listener);
    }

    /**
     * 获得主页课程
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getHomeCourses(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getHomeCourses(params), requestCode, listener);
    }

    /**
     * 获得热门资讯
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getHotNews(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getHotNews(params), requestCode, listener);
    }

    /**
     * 获取资讯列表
     */
    public <T extends BEYModel> void getArticleList(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getArticleList(params), requestCode, listener);
    }

    /**
     * 获取资讯详情
     */
    public <T extends BEYModel> void getArticleDetail(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getArticleDetail(params), requestCode, listener);
    }

    /**
     * 获取资讯评论列表
     */
    public <T extends BEYModel> void getArticleCommentList(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getArticleCommentList(params), requestCode, listener);
    }

    /**
     * 发表文章评论
     */
    public <T extends BEYModel> void commentArticle(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.commentArticle(params), requestCode, listener);
    }

    /**
     * 获取帖子评论列表
     */
    public <T extends BEYModel> void getBBSCommentList(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getBBSCommentList(params), requestCode, listener);
    }

    /**
     * 发表帖子评论
     */
    public <T extends BEYModel> void commentBBS(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.commentBBS(params), requestCode, listener);
    }

    /**
     * 获取所有课程
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getAllCourse(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getAllCourse(params), requestCode, listener);
    }

    /**
     * 获取课程信息
     */
    public <T extends BEYModel> void getCourseDetail(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getCourseDetail(params), requestCode, listener);
    }

    /**
     * 获取报名信息
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getCourseShopList(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getCourseShopList(params), requestCode, listener);
    }

    /**
     * 绑定推荐人
     */
    public <T extends BEYModel> void bindIntroduceCode(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.bindIntroduceCode(params), requestCode, listener);
    }

    /**
     * 检查推荐码是否可用
     */
    public <T extends BEYModel> void checkIntroduceCode(String userIntroCode, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.checkIntroduceCode(userIntroCode), requestCode, listener);
    }

    /**
     * 获取时间段信息
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getCourseShopTimeList(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getCourseShopTimeList(params), requestCode, listener);
    }

    /**
     * 订单确定
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void orderCourse(HashMap<String, Object> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.orderCourse(params), requestCode, listener);
    }

    /**
     * 获取课程种类
     */
    public <T extends BEYModel> void getCoursetype(int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getCoursetype(), requestCode, listener);
    }

    /**
     * 用户信息刷新
     */
    public <T extends BEYModel> void refreshUserInfo(String userId, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.refreshUserInfo(userId), requestCode, listener);
    }

    /**
     * 获取用户孩纸列表
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getMineChildrenList(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getMineChildrenList(params), requestCode, listener);
    }

    /**
     * 添加孩纸
     */
    public <T extends BEYModel> void addMineChildren(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.addMineChildren(params), requestCode, listener);
    }

    /**
     * 编辑孩纸
     */
    public <T extends BEYModel> void editChild(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.editChild(params), requestCode, listener);
    }

    /**
     * 删除孩纸
     */
    public <T extends BEYModel> void deleteChild(String childrenId, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.deleteChild(childrenId), requestCode, listener);
    }

    /**
     * 获取课程列表
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getMineCourse(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getMineCourse(params), requestCode, listener);
    }

    /**
     * 申请调课
     */
    public <T extends BEYModel> void adjustCourse(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.adjustCourse(params), requestCode, listener);
    }

    /**
     * 调课申请列表
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getAdjustCourseList(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getAdjustCourseList(params), requestCode, listener);
    }

    /**
     * 请假申请
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void leaveCourse(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.leaveCourse(params), requestCode, listener);
    }

    /**
     * 请假列表
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getLeaveCourseList(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getLeaveCourseList(params), requestCode, listener);
    }

    /**
     * 教育局认证
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void auth(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.auth(params), requestCode, listener);
    }

    /**
     * 更换手机号
     */
    public <T extends BEYModel> void resetPhone(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.resetPhone(params), requestCode, listener);
    }

    /**
     * 用户反馈
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void feed(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.feed(params), requestCode, listener);
    }

    /**
     * 支付宝付款
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void AliPay(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.AliPay(params), requestCode, listener);
    }

    /**
     * 微信付款
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void WechatPay(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.WechatPay(params), requestCode, listener);
    }

    /**
     * 支付结果回馈
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void resultPay(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.resultPay(params), requestCode, listener);
    }

    /**
     * 微信付款结果回馈
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void resultWxPay(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.resultWxPay(params), requestCode, listener);
    }

    /**
     * 获取常用类别
     */
    public <T extends BEYModel> void getCommonType(String type, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getCommonType(type), requestCode, listener);
    }

    /**
     * 获取已绑定学生列表
     */
    public <T extends BEYModel> void getChildrenList(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getChildrenList(params), requestCode, listener);
    }

    /**
     * 获取阿里云环境
     */
    public <T extends BEYModel> void getOss(String mainId, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getOss(mainId), requestCode, listener);
    }

    /**
     * 获取机构列表
     */
    public <T extends BEYModel> void getOrganizeList(String pagestamp, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getOrganizeList(pagestamp), requestCode, listener);
    }

    /**
     * 获取阿里授权
     *
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getSTS(int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getSTS(), requestCode, listener);
    }

    /**
     * 图片鉴黄
     *
     * @param mainId
     * @param url
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void addIcon(String mainId, String url, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.addIcon(mainId, url), requestCode, listener);
    }

    /**
     * 个推推送群发
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void pushMessage(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.pushMessage(params), requestCode, listener);
    }

    /**
     * 获取商品
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getShop(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getShop(params), requestCode, listener);
    }

    /**
     * 获取商品详情
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getShopDetail(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getShopDetail(params), requestCode, listener);
    }

    /**
     * 加入购物车
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void addToCart(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.addToCart(params), requestCode, listener);
    }

    /**
     * 获取发布列表
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getMyBbsList(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getMyBbsList(params), requestCode, listener);
    }

    /**
     * 获取社区列表
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getCommunityList(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getCommunityList(params), requestCode, listener);
    }

    /**
     * 发布社区
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void releaseBBS(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.releaseBBS(params), requestCode, listener);
    }

    /**
     * 删除发布
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void deleteMyBbs(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.deleteMyBbs(params), requestCode, listener);
    }

    /**
     * 课程评论
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void commentCourse(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.commentCourse(params), requestCode, listener);
    }

    /**
     * 获取课程评论
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getCommentCourse(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getCommentCourse(params), requestCode, listener);
    }

    /**
     * 获取购物车列表
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getCartList(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getCartList(params), requestCode, listener);
    }

    /**
     * 设置购物车
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void setShopNum(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.setShopNum(params), requestCode, listener);
    }

    /**
     * 删除购物车
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void delShopCart(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.delShopCart(params), requestCode, listener);
    }

    /**
     * 获取省列表
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getProviceList(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getProviceList(params), requestCode, listener);
    }

    /**
     * 获取市列表
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getCityList(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getCityList(params), requestCode, listener);
    }

    /**
     * 添加用户地址
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void addUserAddress(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.addUserAddress(params), requestCode, listener);
    }

    /**
     * 获取用户地址列表
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getUserAddressList(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getUserAddressList(params), requestCode, listener);
    }

    /**
     * 删除地址
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void deleteUserAddress(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.deleteUserAddress(params), requestCode, listener);
    }

    /**
     * 修改地址
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void updateUserAddress(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.updateUserAddress(params), requestCode, listener);
    }

    /**
     * 购买商品
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void buyProduct(HashMap<String, Object> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.buyProduct(params), requestCode, listener);
    }

    /**
     * 获取商品订单列表
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getMyProductOrderList(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getMyProductOrderList(params), requestCode, listener);
    }

    /**
     * 获取订单详情
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getMyProductOrderDetail(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getMyProductOrderDetail(params), requestCode, listener);
    }

    /**
     * 获取活动列表
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getHuodongList(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getHuodongList(params), requestCode, listener);
    }

    /**
     * 获取活动信息
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getHuodongDetail(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getHuodongDetail(params), requestCode, listener);
    }

    /**
     * 报名申请
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void applyHuodong(HashMap<String, Object> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.applyHuodong(params), requestCode, listener);
    }

    /**
     * 获取我的活动列表
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getHuodongMine(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getHuodongMine(params), requestCode, listener);
    }

    /**
     * 充值接口
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void rechargeMoney(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.rechargeMoney(params), requestCode, listener);
    }

    /**
     * 获取充值记录
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getRecharge(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getRecharge(params), requestCode, listener);
    }

    /**
     * 钱包支付
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void moneyPay(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.moneyPay(params), requestCode, listener);
    }

    /**
     * 获取账单记录
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getMyFinanceRecord(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getMyFinanceRecord(params), requestCode, listener);
    }

    /**
     * 获取报告
     *
     * @param params
     * @param requestCode
     * @param listener
     */
    public <T extends BEYModel> void getMyClildrenReport(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getMyClildrenReport(params), requestCode, listener);
    }

    /**
     * 设置昵称
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void setNickName(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.setNickName(params), requestCode, listener);
    }

    /**
     * 确认收货
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void receiveProduct(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.receiveProduct(params), requestCode, listener);
    }

    /**
     * 获取物流信息
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void expressDetail(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.expressDetail(params), requestCode, listener);
    }

    /**
     * 我的机构
     *
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void myOrganizeList(String userId, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.myOrganizeList(userId), requestCode, listener);
    }

    /**
     * 获取课程是否被收藏
     */
    public <T extends BEYModel> void getCourseIsFavorite(String userId, String courseId, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getCourseIsFavorite(userId, courseId), requestCode, listener);
    }

    /**
     * 收藏课程
     */
    public <T extends BEYModel> void addCourseFavorite(String userId, String courseId, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.addCourseFavorite(userId, courseId), requestCode, listener);
    }

    /**
     * 取消收藏课程
     */
    public <T extends BEYModel> void cancelCourseFavorite(String userId, String courseId, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.cancelCourseFavorite(userId, courseId), requestCode, listener);
    }

    /**
     * 获取帖子是否被收藏
     */
    public <T extends BEYModel> void getBbsIsFavorite(String userId, String bbsId, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getBbsIsFavorite(userId, bbsId), requestCode, listener);
    }

    /**
     * 收藏帖子
     */
    public <T extends BEYModel> void addBbsFavorite(String userId, String bbsId, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.addBbsFavorite(userId, bbsId), requestCode, listener);
    }

    /**
     * 取消收藏帖子
     */
    public <T extends BEYModel> void cancelBbsFavorite(String userId, String bbsId, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.cancelBbsFavorite(userId, bbsId), requestCode, listener);
    }

    /**
     * 获取活动是否被收藏
     */
    public <T extends BEYModel> void getActivityIsFavorite(String userId, String activityId, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getActivityIsFavorite(userId, activityId), requestCode, listener);
    }

    /**
     * 收藏活动
     */
    public <T extends BEYModel> void addActivityFavorite(String userId, String activityId, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.addActivityFavorite(userId, activityId), requestCode, listener);
    }

    /**
     * 取消收藏活动
     */
    public <T extends BEYModel> void cancelActivityFavorite(String userId, String activityId, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.cancelActivityFavorite(userId, activityId), requestCode, listener);
    }

    /**
     * 获取优惠是否被收藏
     */
    public <T extends BEYModel> void getPreferentialActivityIsFavorite(String userId, String activityId, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getPreferentialActivityIsFavorite(userId, activityId), requestCode, listener);
    }

    /**
     * 收藏优惠
     */
    public <T extends BEYModel> void addPreferentialActivityFavorite(String userId, String activityId, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.addPreferentialActivityFavorite(userId, activityId), requestCode, listener);
    }

    /**
     * 取消收藏优惠
     */
    public <T extends BEYModel> void cancelPreferentialActivityFavorite(String userId, String activityId, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.cancelPreferentialActivityFavorite(userId, activityId), requestCode, listener);
    }

    /**
     * 获取我的收藏课程列表
     */
    public <T extends BEYModel> void getCourseList(HashMap<String, String> map, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getCourseList(map), requestCode, listener);
    }

    /**
     * 获取我的收藏活动列表
     */
    public <T extends BEYModel> void getActivityList(HashMap<String, String> map, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getActivityList(map), requestCode, listener);
    }

    /**
     * 获取我的收藏优惠列表
     */
    public <T extends BEYModel> void getPreferentialActivityList(HashMap<String, String> map, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getPreferentialActivityList(map), requestCode, listener);
    }

    /**
     * 获取我的收藏帖子列表
     */
    public <T extends BEYModel> void getBbsList(HashMap<String, String> map, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getBbsList(map), requestCode, listener);
    }

    /**
     * 获取优惠券列表
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getMyCouponList(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getMyCouponList(params), requestCode, listener);
    }

    /**
     * 获取活动优惠券列表
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getCouponActivityList(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getCouponActivityList(params), requestCode, listener);
    }

    /**
     * 获取积分记录
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getMyPointAbout(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getMyPointAbout(params), requestCode, listener);
    }

    /**
     * 使用积分
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void usePoint(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.usePoint(params), requestCode, listener);
    }

    /**
     * 使用卡券
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void useCoupon(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.useCoupon(params), requestCode, listener);
    }

    /**
     * 获取会员说明
     *
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getVipDesc(int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getVipDesc(), requestCode, listener);
    }

    /**
     * 获取app版本更新信息
     *
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getAppVersion(int requestCode, ResultSubscriber.OnResultListener listener) {
        initObservable(mNetService.getAppVersion("android"), requestCode, listener);
    }

    /**
     * 获取赛事须知
     *
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getMatchAbout(int requestCode, ResultSubscriber.OnResultListener listener){
        initObservable(mNetService.getMatchAbout(), requestCode, listener);
    }

    /**
     * 获取个人赛事报名选项
     *
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getMatchOption(int requestCode, ResultSubscriber.OnResultListener listener){
        initObservable(mNetService.getMatchOption(), requestCode, listener);
    }

    /**
     * 获取团队赛事报名选项
     *
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getTeamOption(int requestCode, ResultSubscriber.OnResultListener listener){
        initObservable(mNetService.getTeamOption(), requestCode, listener);
    }

    /**
     * 是否报名赛事
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getMatchSignUp(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener){
        initObservable(mNetService.getMatchSignUp(params), requestCode, listener);
    }

    /**
     * 我的足球秀列表
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getMyWorksList(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener){
        initObservable(mNetService.getMyWorksList(params), requestCode, listener);
    }

    /**
     * 我的球队作品列表
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getTeamWorksList(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener){
        initObservable(mNetService.getTeamWorksList(params), requestCode, listener);
    }

    /**
     * 获取个人赛事规则
     *
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getMatchRule(int requestCode, ResultSubscriber.OnResultListener listener){
        initObservable(mNetService.getMatchRule(), requestCode, listener);
    }

    /**获取团队赛事取规则
     *
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getMatchRuleTeam(int requestCode, ResultSubscriber.OnResultListener listener){
        initObservable(mNetService.getMatchRuleTeam(), requestCode, listener);
    }

    /**
     * 个人赛事报名
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getSignUpEntry(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener){
        initObservable(mNetService.getSignUpEntry(params), requestCode, listener);
    }

    /**
     * 团队赛事报名
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getTeamSignUpEntry(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener){
        initObservable(mNetService.getTeamSignUpEntry(params), requestCode, listener);
    }

    /**
     * 个人足球秀作品上传
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void uploadWorks(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener){
        initObservable(mNetService.uploadWorks(params), requestCode, listener);
    }

    /**
     * 球队足球秀作品上传
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void uploadTeamWorks(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener){
        initObservable(mNetService.uploadTeamWorks(params), requestCode, listener);
    }

    /**
     * 作品详情
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getWorksDetail(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener){
        initObservable(mNetService.getWorksDetail(params), requestCode, listener);
    }

    /**
     * 球队作品详情
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getWorksTeamDetail(HashMap<String, String>params, int requestCode, ResultSubscriber.OnResultListener listener){
        initObservable(mNetService.getWorksTeamDetail(params), requestCode, listener);
    }

    /**
     * 场次指南
     *
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void getGuide(int requestCode, ResultSubscriber.OnResultListener listener){
        initObservable(mNetService.getGuide(), requestCode, listener);
    }

    /**
     * 获取电子报名表及组队
     *
     * @param params
     * @param requestCode
     * @param listener
     * @param <T>
     */
    public <T extends BEYModel> void teamSignUp(HashMap<String, String> params, int requestCode, ResultSubscriber.OnResultListener listener){
        initObservable(mNetService.teamSignUp(params), requestCode, listener);
    }

}
