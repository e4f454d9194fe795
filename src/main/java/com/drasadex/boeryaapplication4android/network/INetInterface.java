/*
 * Declares the client's HTTP API as a Retrofit service interface, from which Retrofit generates an
 * implementation at runtime. Each abstract method binds one endpoint path, relative to the base
 * URL of the Retrofit instance that creates the service, to a response model type. Calling a
 * method only builds a cold rx.Observable. The request goes out when something subscribes, and
 * each new subscription sends it again. Paths are grouped by prefix (authorizate/, user/, course/,
 * favorite/, bbs/, cms/, shopCar/, vl/, product/, the two payment prefixes and the match
 * prefixes), and the interface keeps no state between calls, so any ordering between them is up to
 * the callers.
 */
package com.drasadex.boeryaapplication4android.network;

import com.drasadex.boeryaapplication4android.network.model.AddressModel;
import com.drasadex.boeryaapplication4android.network.model.AliPayModel;
import com.drasadex.boeryaapplication4android.network.model.AppVersionModel;
import com.drasadex.boeryaapplication4android.network.model.ArticleDetailModel;
import com.drasadex.boeryaapplication4android.network.model.ArticleListModel;
import com.drasadex.boeryaapplication4android.network.model.BannerModel;
import com.drasadex.boeryaapplication4android.network.model.CartModel;
import com.drasadex.boeryaapplication4android.network.model.ChildAddModel;
import com.drasadex.boeryaapplication4android.network.model.ChildRecordModel;
import com.drasadex.boeryaapplication4android.network.model.ChildrenListModel;
import com.drasadex.boeryaapplication4android.network.model.CommentBBSModel;
import com.drasadex.boeryaapplication4android.network.model.CommentListModel;
import com.drasadex.boeryaapplication4android.network.model.CommonTypeModel;
import com.drasadex.boeryaapplication4android.network.model.CommunityListModel;
import com.drasadex.boeryaapplication4android.network.model.CouponHuoDongListModel;
import com.drasadex.boeryaapplication4android.network.model.CouponListModel;
import com.drasadex.boeryaapplication4android.network.model.CourseAdjustListModel;
import com.drasadex.boeryaapplication4android.network.model.CourseCenterListModel;
import com.drasadex.boeryaapplication4android.network.model.CourseCommentModel;
import com.drasadex.boeryaapplication4android.network.model.CourseDetailModel;
import com.drasadex.boeryaapplication4android.network.model.CourseLeaveListModel;
import com.drasadex.boeryaapplication4android.network.model.CourseShopListModel;
import com.drasadex.boeryaapplication4android.network.model.CourseShopTimeListModel;
import com.drasadex.boeryaapplication4android.network.model.CourseTypeModel;
import com.drasadex.boeryaapplication4android.network.model.ExpressModel;
import com.drasadex.boeryaapplication4android.network.model.FavoriteActivityModel;
import com.drasadex.boeryaapplication4android.network.model.FavoriteBBSModel;
import com.drasadex.boeryaapplication4android.network.model.FavoriteCouponActivityModel;
import com.drasadex.boeryaapplication4android.network.model.FavoriteListModel;
import com.drasadex.boeryaapplication4android.network.model.FavoriteModel;
import com.drasadex.boeryaapplication4android.network.model.GuideModel;
import com.drasadex.boeryaapplication4android.network.model.HomeCourseModel;
import com.drasadex.boeryaapplication4android.network.model.HuoDongApplyModel;
import com.drasadex.boeryaapplication4android.network.model.HuoDongDetailModel;
import com.drasadex.boeryaapplication4android.network.model.HuoDongListModel;
import com.drasadex.boeryaapplication4android.network.model.HuoDongMineModel;
import com.drasadex.boeryaapplication4android.network.model.IntegralListModel;
import com.drasadex.boeryaapplication4android.network.model.LoginModel;
import com.drasadex.boeryaapplication4android.network.model.MatchAboutModel;
import com.drasadex.boeryaapplication4android.network.model.MatchGroupModel;
import com.drasadex.boeryaapplication4android.network.model.MatchRuleModel;
import com.drasadex.boeryaapplication4android.network.model.MatchSignEntryModel;
import com.drasadex.boeryaapplication4android.network.model.MatchSignModel;
import com.drasadex.boeryaapplication4android.network.model.MatchTeamDetailModel;
import com.drasadex.boeryaapplication4android.network.model.MatchTeamSignModel;
import com.drasadex.boeryaapplication4android.network.model.MatchWorkDetailModel;
import com.drasadex.boeryaapplication4android.network.model.MessageCountModel;
import com.drasadex.boeryaapplication4android.network.model.MessageCountsModel;
import com.drasadex.boeryaapplication4android.network.model.MessageListModel;
import com.drasadex.boeryaapplication4android.network.model.MineChildrenListModel;
import com.drasadex.boeryaapplication4android.network.model.MineCourseListModel;
import com.drasadex.boeryaapplication4android.network.model.MyBbsListModel;
import com.drasadex.boeryaapplication4android.network.model.MyFinanceModel;
import com.drasadex.boeryaapplication4android.network.model.MyMatchModel;
import com.drasadex.boeryaapplication4android.network.model.NewsModel;
import com.drasadex.boeryaapplication4android.network.model.OSSModel;
import com.drasadex.boeryaapplication4android.network.model.OrderCourseModel;
import com.drasadex.boeryaapplication4android.network.model.OrderDetailModel;
import com.drasadex.boeryaapplication4android.network.model.OrderListModel;
import com.drasadex.boeryaapplication4android.network.model.OrganizeListModel;
import com.drasadex.boeryaapplication4android.network.model.ProductBuyResultModel;
import com.drasadex.boeryaapplication4android.network.model.ProviceCityModel;
import com.drasadex.boeryaapplication4android.network.model.RechargeMealModel;
import com.drasadex.boeryaapplication4android.network.model.RechargeModel;
import com.drasadex.boeryaapplication4android.network.model.RefreshUserInfoModel;
import com.drasadex.boeryaapplication4android.network.model.RegisterModel;
import com.drasadex.boeryaapplication4android.network.model.SMSCodeCheckModel;
import com.drasadex.boeryaapplication4android.network.model.SMSCodeModel;
import com.drasadex.boeryaapplication4android.network.model.STSModel;
import com.drasadex.boeryaapplication4android.network.model.ShopDetailModel;
import com.drasadex.boeryaapplication4android.network.model.ShopModel;
import com.drasadex.boeryaapplication4android.network.model.VipDescModel;
import com.drasadex.boeryaapplication4android.network.model.WeChatPayModel;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface INetInterface {

    //app版本检查
    @POST("app/getVersion")
    Observable<AppVersionModel> getAppVersion(@Query("type") String type);

    //注册接口
    @POST("authorizate/register")
    Observable<RegisterModel> register(@QueryMap HashMap<String, String> requestMap);

    //登陆接口
    @POST("authorizate/login")
    Observable<LoginModel> login(@QueryMap HashMap<String, String> requestMap);

    //第三方登陆
    @POST("authorizate/loginOpen")
    Observable<LoginModel> thirdLogin(@QueryMap HashMap<String, String> requestMap);

    //手机号检查接口
    @POST("authorizate/checkTel")
    Observable<BEYModel> checkPhone(@Query("tel") String tel);

    //验证码检查接口
    @POST("authorizate/checkSmsCode")
    Observable<SMSCodeCheckModel> checkSmsCode(@QueryMap HashMap<String, String> requestMap);

    //发送验证码接口
    @POST("authorizate/sendSms")
    Observable<SMSCodeModel> sendSmsCode(@QueryMap HashMap<String, String> requestMap);

    //重置密码
    @POST("authorizate/updPass")
    Observable<BEYModel> resetPWD(@QueryMap HashMap<String, String> requestMap);

    //重置手机号
    @POST("user/restTel")
    Observable<BEYModel> resetPhone(@QueryMap HashMap<String, String> requestMap);

    //设置用户名
    @POST("user/setNickName")
    Observable<BEYModel> setNickName(@QueryMap HashMap<String, String> requestMap);

    //第三方绑定手机号
    @POST("authorizate/bindOpen")
    Observable<LoginModel> bindThirdLogin(@QueryMap HashMap<String, String> requestMap);

    //绑定微信
    @POST("authorizate/bindOpenWx")
    Observable<BEYModel> bindThird(@QueryMap HashMap<String, String> requestMap);

    //获取OSS凭证
    @POST("communal/getOss")
    Observable<OSSModel> getOss(@Query("main_id") String main_id);

    //刷新用户信息
    @POST("user/getUserInfor")
    Observable<RefreshUserInfoModel> refreshUserInfo(@Query("user_id") String user_id);

    //用户实名认证
    @POST("user/authenticate")
    Observable<BEYModel> auth(@QueryMap HashMap<String, String> requestMap);

    //首页Banner列表
    @POST("cms/getAdvert")
    Observable<BannerModel> getBanner(@Query("type") String type);

    //首页热点资讯
    @POST("cms/getTopArticle")
    Observable<NewsModel> getHotNews(@QueryMap HashMap<String, String> requestMap);

    //首页资讯列表
    @POST("cms/getArticleList")
    Observable<ArticleListModel> getArticleList(@QueryMap HashMap<String, String> requestMap);

    //资讯详情
    @POST("cms/getArticleDetail")
    Observable<ArticleDetailModel> getArticleDetail(@QueryMap HashMap<String, String> requestMap);

    //首页数据
    @POST("course/getCourseList")
    Observable<HomeCourseModel> getHomeCourses(@QueryMap HashMap<String, String> requestMap);

    //所有课程数据
    @POST("course/getCourseList")
    Observable<CourseCenterListModel> getAllCourse(@QueryMap HashMap<String, String> requestMap);

    //课程分类数据
    @GET("course/getCourseType")
    Observable<CourseTypeModel> getCoursetype();

    //我的课表
    @POST("course/getMyCourseList")
    Observable<MineCourseListModel> getMineCourse(@QueryMap HashMap<String, String> requestMap);

    //建议反馈接口
    @POST("feedback/addMyFeedBack")
    Observable<BEYModel> feed(@QueryMap HashMap<String, String> requestMap);

    //获取课程详情接口
    @POST("course/getCourseDetail")
    Observable<CourseDetailModel> getCourseDetail(@QueryMap HashMap<String, String> requestMap);

    //课程评价
    @POST("course/courseComment")
    Observable<BEYModel> commentCourse(@QueryMap HashMap<String, String> requestMap);

    //课程预约
    @Multipart
    @POST("course/courseAppointment")
    Observable<OrderCourseModel> orderCourse(@PartMap HashMap<String, Object> requestMap);

    //课程调课
    @POST("course/courseAdjustment")
    Observable<BEYModel> adjustCourse(@QueryMap HashMap<String, String> requestMap);

    //获取用户所有小孩
    @POST("course/getPurchasedChildren")
    Observable<ChildrenListModel> getChildrenList(@QueryMap HashMap<String, String> requestMap);

    //获取课程评价
    @POST("course/getCourseComment")
    Observable<CourseCommentModel> getCommentCourse(@QueryMap HashMap<String, String> requestMap);

    //请假申请
    @POST("course/leaveApply")
    Observable<BEYModel> leaveCourse(@QueryMap HashMap<String, String> requestMap);

    //课程门店
    @POST("communal/getCourseShop")
    Observable<CourseShopListModel> getCourseShopList(@QueryMap HashMap<String, String> requestMap);

    //门店时间
    @POST("communal/getCoursePlanWeek")
    Observable<CourseShopTimeListModel> getCourseShopTimeList(@QueryMap HashMap<String, String> requestMap);


    //删除小孩接口
    @POST("myChildren/deleteMyClildren")
    Observable<BEYModel> deleteChild(@Query("children_id") String children_id);

    //编辑小孩接口
    @POST("myChildren/updateMyClildren")
    Observable<BEYModel> editChild(@QueryMap HashMap<String, String> requestMap);

    //添加回复
    @POST("bbs/addBbsReply")
    Observable<BEYModel> commentBBS(@QueryMap HashMap<String, String> requestMap);

    //收藏课程
    @POST("favorite/addCourse")
    Observable<BEYModel> addCourseFavorite(@Query("user_id") String user_id, @Query("course_id") String course_id);

    //取消收藏课程
    @POST("favorite/cancelCourse")
    Observable<BEYModel> cancelCourseFavorite(@Query("user_id") String user_id, @Query("course_id") String course_id);

    //获取用户是否收藏课程
    @POST("favorite/getCourseIsFavorite")
    Observable<FavoriteModel> getCourseIsFavorite(@Query("user_id") String user_id, @Query("course_id") String course_id);

    //收藏帖子
    @POST("favorite/addBbs")
    Observable<BEYModel> addBbsFavorite(@Query("user_id") String user_id, @Query("bbs_id") String bbs_id);

    //取消收藏帖子
    @POST("favorite/cancelBbs")
    Observable<BEYModel> cancelBbsFavorite(@Query("user_id") String user_id, @Query("bbs_id") String bbs_id);

    //获取用户是否收藏帖子
    @POST("favorite/getBbsIsFavorite")
    Observable<FavoriteModel> getBbsIsFavorite(@Query("user_id") String user_id, @Query("bbs_id") String bbs_id);

    //获取用户是否收藏
    @POST("favorite/getActivityIsFavorite")
    Observable<FavoriteModel> getActivityIsFavorite(@Query("user_id") String user_id, @Query("activity_id") String activity_id);

    //取消活动收藏
    @POST("favorite/cancelActivity")
    Observable<BEYModel> cancelActivityFavorite(@Query("user_id") String user_id, @Query("activity_id") String activity_id);

    //添加活动收藏
    @POST("favorite/addActivity")
    Observable<BEYModel> addActivityFavorite(@Query("user_id") String user_id, @Query("activity_id") String activity_id);
    //获取用户是否收藏优惠活动
    @POST("favorite/getPreferentialActivityIsFavorite")
    Observable<FavoriteModel> getPreferentialActivityIsFavorite(@Query("user_id") String user_id, @Query("activity_id") String activity_id);

    //取消收藏优惠活动
    @POST("favorite/cancelPreferentialActivity")
    Observable<BEYModel> cancelPreferentialActivityFavorite(@Query("user_id") String user_id, @Query("activity_id") String activity_id);

    //添加收藏优惠活动
    @POST("favorite/addPreferentialActivity")
    Observable<BEYModel> addPreferentialActivityFavorite(@Query("user_id") String user_id, @Query("activity_id") String activity_id);

    //收藏的帖子列表
    @POST("favorite/getBbsList")
    Observable<FavoriteBBSModel> getBbsList(@QueryMap HashMap<String, String> requestMap);

    //收藏的活动列表
    @POST("favorite/getActivityList")
    Observable<FavoriteActivityModel> getActivityList(@QueryMap HashMap<String, String> requestMap);

    //优惠活动列表
    @POST("favorite/getPreferentialActivityList")
    Observable<FavoriteCouponActivityModel> getPreferentialActivityList(@QueryMap HashMap<String, String> requestMap);

    //收藏的课程列表
    @POST("favorite/getCourseList")
    Observable<FavoriteListModel> getCourseList(@QueryMap HashMap<String, String> requestMap);

    //社区列表
    @POST("bbs/getBbsList")
    Observable<CommunityListModel> getCommunityList(@QueryMap HashMap<String, String> requestMap);

    //删除社区帖子
    @POST("bbs/deleteMyBbs")
    Observable<BEYModel> deleteMyBbs(@QueryMap HashMap<String, String> requestMap);

    //资讯评论列表
    @POST("cms/getArticleCommentList")
    Observable<CommentListModel> getArticleCommentList(@QueryMap HashMap<String, String> requestMap);

    //社区帖子回复列表
    @POST("bbs/getBbsReplyList")
    Observable<CommentBBSModel> getBBSCommentList(@QueryMap HashMap<String, String> requestMap);

    //资讯评论
    @POST("cms/addArticleComment")
    Observable<BEYModel> commentArticle(@QueryMap HashMap<String, String> requestMap);

    //添加小孩
    @POST("myChildren/addMyClildren")
    Observable<ChildAddModel> addMineChildren(@QueryMap HashMap<String, String> requestMap);

    //发布帖子
    @POST("bbs/publishMyBbs")
    Observable<BEYModel> releaseBBS(@QueryMap HashMap<String, String> requestMap);

    //我的跟帖列表
    @GET("bbs/getMyBbsReply")
    Observable<MyBbsListModel> getMyBbsList(@QueryMap HashMap<String, String> requestMap);

    //小孩成长档案
    @POST("myChildren/getMyClildrenReport")
    Observable<ChildRecordModel> getMyClildrenReport(@QueryMap HashMap<String, String> requestMap);

    //获取用户所有小孩
    @POST("myChildren/getMyClildren")
    Observable<MineChildrenListModel> getMineChildrenList(@QueryMap HashMap<String, String> requestMap);

    //获取用户所有地址
    @POST("user/getUserAddressList")
    Observable<AddressModel> getUserAddressList(@QueryMap HashMap<String, String> requestMap);

    //绑定推荐码
    @POST("course/bindIntroduceCode")
    Observable<BEYModel> bindIntroduceCode(@QueryMap HashMap<String, String> requestMap);

    //校验推荐码
    @POST("course/checkIntroduceCode")
    Observable<BEYModel> checkIntroduceCode(@Query("intermedia_code") String intermedia_code);

    //获取门店
    @POST("communal/getOrganizeList")
    Observable<OrganizeListModel> getOrganizeList(@Query("pagestamp") String pagestamp);

    //获取我的门店
    @POST("communal/getMyOrganize")
    Observable<OrganizeListModel> myOrganizeList(@Query("user_id") String user_id);

    //获取省和地区的接口
    @POST("communal/getProviceList")
    Observable<ProviceCityModel> getProviceList(@QueryMap HashMap<String, String> requestMap);

    //获取城市和地区的接口
    @POST("communal/getCityList")
    Observable<ProviceCityModel> getCityList(@QueryMap HashMap<String, String> requestMap);

    //购物车相关接口
    @GET("shopCar/addMyShop")
    Observable<BEYModel> addToCart(@QueryMap HashMap<String, String> requestMap);

    /**
     * Posts to shopCar/deleteShop with the caller's map as query parameters. The interface fixes
     * no key names for this endpoint, so the identifiers the server expects must be put in
     * requestMap by the caller. The result is parsed into BEYModel, which is used here without an
     * import and so resolves from this same package. Many write calls in this interface share it
     * as their return type. addToCart above is declared GET while this call is POST. Both still
     * place all of their data in the URL, so the two cart writes differ only in HTTP method.
     */
    @POST("shopCar/deleteShop")
    Observable<BEYModel> delShopCart(@QueryMap HashMap<String, String> requestMap);

    /**
     * Posts to shopCar/setShopNum. Because requestMap goes into the query string, numeric values
     * must already be converted to strings by the caller. For example, an entry whose value is the
     * text "3" adds one parameter that appears in the URL as key=3, under whatever key the caller
     * chose. A value containing "&", such as "a&b", is percent-encoded to a%26b, so it cannot
     * split into two parameters. A null value is rejected by Retrofit before anything is sent, so
     * it surfaces as an exception on the client rather than as a server reply.
     */
    @POST("shopCar/setShopNum")
    Observable<BEYModel> setShopNum(@QueryMap HashMap<String, String> requestMap);

    /**
     * Posts to vl/pointPay and yields a BEYModel. It sits with vl/couponPay and vl/pay, which are
     * three separate endpoints under the same vl/ prefix, and each call is its own independent
     * request. Nothing in this interface orders them. If a caller applies more than one and the
     * server needs them in sequence, the caller must chain the Observables itself, for example
     * with flatMap. If the caller instead subscribes to several at once, their completion order
     * depends on the schedulers used and is not guaranteed.
     */
    @POST("vl/pointPay")
    Observable<BEYModel> usePoint(@QueryMap HashMap<String, String> requestMap);

    /**
     * Posts to vl/couponPay with the caller's map as query parameters. With the RxJava call
     * adapter, a 2xx response is converted to BEYModel, emitted once, and followed by completion.
     * A non-2xx status arrives through onError as an HttpException instead, and a network failure
     * arrives through onError as an IOException. A subscriber that handles only onNext will
     * therefore not see HTTP failures. Re-subscribing, for example through retry, sends the
     * request again with the same map contents.
     */
    @POST("vl/couponPay")
    Observable<BEYModel> useCoupon(@QueryMap HashMap<String, String> requestMap);

    @GET("vl/pay")
    Observable<BEYModel> moneyPay(@QueryMap HashMap<String, String> requestMap);

    //商城相关接口
    @GET("product/getProductList")
    Observable<ShopModel> getShop(@QueryMap HashMap<String, String> requestMap);

    /**
     * Fetches product/getProductDetail by GET and parses the reply into ShopDetailModel, alongside
     * the getShop list call above, which uses the same GET-with-query-map form. The interface
     * keeps no copy of the result. Each subscription issues a fresh request, so a caller that
     * needs the detail again either keeps the emitted model or subscribes once more. Query values
     * are percent-encoded by Retrofit, so caller-supplied text, such as a search word containing
     * "&" or spaces, arrives intact as a single parameter.
     */
    @GET("product/getProductDetail")
    Observable<ShopDetailModel> getShopDetail(@QueryMap HashMap<String, String> requestMap);

    //购物车列表
    @POST("shopCar/getMyShopList")
    Observable<CartModel> getCartList(@QueryMap HashMap<String, String> requestMap);

    //地址的相关接口
    @POST("user/addUserAddress")
    Observable<BEYModel> addUserAddress(@QueryMap HashMap<String, String> requestMap);

    /**
     * Posts to user/deleteUserAddress and yields a BEYModel. The user/ address endpoints form a
     * small set: addUserAddress, updateUserAddress and this call return BEYModel, while
     * getUserAddressList returns AddressModel. This interface caches nothing. After a delete or an
     * update, a caller that shows addresses must call getUserAddressList again to see the change,
     * since no emitted model is updated in place.
     */
    @POST("user/deleteUserAddress")
    Observable<BEYModel> deleteUserAddress(@QueryMap HashMap<String, String> requestMap);

    /**
     * Posts to user/updateUserAddress with every field as a query parameter. A HashMap holds one
     * value per key, so a field cannot be sent twice, and putting the same key again replaces the
     * earlier value before the request is built. A field with no value must be left out of the map
     * entirely, because a null value makes Retrofit reject the whole call. The fields this
     * endpoint requires are not fixed by the interface, so the caller must supply the key names
     * the server expects.
     */
    @POST("user/updateUserAddress")
    Observable<BEYModel> updateUserAddress(@QueryMap HashMap<String, String> requestMap);

    //添加Icon
    @POST("communal/addOss")
    Observable<BEYModel> addIcon(@Query("main_id") String main_id, @Query("source_url") String source_url);

    //获取积分记录
    @POST("vip/getMyPointAbout")
    Observable<IntegralListModel> getMyPointAbout(@QueryMap HashMap<String, String> requestMap);

    //获取优惠券记录
    @POST("vip/getMyCouponList")
    Observable<CouponListModel> getMyCouponList(@QueryMap HashMap<String, String> requestMap);

    //获取我的商城订单列表
    @POST("product/getMyProductOrderList")
    Observable<OrderListModel> getMyProductOrderList(@QueryMap HashMap<String, String> requestMap);

    //获取我的商城订单详情
    @POST("product/getMyProductOrderDetail")
    Observable<OrderDetailModel> getMyProductOrderDetail(@QueryMap HashMap<String, String> requestMap);

    //微信支付接口
    @POST("wxPay/appPay")
    Observable<WeChatPayModel> WechatPay(@QueryMap HashMap<String, String> requestMap);

    //阿里支付接口
    @POST("aliPay/appPay")
    Observable<AliPayModel> AliPay(@QueryMap HashMap<String, String> requestMap);

    //支付结果查询接口
    @POST("aliPay/tradeQuery")
    Observable<BEYModel> resultPay(@QueryMap HashMap<String, String> requestMap);

    /**
     * Posts to wxPay/tradeQuery. This path has the same shape as resultPay above, differing only
     * in its wxPay/ prefix instead of aliPay/, just as WechatPay and AliPay differ in their appPay
     * paths. Both query calls yield BEYModel, so the return type does not show which endpoint
     * answered, and a caller that uses both must track that itself. Each subscription sends a new
     * query. Operators that re-subscribe, such as repeat or retry, therefore re-send it, and the
     * caller decides how many times and how often.
     */
    @POST("wxPay/tradeQuery")
    Observable<BEYModel> resultWxPay(@QueryMap HashMap<String, String> requestMap);

    //在APP内推送系统消息
    @POST("message/pushMessage")
    Observable<BEYModel> pushMessage(@QueryMap HashMap<String, String> requestMap);

    //消息列表
    @POST("message/getMessageList2")
    Observable<MessageListModel> getMessageList(@QueryMap HashMap<String, String> requestMap);

    //获取STS凭证
    @POST("communal/getStsInfo")
    Observable<STSModel> getSTS();

    //购物
    @Multipart
    @POST("product/buyProduct2")
    Observable<ProductBuyResultModel> buyProduct(@PartMap HashMap<String, Object> requestMap);

    //确认收货
    @POST("product/confirmOrderReceiving")
    Observable<BEYModel> receiveProduct(@QueryMap HashMap<String, String> requestMap);

    //可充值套餐列表
    @GET("recharge/getRecharge")
    Observable<RechargeMealModel> getRecharge(@QueryMap HashMap<String, String> requestMap);

    //充值申请单
    @POST("recharge/rechargeMoney")
    Observable<RechargeModel> rechargeMoney(@QueryMap HashMap<String, String> requestMap);

    //我的财务明细
    @POST("recharge/getMyFinanceRecord")
    Observable<MyFinanceModel> getMyFinanceRecord(@QueryMap HashMap<String, String> requestMap);

    //获取动态字典
    @POST("communal/getDictype")
    Observable<CommonTypeModel> getCommonType(@Query("code") String code);

    //获取活动列表
    @POST("activity/getActivityList")
    Observable<HuoDongListModel> getHuodongList(@QueryMap HashMap<String, String> requestMap);

    //获取优惠券活动列表
    @POST("preferentialActivity/getActivityList")
    Observable<CouponHuoDongListModel> getCouponActivityList(@QueryMap HashMap<String, String> requestMap);

    //获取我的活动
    @POST("activity/getMyActivityList")
    Observable<HuoDongMineModel> getHuodongMine(@QueryMap HashMap<String, String> requestMap);

    //获取活动详情
    @POST("activity/getActivityDetail")
    Observable<HuoDongDetailModel> getHuodongDetail(@QueryMap HashMap<String, String> requestMap);

    //参加活动
    @Multipart
    @POST("activity/joinActivity")
    Observable<HuoDongApplyModel> applyHuodong(@PartMap HashMap<String, Object> requestMap);

    //获取快递信息
    @POST("communal/kdquery")
    Observable<ExpressModel> expressDetail(@QueryMap HashMap<String, String> requestMap);

    //获取训练营比赛规则详情
    @POST("matchCommon/getMatchRule")
    Observable<MatchRuleModel> getMatchRule();
    //获取团体赛获取训练营比赛规则详情
    @POST("teamMatchCommon/getMatchRule")
    Observable<MatchRuleModel> getMatchRuleTeam();

    //获取训练营比赛关于详情
    @POST("match/getMatchAbout")
    Observable<MatchAboutModel> getMatchAbout();

    //获取训练营比赛分组
    @POST("matchCommon/getMatchOption")
    Observable<MatchGroupModel> getMatchOption();

    //获取团体赛比赛分组
    @POST("teamMatchCommon/getMatchOption")
    Observable<MatchGroupModel> getTeamOption();

    //训练营比赛报名
    @POST("match/signUp")
    Observable<MatchSignModel> getMatchSignUp(@QueryMap HashMap<String, String> requestmap);

    //团体赛报名
    @POST("teamMatch/signUp")
    Observable<BEYModel> teamSignUp(@QueryMap HashMap<String, String> requestmap);

    //获取用户是否报名和支付
    @POST("match/getSignUpEntry")
    Observable<MatchSignEntryModel> getSignUpEntry(@QueryMap HashMap<String, String> requestmap);

    //获取用户是否报名团体赛和支付
    @POST("teamMatch/getSignUpEntry")
    Observable<MatchTeamSignModel> getTeamSignUpEntry(@QueryMap HashMap<String, String> requestmap);

    //上传作品
    @POST("match/uploadWorks")
    Observable<BEYModel> uploadWorks(@QueryMap HashMap<String, String> requestmap);

    //上传团体赛作品
    @POST("teamMatch/uploadWorks")
    Observable<BEYModel> uploadTeamWorks(@QueryMap HashMap<String, String> requestmap);

    //获取我的作品列表
    @POST("match/getMyWorksList")
    Observable<MyMatchModel> getMyWorksList(@QueryMap HashMap<String, String> requestmap);

    //获取我的团体赛作品列表
    @POST("teamMatch/getMyWorksList")
    Observable<MyMatchModel> getTeamWorksList(@QueryMap HashMap<String, String> requestmap);

    //获取我的作品详情
    @POST("match/getMyWorksDetail")
    Observable<MatchWorkDetailModel> getWorksDetail(@QueryMap HashMap<String, String> requestmap);

    //获取我的团体赛作品详情
    @POST("teamMatch/getMyWorksDetail")
    Observable<MatchTeamDetailModel> getWorksTeamDetail(@QueryMap HashMap<String, String> requestmap);

    //获取课程调课名单
    @POST("course/getCourseAdjustmentList")
    Observable<CourseAdjustListModel> getAdjustCourseList(@QueryMap HashMap<String, String> requestMap);

    //获取请假名单
    @POST("course/getLeaveApplyList")
    Observable<CourseLeaveListModel> getLeaveCourseList(@QueryMap HashMap<String, String> requestMap);

    //vip描述
    @POST("vip/getVipDesc")
    Observable<VipDescModel> getVipDesc();

    //获取未读消息数据
    @POST("message/getUnReadCount")
    Observable<MessageCountModel> getMessageCount(@Query("user_id") String user_id);

    //获取未读消息数据，新消息中心
    @POST("message/getMsgUnReadCount")
    Observable<MessageCountsModel> getMessageCounts(@Query("user_id") String user_id);

    //读消息
    @POST("message/setMsgRead")
    Observable<BEYModel> readMessage(@Query("message_id") String message_id);

    //获取启动页
    @GET("guide/getGuide")
    Observable<GuideModel> getGuide();
}
