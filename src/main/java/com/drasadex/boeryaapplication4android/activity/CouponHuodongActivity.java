/*
 * Lists coupon promotions, filtered by the text in the search box, with pull-to-refresh and
 * load-more paging. getList builds each request from the current search text and the pagestamp
 * cursor. onNext replaces the list on a first page or appends otherwise, then moves the cursor to
 * the last item's last_upd_dt. Pressing the keyboard's search action calls autoRefresh, which
 * resets the cursor and reloads with the new filter. Tapping a row opens
 * CouponHuodongDetailActivity with that row's bean as the HUODONG extra.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ty.baselibrary.adapter.RecyclerAdapter;
import com.ty.baselibrary.adapter.RecyclerViewHolder;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.CouponHuoDongListModel;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.util.ArrayList;
import java.util.HashMap;

public class CouponHuodongActivity extends BEYActivity
        implements OnRefreshLoadMoreListener, ResultSubscriber.OnResultListener,
        RecyclerAdapter.OnItemClickListener, TextView.OnEditorActionListener {
    SmartRefreshLayout refreshLayout;
    RecyclerView recycler_view;

    RecyclerAdapter<CouponHuoDongListModel.DataBean> adapter;

    /**
     * Backing list shared with the adapter; click positions index straight into it.
     */
    ArrayList<CouponHuoDongListModel.DataBean> list = new ArrayList<>();

    /**
     * Paging cursor: empty means a first page, otherwise the last_upd_dt of the last item shown.
     */
    String pagestamp = "";

    EditText et_search;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0, true, true);
        setContentView(R.layout.activity_coupon_huodong);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        et_search = $(R.id.et_search);
        refreshLayout = $(R.id.refreshLayout);
        recycler_view = $(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    public void initAdapter() {

        super.initAdapter();
        adapter = new RecyclerAdapter<CouponHuoDongListModel.DataBean>(this, list, R.layout.item_coupon_huodong) {
            @Override
            public void bindData(RecyclerViewHolder holder, int position, CouponHuoDongListModel.DataBean bean) {
                // Glide loads the promotion image into the row each time it is bound.
                Glide.with(CouponHuodongActivity.this).load(bean.getSource_url()).into((ImageView) holder.getView(R.id.iv_img));
                holder.setText(R.id.tv_title, bean.getActivity_name());
            }
        };
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Starts the first load through onRefresh with an empty cursor.
        refreshLayout.autoRefresh();
        // Uses the adapter, so it must already have been created in initAdapter when this runs.
        adapter.setOnItemClickListener(this);
        et_search.setOnEditorActionListener(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pagestamp = "";
        getList();
    }

    @Override
    public void onItemClick(View view, int postion) {
        Intent intent = new Intent(CouponHuodongActivity.this, CouponHuodongDetailActivity.class);
        // The bean is passed whole as an extra; the detail screen reads it back with
        // getSerializableExtra.
        intent.putExtra(CouponHuodongDetailActivity.HUODONG, list.get(postion));
        startNewActivityNoramlWithIntent(intent);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search action reloads; typing alone does not change the list.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            refreshLayout.autoRefresh();
        }
        // Returning false leaves the event unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    void getList() {
        HashMap<String, String> params = new HashMap<>();
        // Read on every request, so load-more pages use whatever text the box holds at that
        // moment.
        String activity_name = et_search.getText().toString();
        // Empty search text sends no filter at all.
        if (activity_name.length() > 0)
            params.put("activity_name", activity_name);
        // The cursor is sent only after a first page has been loaded.
        if (pagestamp.length() > 0)
            params.put("pagestamp", pagestamp);

        HTTPHelper.getInstance().getCouponActivityList(params, RequestAction.COUPON_HUODONG_LIST, this);
    }

    @Override
    public void onCompleted(int tab) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onError(int tab) {
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onStart(int tab) {

    }

    @Override
    public void onNext(IModel model, int tab) {
        if (tab == RequestAction.COUPON_HUODONG_LIST) {
            CouponHuoDongListModel response = (CouponHuoDongListModel) model;
            if (handleHttpData(response)) {
                // An empty cursor marks a first page or a refresh, so the old results are dropped
                // first.
                if (pagestamp.length() == 0)
                    list.clear();
                list.addAll(response.getData());
                if (list.size() > 0) {
                    // Taken from the whole list, so a refresh that returns nothing leaves the
                    // cursor empty.
                    pagestamp = list.get(list.size() - 1).getLast_upd_dt();
                }
                adapter.notifyDataSetChanged();
            }
        }

    }
}
