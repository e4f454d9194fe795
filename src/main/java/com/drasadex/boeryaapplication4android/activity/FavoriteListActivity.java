/*
 * Shows one of four kinds of the user's saved favorites (courses, activities, coupon activities or
 * forum posts) in a pull-to-refresh list, with the kind fixed for the activity's life by the MODE
 * extra read into curMode. initView must run before initAdapter, which builds only the adapter and
 * backing list for curMode. initAdapter must in turn run before initListener, which attaches click
 * handling to that adapter and starts an automatic refresh. Refresh and load-more both go through
 * getData; onNext appends each response to the matching list and advances the pagestamp cursor,
 * and tapping an item opens the matching detail screen.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ty.baselibrary.adapter.RecyclerAdapter;
import com.ty.baselibrary.adapter.RecyclerViewHolder;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.widget.RoundAngleImageView;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.CommunityListModel;
import com.drasadex.boeryaapplication4android.network.model.CouponHuoDongListModel;
import com.drasadex.boeryaapplication4android.network.model.FavoriteActivityModel;
import com.drasadex.boeryaapplication4android.network.model.FavoriteBBSModel;
import com.drasadex.boeryaapplication4android.network.model.FavoriteCouponActivityModel;
import com.drasadex.boeryaapplication4android.network.model.FavoriteListModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.views.TYNavigationView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as both the refresh/load-more listener and the result listener for every request it sends,
 * telling responses apart by their RequestAction code.
 */
public class FavoriteListActivity extends BEYActivity implements OnRefreshLoadMoreListener, ResultSubscriber.OnResultListener {

    /**
     * Values for the MODE extra; any other value matches no branch, so no adapter is built and
     * getData sends no request.
     */
    public static int MODE_COURSE = 0;
    public static int MODE_HUODONG = 1;
    public static int MODE_COUPON = 2;
    public static int MODE_BBS = 3;
    /**
     * Intent extra key holding one of the MODE_ values; onCreate falls back to MODE_COURSE when it
     * is absent.
     */
    public static String MODE = "MODE";

    TYNavigationView navigation_bar;

    SmartRefreshLayout refreshLayout;

    RecyclerView recycler_view;

    /**
     * Selects which adapter, list, title and request are used; every mode check below reads it.
     */
    int curMode = MODE_COURSE;

    /**
     * Only the adapter/list pair for curMode is created in initAdapter and the other three stay
     * null, so any code touching them must sit behind the same curMode check.
     */
    RecyclerAdapter<FavoriteListModel.DataBean> courseRecyclerAdapter;
    ArrayList<FavoriteListModel.DataBean> courses;

    RecyclerAdapter<FavoriteActivityModel.DataBean> activityRecyclerAdapter;
    ArrayList<FavoriteActivityModel.DataBean> activitys;

    RecyclerAdapter<FavoriteCouponActivityModel.DataBean> couponRecyclerAdapter;
    ArrayList<FavoriteCouponActivityModel.DataBean> coupons;

    RecyclerAdapter<FavoriteBBSModel.DataBean> bbsRecyclerAdapter;
    ArrayList<FavoriteBBSModel.DataBean> bbs;

