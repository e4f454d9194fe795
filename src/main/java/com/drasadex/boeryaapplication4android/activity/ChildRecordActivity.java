/*
 * Shows a paged list of records for one child, requested for the current user and the child id
 * passed in the launching Intent. getData sends the user id, the child id and the pagestamp
 * cursor. onNext appends each page to dataList, which the adapter shares, and moves the cursor to
 * the last item's last_upd_dt. Pull-to-refresh clears the cursor so the next response replaces the
 * list, while load-more sends the cursor to fetch the following page. onCompleted ends both the
 * refresh and the load-more spinners, whichever one started the request.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.adapter.ChildRecordAdapter;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.ChildRecordModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChildRecordActivity extends BEYActivity implements ResultSubscriber.OnResultListener, OnLoadMoreListener, OnRefreshListener {
    /**
     * Intent extra key for the child id, read in onCreate.
     */
    static String CHILD_ID = "CHILD_ID";
    RecyclerView recycler_view;
    RefreshLayout refreshLayout;
    String children_id = "";

    /**
     * Backing list shared by reference with the adapter, so it is only cleared and extended in
     * place and never reassigned.
     */
    private List<ChildRecordModel.DataBean> dataList = new ArrayList<>();
    private ChildRecordAdapter adapter;

    /**
     * Paging cursor: empty means a first page, otherwise the last_upd_dt of the last item shown.
     */
    String pagestamp = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0, true, true);
        setContentView(R.layout.activity_child_record);
        // Read before init() so the id is already set for any request made during it.
        children_id = getIntent().getStringExtra(CHILD_ID);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        recycler_view = $(R.id.recycler_view);
        refreshLayout = $(R.id.refreshLayout);

        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChildRecordAdapter(dataList);
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void initValidata() {
        super.initValidata();
        getData();
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", User.getInstance().getUserId());
        params.put("children_id", children_id);
        // Always sent, including as an empty string on the first page or right after a refresh.
        params.put("pagestamp", pagestamp);
        HTTPHelper.getInstance().getMyClildrenReport(params, RequestAction.MYCLILDREN_REPORT, this);
    }

    @Override
    public void onCompleted(int tag) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onError(int tag) {
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onStart(int tag) {

    }

    @Override
    public void onNext(IModel model, int tag) {
        if (tag == RequestAction.MYCLILDREN_REPORT) {
            ChildRecordModel response = (ChildRecordModel) model;
            if (handleHttpData(response)) {
                // An empty cursor means this response answers a first load or a refresh, so it
                // replaces the list instead of extending it.
                if (pagestamp.isEmpty()) {
                    dataList.clear();
                }
                if (response.getData().size() != 0) {
                    String last_upd_dt = response.getData().get(response.getData().size() - 1).getLast_upd_dt();
                    // A page whose last stamp equals the current cursor is skipped so the same
                    // rows are not appended twice; e.g. cursor T5 and a response ending at T5 adds
                    // nothing and leaves the cursor at T5.
                    if (!pagestamp.equals(last_upd_dt)) {
                        dataList.addAll(response.getData());
                        pagestamp = last_upd_dt;
                    }
                }
                // Runs even for an empty or skipped page, so a list cleared by a refresh is still
                // redrawn.
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing the cursor first makes onNext clear dataList before adding the fresh page.
        pagestamp = "";
        getData();
    }
}
