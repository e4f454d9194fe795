/*
 * Shows the signed-in user's course leave applications as a paged list with pull-to-refresh and
 * load-more. Both gestures call getHistory, and onNext handles the response. pagestamp is the
 * state they share: it is empty for a first-page request, and otherwise holds the apply_dt of the
 * last row loaded, which is sent as the cursor for the next page. initListener uses refreshLayout
 * and adapter, so initView and initAdapter must have assigned them before it runs.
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
import com.drasadex.boeryaapplication4android.network.model.CourseLeaveListModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.util.ArrayList;
import java.util.HashMap;

public class CourseLeaveHistoryActivity extends BEYActivity implements RecyclerAdapter.OnItemClickListener, ResultSubscriber.OnResultListener{

    SmartRefreshLayout refreshLayout;
    RecyclerView recycler_view;
    RecyclerAdapter<CourseLeaveListModel.DataBean> adapter;
    /**
     * Empty means the next response replaces the list; non-empty means it is appended after the
     * row with this apply_dt.
     */
    String pagestamp = "";
    ArrayList<CourseLeaveListModel.DataBean> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0,true,true);
        setContentView(R.layout.activity_course_leave_history);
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
        // The adapter holds the same list object that onNext fills, so notifyDataSetChanged is
        // enough to redraw after a change.
        adapter = new RecyclerAdapter<CourseLeaveListModel.DataBean>(this,list,R.layout.item_course_leave) {
            @Override
            public void bindData(RecyclerViewHolder holder, int position, CourseLeaveListModel.DataBean item) {

                RoundAngleImageView riv_image = holder.getView(R.id.riv_image);
                Glide.with(CourseLeaveHistoryActivity.this).load(item.getSource_url()).into(riv_image);

                holder.setText(R.id.tv_title,item.getCourse_name());

                // Only the status "1" counts as approved and is drawn in orange; every other value
                // is shown as pending in red.
                boolean isReceive = item.getExamine_status().equals("1");
                TextView tv_status = holder.getView(R.id.tv_status);
                tv_status.setText(isReceive?"已通过":"审核中");
                tv_status.setTextColor(Color.parseColor(isReceive?"#ff9600":"#eb3828"));

                holder.setText(R.id.tv_child,item.getChildren_name());
                holder.setText(R.id.tv_time_apply,item.getApply_dt());
                holder.setText(R.id.tv_reason,item.getApply_reason());
            }
        };
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getHistory();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Clearing the cursor before the request makes onNext treat the response as page
                // one and clear the old rows.
                pagestamp = "";
                getHistory();
            }
        });
        // Fires onRefresh at once, so the first page loads when the screen opens without a user
        // gesture.
        refreshLayout.autoRefresh();
        adapter.setOnItemClickListener(this);
    }

    void getHistory(){
        HashMap<String,String> params = new HashMap<>();
        params.put("user_id", User.getInstance().getUserId());
        // The first page omits the key entirely rather than sending an empty value.
        if (pagestamp.length()>0) params.put("pagestamp",pagestamp);
        HTTPHelper.getInstance().getLeaveCourseList(params,RequestAction.GET_LEAVE_COURSE_LIST,this);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onCompleted(int what) {
        // One callback serves both gestures, so both indicators are closed whichever one started
        // the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onError(int what) {
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel iModel, int what) {
        if (what == RequestAction.GET_LEAVE_COURSE_LIST){
            CourseLeaveListModel model = (CourseLeaveListModel)iModel;
            if (handleHttpData(model)){
                // For example, a refresh with 10 rows clears the list, adds the 10 and sets
                // pagestamp to the 10th row's apply_dt; the next load-more sends that value and
                // appends.
                if (pagestamp.isEmpty())list.clear();
                list.addAll(model.getData());
                // If the list is still empty, pagestamp stays empty, so a later load-more repeats
                // the first-page request.
                if (list.size()>0) pagestamp = list.get(list.size()-1).getApply_dt();
                adapter.notifyDataSetChanged();
            }
        }
    }
}
