/*
 * Lists the user's course-adjust applications with pull-to-refresh and load-more. Paging is driven
 * by pagestamp. While it is empty the request asks for the first page; otherwise it holds the
 * apply_dt of the last loaded item and is sent as the cursor for the next page. A refresh clears
 * pagestamp so the reply replaces the list instead of appending to it. The autoRefresh call in
 * initListener triggers the first load, and onCompleted stops both the refresh and the load-more
 * indicators.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
import com.drasadex.boeryaapplication4android.network.model.CourseAdjustListModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.util.ArrayList;
import java.util.HashMap;

public class CourseAdjustHistoryActivity extends BEYActivity implements ResultSubscriber.OnResultListener, RecyclerAdapter.OnItemClickListener{

    /**
     * The adapter reads list directly, so any change to list must be followed by
     * notifyDataSetChanged.
     */
    RecyclerAdapter<CourseAdjustListModel.DataBean> adapter;
    /**
     * Empty means the next reply is a first page.
     */
    String pagestamp = "";
    ArrayList<CourseAdjustListModel.DataBean> list = new ArrayList<>();

    SmartRefreshLayout refreshLayout;
    RecyclerView recycler_view;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBar(0, true, true);

        setContentView(R.layout.activity_course_adjust_history);

        init();
    }

    @Override
    public void initView() {
        super.initView();

        refreshLayout = $(R.id.refreshLayout);
        recycler_view = $(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initAdapter() {
        super.initAdapter();

        adapter = new RecyclerAdapter<CourseAdjustListModel.DataBean>(this, list, R.layout.item_course_adjust) {
            @Override
            public void bindData(RecyclerViewHolder holder, int position, CourseAdjustListModel.DataBean bean) {

                RoundAngleImageView iv = (RoundAngleImageView)holder.getView(R.id.riv_image);
                Glide.with(CourseAdjustHistoryActivity.this).load(bean.getSource_url()).into(iv);

                holder.setText(R.id.tv_title, bean.getCourse_name());

                // Only status "1" counts as approved; any other value shows as under review.
                boolean bAgree = bean.getExamine_status().equals("1");

                TextView tv_status = (TextView)holder.getView(R.id.tv_status);
                tv_status.setText(bAgree ? "已通过" : "审核中");
                tv_status.setTextColor(Color.parseColor(bAgree ? "#ff9600" : "#eb3828"));

                holder.setText(R.id.tv_child, bean.getChildren_name());
                holder.setText(R.id.tv_time_apply, bean.getApply_dt());
                holder.setText(R.id.tv_reason, bean.getApply_reason());
                holder.setText(R.id.tv_time, bean.getExamine_dt());

            }
        };

        recycler_view.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                getHistory();

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Cleared before fetching so that onNext clears the list rather than appending to
                // it.
                pagestamp = "";

                getHistory();

            }
        });

        adapter.setOnItemClickListener(this);

        // Starts the first load through the refresh path.
        refreshLayout.autoRefresh();
    }

    void getHistory() {

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", User.getInstance().getUserId());

        // The first-page request carries no pagestamp at all.
        if (pagestamp.length() > 0) {

            params.put("pagestamp", pagestamp);

        }

        HTTPHelper.getInstance().getAdjustCourseList(params, RequestAction.GET_ADJUST_COURSE_LIST, this);

    }

    @Override
    public void onItemClick(View view, int position) {


    }

    @Override
    public void onError(int requestId) {

        showShortToast(getResources().getString(R.string.http_error));

    }

    @Override
    public void onStart(int requestId) {

    }

    @Override
    public void onCompleted(int requestId) {

        // Both indicators are finished because the reply does not say whether a refresh or a
        // load-more started it.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

    }

    @Override
    public void onNext(IModel model, int requestId) {

        if (requestId == RequestAction.GET_ADJUST_COURSE_LIST) {
            CourseAdjustListModel adjustModel = (CourseAdjustListModel)model;

            if (handleHttpData(adjustModel)) {

                // An empty pagestamp marks this reply as a first page, so it replaces the old
                // rows.
                if (pagestamp.isEmpty()) {

                    list.clear();

                }

                list.addAll(adjustModel.getData());

                // Advances the cursor to the last row's apply_dt. If a load-more returns no rows,
                // the last row is unchanged and the same pagestamp is sent again next time. If the
                // first page is empty, pagestamp stays empty.
                if (list.size() > 0) {

                    CourseAdjustListModel.DataBean bean = list.get(list.size() - 1);

                    pagestamp = bean.getApply_dt();

                }

                adapter.notifyDataSetChanged();

            }
        }

    }
}
