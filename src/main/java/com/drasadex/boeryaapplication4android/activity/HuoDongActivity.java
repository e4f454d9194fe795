/*
 * Lists activities in pages, with pull-to-refresh, load-more and a name search, and opens the
 * detail screen for a tapped row. Paging is cursor-based: pagestamp holds the last_upd_dt of the
 * last row received, and getList sends it when it is non-empty. onNext treats an empty pagestamp
 * as a first page, replacing list instead of appending to it. The adapter is built over the same
 * list, so every change is followed by notifyDataSetChanged.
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
import com.drasadex.boeryaapplication4android.network.model.HuoDongListModel;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.util.ArrayList;
import java.util.HashMap;

public class HuoDongActivity extends BEYActivity implements ResultSubscriber.OnResultListener,
        OnRefreshLoadMoreListener, RecyclerAdapter.OnItemClickListener, TextView.OnEditorActionListener {
    SmartRefreshLayout refreshLayout;
    RecyclerView recycler_view;
    RecyclerAdapter<HuoDongListModel.DataBean> adapter;
    EditText et_search;
    ArrayList<HuoDongListModel.DataBean> list = new ArrayList<>();
    /**
     * Empty means the next response is a first page. onRefresh resets it, and onNext sets it from
     * the last row.
     */
    String pagestamp = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0, true, true);
        setContentView(R.layout.activity_huodong);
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
        adapter = new RecyclerAdapter<HuoDongListModel.DataBean>(this, list, R.layout.item_huodong1) {
            @Override
            public void bindData(RecyclerViewHolder holder, int pos, HuoDongListModel.DataBean item) {
                Glide.with(HuoDongActivity.this).load(item.getSource_url()).into((ImageView) holder.getView(R.id.iv_img));
                holder.setText(R.id.tv_title, item.getActivity_name())
                        .setText(R.id.tv_time, "截止时间" + item.getEnd_dt());
                // An isfree of "1" shows the price with a currency sign, and any other value shows
                // the free label.
                if (item.getIsfree().equals("1")) {
                    holder.setText(R.id.tv_price, "￥" + item.getPrice());
                } else {
                    holder.setText(R.id.tv_price, "免费");
                }
            }
        };
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Called after the listener is set, so the initial automatic refresh reaches onRefresh and
        // loads the first page.
        refreshLayout.autoRefresh();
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
    public void onItemClick(View view, int position) {
        // The position indexes list directly, since the adapter was built over that same list.
        Intent intent = new Intent(this, HuoDongDetailActivity.class);
        intent.putExtra(HuoDongDetailActivity.HUODONG_ID, list.get(position).getActivity_id());
        intent.putExtra(HuoDongDetailActivity.IMAGE, list.get(position).getSource_url());
        startNewActivityNoramlWithIntent(intent);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // A search restarts from the first page through the same refresh path. Returning false
            // leaves the editor's own handling of the action in place.
            refreshLayout.autoRefresh();
        }
        return false;
    }

    void getList() {
        HashMap map = new HashMap();
        String key = et_search.getText().toString();
        // The search text is read for every page, so load-more filters by whatever is in the field
        // now, not only by what was last searched.
        if (key.length() > 0) {
            map.put("activity_name", key);
        }
        if (pagestamp.length() > 0) {
            map.put("pagestamp", pagestamp);
        }
        HTTPHelper.getInstance().getHuodongList(map, RequestAction.HUODONG_LIST, this);
    }

    @Override
    public void onStart(int requestCode) {

    }

    @Override
    public void onCompleted(int requestCode) {
        // Both states are ended whatever the request was, since onCompleted does not tell a
        // refresh from a load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onError(int requestCode) {
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel iModel, int requestCode) {
        if (requestCode == RequestAction.HUODONG_LIST) {
            HuoDongListModel model = (HuoDongListModel) iModel;
            if (handleHttpData(model)) {
                // After a refresh pagestamp is empty, so the old rows are cleared. If the page's
                // last row has last_upd_dt T, pagestamp becomes T, and the next load-more sends
                // pagestamp=T and appends its rows.
                if (pagestamp.length() == 0) {
                    list.clear();
                }
                list.addAll(model.getData());
                // An empty page leaves pagestamp unchanged, so the next load-more sends the same
                // cursor again.
                if (list.size() > 0) {
                    pagestamp = list.get(list.size() - 1).getLast_upd_dt();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
