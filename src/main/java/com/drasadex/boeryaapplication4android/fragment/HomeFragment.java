package com.drasadex.boeryaapplication4android.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ty.baselibrary.loader.BannerGlideImageLoader;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.utils.ActivityUtils;
import com.ty.baselibrary.utils.PackageManager;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.activity.ArticleDetailActivity;
import com.drasadex.boeryaapplication4android.activity.ArticleListActivity;
import com.drasadex.boeryaapplication4android.activity.ArticleReviewDetailActivity;
import com.drasadex.boeryaapplication4android.activity.CourseCenterActivity;
import com.drasadex.boeryaapplication4android.activity.CourseDetailActivity;
import com.drasadex.boeryaapplication4android.activity.HuoDongActivity;
import com.drasadex.boeryaapplication4android.activity.HuoDongDetailActivity;
import com.drasadex.boeryaapplication4android.activity.MatchActivity;
import com.drasadex.boeryaapplication4android.activity.MessageCenterActivity;
import com.drasadex.boeryaapplication4android.activity.RechargeActivity;
import com.drasadex.boeryaapplication4android.activity.ShopActivity;
import com.drasadex.boeryaapplication4android.activity.ShopDetailActivity;
import com.drasadex.boeryaapplication4android.adapter.HomeAdapter;
import com.drasadex.boeryaapplication4android.base.BEYFragment;
import com.drasadex.boeryaapplication4android.bean.Course;
import com.drasadex.boeryaapplication4android.data.HomeData;
import com.drasadex.boeryaapplication4android.dialog.TYDialogAlert;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.AppVersionModel;
import com.drasadex.boeryaapplication4android.network.model.BannerModel;
import com.drasadex.boeryaapplication4android.network.model.HomeCourseModel;
import com.drasadex.boeryaapplication4android.network.model.MessageCountModel;
import com.drasadex.boeryaapplication4android.network.model.NewsModel;
import com.drasadex.boeryaapplication4android.service.DownLoadService;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Home tab: a banner header above a two-column grid of sections. It is the callback for every HTTP
 * request it makes and tells them apart by the request ID passed with each call.
 */