    /**
     * Paging cursor: empty means the next response replaces the list; otherwise it holds the
     * Pagelistorder of the last loaded item and is sent as the pagestamp field of the next
     * request.
     */
    String pagestamp = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0,true,true);

        setContentView(R.layout.activity_favorite_list);

        // Read before init() so every mode check that follows sees the requested mode.
        curMode = getIntent().getIntExtra(MODE,MODE_COURSE);

        init();
    }

    @Override
    public void initView() {
        super.initView();

        navigation_bar = (TYNavigationView)$(R.id.navigation_bar);
        refreshLayout = (SmartRefreshLayout)$(R.id.refreshLayout);
        recycler_view = (RecyclerView) $(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initAdapter() {
        super.initAdapter();

        // onNext later clears and fills these same list objects in place and then calls
        // notifyDataSetChanged on the adapter built around them.
        if(curMode == MODE_COURSE){
            courses = new ArrayList<>();
            courseRecyclerAdapter = new RecyclerAdapter<FavoriteListModel.DataBean>(this,courses,R.layout.item_course_center) {
                @Override
                public void bindData(RecyclerViewHolder holder, int position, FavoriteListModel.DataBean item) {

                    RoundAngleImageView imageView = (RoundAngleImageView)holder.getView(R.id.image_view);
                    Glide.with(FavoriteListActivity.this).load(item.getSource_url()).into(imageView);

                    holder.setText(R.id.tv_title,item.getCourse_name())
                    .setText(R.id.tv_content,item.getSummary())
                    .setText(R.id.tv_age,item.getAge())
                    .setText(R.id.tv_type_1,item.getCourse_type_name())
                    .setText(R.id.tv_type_2,item.getTag())
                    .setText(R.id.tv_price,item.getPrice());

                }
            };
            recycler_view.setAdapter(courseRecyclerAdapter);
        } else if(curMode == MODE_HUODONG){
            activitys = new ArrayList<>();
            activityRecyclerAdapter = new RecyclerAdapter<FavoriteActivityModel.DataBean>(this,activitys,R.layout.item_huodong) {
                @Override
                public void bindData(RecyclerViewHolder holder, int position, FavoriteActivityModel.DataBean item) {

                    Glide.with(FavoriteListActivity.this).load(item.getSource_url()).into((ImageView) holder.getView(R.id.iv_img));
                    holder.setText(R.id.tv_title,item.getActivity_name())
                    .setText(R.id.tv_time,item.getEnd_dt());
                    if(item.getIsfree().equals("1"))
                        holder.setText(R.id.tv_price,"\uffe5"+item.getPrice());
                    else
                        holder.setText(R.id.tv_price,"免费");
                }
            };
            recycler_view.setAdapter(activityRecyclerAdapter);
        }
        else if(curMode == MODE_COUPON){
            coupons = new ArrayList<>();
            couponRecyclerAdapter = new RecyclerAdapter<FavoriteCouponActivityModel.DataBean>(this,coupons,R.layout.item_coupon_huodong) {
                @Override
                public void bindData(RecyclerViewHolder holder, int position, FavoriteCouponActivityModel.DataBean item) {

                    Glide.with(FavoriteListActivity.this).load(item.getSource_url()).into((ImageView) holder.getView(R.id.iv_img));
                    holder.setText(R.id.tv_title,item.getActivity_name());
                }
            };
            recycler_view.setAdapter(couponRecyclerAdapter);
        }
        else if(curMode == MODE_BBS){

            bbs = new ArrayList<>();
            bbsRecyclerAdapter = new RecyclerAdapter<FavoriteBBSModel.DataBean>(this,bbs,R.layout.item_community_list) {
                @Override
                public void bindData(RecyclerViewHolder holder, int position, FavoriteBBSModel.DataBean item) {

                    // Uses the adapter's mContext rather than the activity, and shows the default
                    // avatar while the image loads.
                    Glide.with(mContext).load(item.getSource_url()).placeholder(R.mipmap.personalcenter_img_avatar_default).into((ImageView) holder.getView(R.id.iv_head));
                    holder.setText(R.id.tv_name,item.getFull_name());
                    holder.setText(R.id.tv_time,item.getCrt_dt());
                    holder.setText(R.id.tv_title,item.getSubject());
                    holder.setText(R.id.tv_count,String.valueOf(item.getReplycount()));
                    ((LinearLayout)(holder.getView(R.id.ll_item))).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickBBS(item);
                        }
                    });

                    ((ImageView)holder.getView(R.id.iv_top)).setVisibility(View.GONE);
                }
            };
            recycler_view.setAdapter(bbsRecyclerAdapter);
        }
    }

    @Override
    public void initListener() {
        super.initListener();

        refreshLayout.setOnRefreshLoadMoreListener(this);

        if(curMode == MODE_COURSE){

            // position indexes the same list the adapter displays, so courses.get(position) is the
            // tapped item.
            courseRecyclerAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    clickCourse(courses.get(position));
                }
            });
        }
        else if(curMode == MODE_HUODONG){
            activityRecyclerAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    clickActivity(activitys.get(position));
                }
            });
        }
        else if(curMode == MODE_COUPON){
            couponRecyclerAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    clickCouponActivity(coupons.get(position));
                }
            });
        }
        else if(curMode == MODE_BBS) {

        }

        // Starts a refresh, which reaches onRefresh and loads the first page; the adapter and list
        // from initAdapter must already exist when the response arrives.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initValidata() {
        super.initValidata();

        if(curMode == MODE_COURSE){
            navigation_bar.setTitleViewText("我的课程收藏");
        }
        else if(curMode == MODE_HUODONG){
            navigation_bar.setTitleViewText("我的活动收藏");
        }
        else if(curMode == MODE_COUPON){
            navigation_bar.setTitleViewText("我的优惠活动收藏");
        }
        else if(curMode == MODE_BBS){
            navigation_bar.setTitleViewText("我的帖子收藏");
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Keeps the current pagestamp so the request continues after the last loaded item.
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Clearing the cursor both drops pagestamp from the request and makes onNext replace the
        // list instead of appending to it.
        pagestamp = "";
        getData();
    }

    /**
     * Builds the request body from the logged-in user id and the cursor; the reply comes back to
     * this activity through onNext and onCompleted.
     */
    void getData() {

        HashMap<String, String> body = new HashMap<>();
        body.put("user_id", User.getInstance().getUserId());
        // An empty cursor is left out entirely, so a first-page request carries only user_id.
        if(!TextUtils.isEmpty(pagestamp))
        body.put("pagestamp",pagestamp);

        // Each mode sends its own RequestAction code, which onNext uses to pick the matching cast
        // and list.
        if(curMode == MODE_COURSE)
            HTTPHelper.getInstance().getCourseList(body, RequestAction.MINE_COURSE_FAVORITE, this);
        else if(curMode == MODE_HUODONG)
            HTTPHelper.getInstance().getActivityList(body, RequestAction.MINE_ACTIVITY_FAVORITE, this);
        else if(curMode == MODE_COUPON)
            HTTPHelper.getInstance().getPreferentialActivityList(body, RequestAction.MINE_COUPON_ACTIVITY_FAVORITE, this);
        else if(curMode == MODE_BBS)
            HTTPHelper.getInstance().getBbsList(body, RequestAction.MINE_BBS_FAVORITE, this);
    }

    void clickCourse(FavoriteListModel.DataBean bean) {

        Intent intent = new Intent(this, CourseDetailActivity.class);
        intent.putExtra("COURSE_ID", bean.getCourse_id());

        startNewActivityNoramlWithIntent(intent);
    }

    void clickActivity(FavoriteActivityModel.DataBean bean){
        Intent intent = new Intent(this, HuoDongDetailActivity.class);
        intent.putExtra("HUODONG_ID", bean.getActivity_id());
        intent.putExtra("IMAGE", bean.getSource_url());

        startNewActivityNoramlWithIntent(intent);
    }

    /**
     * Only activity_id and contents are copied into a CouponHuoDongListModel bean, and that bean
     * is what the coupon detail screen receives under HUODONG; its other fields are left unset.
     */
    void clickCouponActivity(FavoriteCouponActivityModel.DataBean bean){
        CouponHuoDongListModel.DataBean dataBean = new CouponHuoDongListModel.DataBean();
        dataBean.setActivity_id(bean.getActivity_id());
        dataBean.setContents(bean.getContents());

        Intent intent = new Intent(this, CouponHuodongDetailActivity.class);
        intent.putExtra("HUODONG",  dataBean);

        startNewActivityNoramlWithIntent(intent);
    }

    void clickBBS(FavoriteBBSModel.DataBean bean){
         // Rebuilds the favorite field by field as a community-list bean so the post detail screen
         // receives a NormallistBean under BBS_CONTENT; the reply count is not copied.
         CommunityListModel.DataBean.NormallistBean dataBean = new CommunityListModel.DataBean.NormallistBean();
        dataBean.setSource_url(bean.getSource_url());
        dataBean.setFull_name(bean.getFull_name());
        dataBean.setSubject(bean.getSubject());
        dataBean.setBbs_content(bean.getBbs_content());
        dataBean.setCrt_dt(bean.getCrt_dt());
        dataBean.setBbs_id(bean.getBbs_id());
        dataBean.setCustomer_id(bean.getCustomer_id());

        Intent intent = new Intent(this, BbsDetailActivity.class);
        intent.putExtra(BbsDetailActivity.BBS_CONTENT, dataBean);

        startNewActivityNoramlWithIntent(intent);
    }


    @Override
    public void onCompleted(int from) {
        // Both indicators are ended because this one callback follows either a refresh or a
        // load-more request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onStart(int from) {

    }

    @Override
    public void onError(int from) {

    }

    @Override
    public void onNext(IModel model, int from) {

        // Trace for every branch: after a refresh pagestamp is empty, so a response of 10 items
        // clears the list, adds them and sets pagestamp to item 9's Pagelistorder; the next
        // load-more sends that value, and its 10 items are appended for 20, with the cursor moved
        // to item 19. If a refresh returns no items, the list is emptied and pagestamp stays
        // empty, so the next load-more goes out as a first-page request.
        if (from == RequestAction.MINE_COURSE_FAVORITE) {
            FavoriteListModel result = (FavoriteListModel) model;
            // The list and cursor are changed only when handleHttpData accepts the result;
            // otherwise both stay as they were.
            if (handleHttpData(result)) {

                if (TextUtils.isEmpty(pagestamp)) {
                    courses.clear();
                }
                // result.getData() goes straight into addAll, which throws NullPointerException on
                // null, so an accepted result must carry a data list.
                courses.addAll(result.getData());
                if(courses.size() > 0)
                    pagestamp = courses.get(courses.size() -1).getPagelistorder();

                courseRecyclerAdapter.notifyDataSetChanged();
            }
        }
        else  if (from == RequestAction.MINE_ACTIVITY_FAVORITE) {
            FavoriteActivityModel result = (FavoriteActivityModel) model;
            if (handleHttpData(result)) {

                if (TextUtils.isEmpty(pagestamp)) {
                    activitys.clear();
                }
                activitys.addAll(result.getData());
                if(activitys.size() > 0)
                    pagestamp = activitys.get(activitys.size() -1).getPagelistorder();

                activityRecyclerAdapter.notifyDataSetChanged();
            }
        }
        else  if (from == RequestAction.MINE_BBS_FAVORITE) {
            FavoriteBBSModel result = (FavoriteBBSModel) model;
            if (handleHttpData(result)) {

                if (TextUtils.isEmpty(pagestamp)) {
                    bbs.clear();
                }
                bbs.addAll(result.getData());
                if(bbs.size() > 0)
                    pagestamp = bbs.get(bbs.size() -1).getPagelistorder();

                bbsRecyclerAdapter.notifyDataSetChanged();
            }
        }
        else  if (from == RequestAction.MINE_COUPON_ACTIVITY_FAVORITE) {
            FavoriteCouponActivityModel result = (FavoriteCouponActivityModel) model;
            if (handleHttpData(result)) {

                if (TextUtils.isEmpty(pagestamp)) {
                    coupons.clear();
                }
                coupons.addAll(result.getData());
                if(coupons.size() > 0)
                    pagestamp = coupons.get(coupons.size() -1).getPagelistorder();

                couponRecyclerAdapter.notifyDataSetChanged();
            }
        }

    }
}