public class HomeFragment extends BEYFragment
                            implements OnBannerListener, ResultSubscriber.OnResultListener,View.OnClickListener, OnRefreshListener{

    Banner banner;
    HomeAdapter adapter;
    RecyclerView recycler_view;
    LinearLayout ll_course_center;
    LinearLayout ll_match;
    LinearLayout ll_shop;
    LinearLayout ll_recharge;
    SmartRefreshLayout refreshLayout;
    private List<BannerModel.DataBean> bannerList;
    RelativeLayout rl_message;
    Button btn_message_count;
    ImageView iv_sao;
    /**
     * Flat list behind the adapter, rebuilt by handleHomeData from the three lists below. It is
     * cleared and refilled in place rather than reassigned, because the adapter was built around
     * this instance.
     */
    ArrayList<HomeData> datas = new ArrayList<>();

    ArrayList<Course> homeClasses = new ArrayList<>();
    ArrayList<NewsModel.DataBean> jcs = new ArrayList<>();
    ArrayList<NewsModel.DataBean> hots = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_home,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init();
        getVersion();
    }


    @Override
    public void onResume() {
        super.onResume();
        getMessageCount();
    }

    @Override
    public void initView() {
        super.initView();
        rl_message = $(R.id.rl_message);
        btn_message_count = $(R.id.btn_message_count);
        iv_sao = $(R.id.iv_sao);
        refreshLayout = $(R.id.refreshLayout);
        recycler_view = $(R.id.recycler_view);
        // Two spans per row. getSpanSize below gives each course one span, so two courses share a
        // row; every other row takes both spans.
        GridLayoutManager manager = new GridLayoutManager(getActivity(),2);
        recycler_view.setLayoutManager(manager);
    }


    @Override
    public void initAdapter() {
        super.initAdapter();
        // The position given to this callback indexes jcs, not datas, because the review section
        // is a single row holding the whole jcs list.
        adapter = new HomeAdapter(getActivity(),R.layout.view_home_section_header,datas,new HomeAdapter.onNewReviewOnClickListener(){

            @Override
            public void onClick(int position) {
                NewsModel.DataBean bean =jcs.get(position);
                clickReview(bean);
            }
        });
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup(){

            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {

                // position is used as an index into datas. The types match the ones handleHomeData
                // assigns: 1 course, 2 review row, 3 news item.
                int type = datas.get(position).getItemType();

                // 课程两列显示，其余占满一行
                if (type == HomeData.COURSE) {
                    return 1;
                } else if (type == HomeData.NEWS_HOT){
                    return 2;
                }

                return 2;
            }
        });

        // The banner and the four shortcut entries live in the adapter header, so they scroll with
        // the list and are found through headerView rather than $().
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_headerview,null);
        banner = headerView.findViewById(R.id.banner);
        banner.setImageLoader(new BannerGlideImageLoader(true));
        banner.setBannerAnimation(Transformer.BackgroundToForeground);
        ll_course_center = headerView.findViewById(R.id.ll_course_center);
        ll_match = headerView.findViewById(R.id.ll_match);
        ll_recharge = headerView.findViewById(R.id.ll_recharge);
        ll_shop = headerView.findViewById(R.id.ll_shop);

        adapter.setHeaderView(headerView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recycler_view.setAdapter(adapter);

    }

    @Override
    public void initListener() {
        super.initListener();
        rl_message.setOnClickListener(this);
        banner.setOnBannerListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh only; the home list has no paging.
        refreshLayout.setEnableLoadMore(false);
        // Starts the request chain that onCompleted carries forward. onRefresh restarts it the
        // same way.
        getBanner();
        ll_course_center.setOnClickListener(this);
        ll_match.setOnClickListener(this);
        ll_recharge.setOnClickListener(this);
        ll_shop.setOnClickListener(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Section headers are ignored. clickNews acts only on course and news rows, so a
                // tap on the review row also does nothing here.
                HomeData data = datas.get(position);
                if (data.isHeader) {
                    return;
                }
                clickNews(data);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeData data = datas.get(position);
                // The row's item type, not its position, decides which list screen clickMore
                // opens.
                clickMore(data.getItemType());
            }
        });

    }

    /**
     * 获取最新版本
     */
    void getVersion(){

        // 60023 is the request ID; onNext routes the reply to handleVersion.
        HTTPHelper.getInstance().getAppVersion(RequestAction.APP_VERSION,this);
    }


    /**
     * 处理最新版本
     */
    void handleVersion(final AppVersionModel.DataBean version){

        //当前版本号等于app版本号 无需更新
        if (PackageManager.getVerName(getContext()).equals(version.getApp_versions())){
            return;
        }

        //是否强制更新  1强制
        boolean is_focre = version.getIs_force().equals("1");

        TYDialogAlert.showAlertDialog(getActivity(),
                "更新说明",
                version.getUpdate_desc(),
                "确定升级",
                is_focre?"":"取消",
                !is_focre,
                new TYDialogAlert.AlertDialogBtnClickListener() {
                    @Override
                    public void clickPositive() {
                        //点击 确定升级按钮
                        Intent intent =new Intent(getContext(), DownLoadService.class);
                        intent.putExtra(DownLoadService.DOWNLOAD_URL,version.getDownload_url());
                        getActivity().startService(intent);
                        showShortToast("已经开始下载,可在顶部状态栏中查看下载进度");
                        // Every activity is closed after the download service starts, so the app
                        // exits while the download carries on in the service.
                        ActivityUtils.getInstance().popAllActivities();
                    }

                    @Override
                    public void clickNegative() {

                    }
                });
    }


    void clickReview(NewsModel.DataBean data) {
        Intent intent = new Intent(getActivity(),ArticleReviewDetailActivity.class);
        intent.putExtra(ArticleReviewDetailActivity.REVIEW_ID,data.getArticle_id());
        startNewActivityNoramlWithIntent(intent);
    }

    void clickNews(HomeData data) {
        if (data.getItemType() == HomeData.COURSE) {
            Intent intent = new Intent(getActivity(),CourseDetailActivity.class);
            intent.putExtra("COURSE_ID",data.getHomeItem().getCourse().getCourse_id());
            startNewActivityNoramlWithIntent(intent);
        } else if (data.getItemType() == HomeData.NEWS_HOT) {
            Intent intent = new Intent(getActivity(),ArticleDetailActivity.class);
            intent.putExtra(ArticleDetailActivity.ARTICLE_ID,data.getHomeItem().getNews().getArticle_id());
            startNewActivityNoramlWithIntent(intent);
        }

    }

    /**
     * For types 2 and 3 the category ID comes from the first loaded item of that section.
     * handleHomeData adds a section's header only when its list is non-empty.
     */
    void clickMore(int type) {
        if (type == HomeData.COURSE) {
            //更多课程
            startNewActivityNoraml(getActivity(),CourseCenterActivity.class);
        } else if (type == HomeData.NEWS_REVIEW) {
            //精彩回顾
            Intent intent = new Intent(getActivity(), ArticleListActivity.class);
            intent.putExtra(ArticleListActivity.MODEL,ArticleListActivity.MODEL_REVIRE);
            intent.putExtra(ArticleListActivity.CATEGORY_ID,jcs.get(0).getCategory_id());
            startNewActivityNoramlWithIntent(intent);
        } else if (type == HomeData.NEWS_HOT) {
            //教育资讯
            Intent intent = new Intent(getActivity(), ArticleListActivity.class);
            intent.putExtra(ArticleListActivity.MODEL,ArticleListActivity.MODEL_ARTICLE);
            intent.putExtra(ArticleListActivity.CATEGORY_ID,hots.get(0).getCategory_id());
            startNewActivityNoramlWithIntent(intent);
        }
    }

    /**
     * Rebuild order: the course header plus one row per course, the review header plus one row
     * holding all of jcs, then the news header plus one row per item. Empty sections are left out.
     * Example: 4 courses, 4 reviews and 3 news give 1+4 + 1+1 + 1+3 = 11 rows.
     */
    private void handleHomeData() {

        datas.clear();

        if (homeClasses.size() > 0) {
            HomeData courseHeaderData = new HomeData(true,"课程中心",true,HomeData.COURSE);
            datas.add(courseHeaderData);
            for (Course course : homeClasses) {
                HomeData data = new HomeData(new HomeData.HomeItem(course),HomeData.COURSE);
                datas.add(data);
            }
        }

        if (jcs.size() > 0) {
            HomeData reviewHeaderData = new HomeData(true,"精彩回顾",true,HomeData.NEWS_REVIEW);
            datas.add(reviewHeaderData);
            HomeData data = new HomeData(new HomeData.HomeItem(jcs),HomeData.NEWS_REVIEW);
            datas.add(data);
        }

        if (hots.size() > 0) {
            HomeData newsHeaderData = new HomeData(true,"教育资讯",true,HomeData.NEWS_HOT);
            datas.add(newsHeaderData);
            for (NewsModel.DataBean bean : hots) {
                HomeData data = new HomeData(new HomeData.HomeItem(bean),HomeData.NEWS_HOT);
                datas.add(data);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 查询未读信息数量
     */
    void getMessageCount(){

        // Only a logged-in user is queried; otherwise the badge keeps whatever state it already
        // had.
        if (User.getInstance().isLogin())
            HTTPHelper.getInstance().getMessageCount(User.getInstance().getUserId(),RequestAction.GET_MESSAGE_COUNT,this);
    }

    /**
     * 获取广告banner
     */
    private void getBanner(){

        HTTPHelper.getInstance().getBanner(RequestAction.GET_BANNER,this);
    }

    /**
     * 获取首页课程
     */
    private void getHomeCourse(){

        HashMap<String,String> map = new HashMap<>();
        // Asks for four courses, which fill two grid rows at two per row.
        map.put("top","4");
        HTTPHelper.getInstance().getHomeCourses(map,RequestAction.GET_HOME_CLASS,this);
    }

    /**
     * 获取精彩回顾
     */
    void getJC(){
        HashMap<String,String> map = new HashMap<>();
        map.put("keyword","REVIEW");
        // Four reviews, all shown inside the single review row.
        map.put("limit","4");
        HTTPHelper.getInstance().getHotNews(map,RequestAction.GET_NEWS_JC,this);
    }

    void getHotNews(){
        HashMap<String,String> map = new HashMap<>();
        map.put("keyword","EDUCATION");
        // Three news items, one full-width row each.
        map.put("limit","3");
        HTTPHelper.getInstance().getHotNews(map,RequestAction.GET_NEWS_HOT,this);
    }

    @Override
    public void onClick(View view) {

        if (view.getId()== R.id.ll_course_center) {
            startNewActivityNoraml(getActivity(), HuoDongActivity.class);
        }
        if (view.getId()== R.id.ll_match) {
            startNewActivityNoraml(getActivity(), MatchActivity.class);
        } else if (view.getId() == R.id.ll_shop) {
            startNewActivityNoraml(getActivity(),ShopActivity.class);
        } else if (view.getId() == R.id.rl_message) {
            startNewActivityNoraml(getActivity(),MessageCenterActivity.class);
        } else if (view.getId() == R.id.ll_recharge) {
            startNewActivityNoraml(getActivity(),RechargeActivity.class);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {


        // A refresh reloads everything, starting from the banner. The indicator stops only when
        // the last request, 10004, completes.
        getBanner();
    }


    @Override
    public void OnBannerClick(int position) {//点击了Banner事件可以在这里进行处理，position表示点击的是第几张图片，从０开始
        // position starts at 0 and follows bannerList order, the same order the images were handed
        // to the banner. Url_type selects the target, and "无" means no action.
        BannerModel.DataBean bean = bannerList.get(position);
        if (bean.getUrl_type().equals("无")) {

        } else if (bean.getUrl_type().equals("外链")) {
            Uri uri = Uri.parse(bean.getUrl());
            startActivity(new Intent(Intent.ACTION_VIEW, uri));

        } else if (bean.getUrl_type().equals("产品")) {
            Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
            intent.putExtra(ShopDetailActivity.SHOP_ID,bean.getType_id());
            startNewActivityNoramlWithIntent(intent);
        } else if (bean.getUrl_type().equals("课程")) {
            Intent intent = new Intent(getContext(), CourseDetailActivity.class);
            intent.putExtra("COURSE_ID",bean.getType_id());
            startNewActivityNoramlWithIntent(intent);
        } else if (bean.getUrl_type().equals("资讯")) {
            Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
            intent.putExtra(ArticleDetailActivity.ARTICLE_ID,bean.getType_id());
            startNewActivityNoramlWithIntent(intent);
        } else if (bean.getUrl_type().equals("活动")) {
            Intent intent = new Intent(getContext(), HuoDongDetailActivity.class);
            intent.putExtra("HUODONG_ID",bean.getType_id());
            intent.putExtra("IMAGE",bean.getSource_url());
            startNewActivityNoramlWithIntent(intent);
        }


    }

    @Override
    public void onStart(int requestID) {

    }

    @Override
    public void onCompleted(int requestID) {
        // 依次请求 banner -> 课程 -> 精彩回顾 -> 教育资讯
        if(requestID == RequestAction.GET_BANNER){
            getHomeCourse();
        } else if (requestID == RequestAction.GET_HOME_CLASS) {
            getJC();
        } else if (requestID == RequestAction.GET_NEWS_JC) {
            getHotNews();
        } else if (requestID == RequestAction.GET_NEWS_HOT) {
            handleHomeData();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onError(int requestID) {
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel respone, int requestID) {

        if (requestID == RequestAction.GET_BANNER) {

            BannerModel bannerModel = (BannerModel) respone;
            if (handleHttpData(bannerModel)){
                bannerList = bannerModel.getData();
                // The banner receives image URLs in bannerList order, which lets OnBannerClick
                // index bannerList by position.
                ArrayList<Object> images = new ArrayList<>();
                for (BannerModel.DataBean bean : bannerList) {
                    images.add(bean.getSource_url());
                }
                banner.setImages(images);
                banner.start();
            }
        } else if (requestID == RequestAction.GET_HOME_CLASS) {
            HomeCourseModel homeCourseModel = (HomeCourseModel) respone;
            if (handleHttpData(homeCourseModel)){
                // The list is replaced only on a good reply; otherwise the previous content stays
                // and is shown again by handleHomeData.
                homeClasses.clear();
                homeClasses.addAll(homeCourseModel.getData());
            }
        } else if (requestID == RequestAction.GET_NEWS_JC) {
            NewsModel newsModel = (NewsModel)respone;
            if (handleHttpData(newsModel)) {
                jcs.clear();
                jcs.addAll(newsModel.getData());
            }
        } else if (requestID == RequestAction.GET_NEWS_HOT) {
            NewsModel newsModel = (NewsModel)respone;
            if (handleHttpData(newsModel)) {
               hots.clear();
               hots.addAll(newsModel.getData());
            }
        } else if (requestID == RequestAction.GET_MESSAGE_COUNT) {

            MessageCountModel messageCountModel = (MessageCountModel) respone;
            if (handleHttpData(messageCountModel)){
                // The count is read from the first data entry. A count of zero hides the badge but
                // keeps its space, because it uses INVISIBLE rather than GONE.
                MessageCountModel.DataBean bean = messageCountModel.getData().get(0);
                int messageCount = bean.getUnreadcount();
                btn_message_count.setVisibility(messageCount == 0 ? View.INVISIBLE : View.VISIBLE);
                btn_message_count.setText(String.valueOf(messageCount));
            }
        } else if (requestID == RequestAction.APP_VERSION){

            AppVersionModel appVersionModel =(AppVersionModel)respone;
            if (handleHttpData(appVersionModel)){
                handleVersion(appVersionModel.getData());
            }
        }
    }
}
