/*
 * Shows the user's balance and a paged list of finance records, with pull-to-refresh and load-more
 * driving the requests. Paging is keyed by pagestamp: each request sends the pay time of the last
 * record received, and an empty pagestamp asks for the first page. Replies arrive in onNext, which
 * appends to dataList, the same list the adapter was given, and then tells the adapter to redraw.
 * onCompleted ends both the refresh and the load-more indicators.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.adapter.AccountAdapter;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.MyFinanceModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.views.TYNavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountActivity extends BEYActivity implements ResultSubscriber.OnResultListener, OnLoadMoreListener, OnRefreshListener {
    TYNavigationView navigation_bar;
    RecyclerView recycler_view;
    TextView tv_money;
    RefreshLayout refreshLayout;

    private AccountAdapter adapter;
    private List<MyFinanceModel.DataBean> dataList = new ArrayList<>();
    /**
     * Empty means no page has been loaded yet; otherwise it holds the pay_dt of the last record
     * added.
     */
    String pagestamp = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0, true, true);
        setContentView(R.layout.activity_account);
        init();
    }

    @Override
    public void onEventBus(EventMessage eventMessage) {
        super.onEventBus(eventMessage);
        // A user-info refresh rereads the balance and fetches again with the current pagestamp, so
        // it asks for the records after the last one shown rather than reloading from the start.
        if (eventMessage.getTag() == EventAction.REFRESH_USER_INFO) {
            initValidata();
        }
    }

    @Override
    public void initView() {
        super.initView();
        navigation_bar = $(R.id.navigation_bar);
        recycler_view = $(R.id.recycler_view);
        tv_money = $(R.id.tv_money);
        refreshLayout = $(R.id.refreshLayout);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        adapter = new AccountAdapter(dataList);
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void initValidata() {
        super.initValidata();
        // toString is called directly on getBlance's result, so the balance must be non-null by
        // the time this runs.
        tv_money.setText(User.getInstance().getBlance().toString());
        getData();
    }

    @Override
    public void initListener() {
        super.initListener();
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        navigation_bar.setTyNavigationViewRightOnClickLister(new TYNavigationView.TYNavigationViewRightOnClickLister() {
            @Override
            public void onClickRightBar() {
                startNewActivityNoraml(AccountActivity.this, RechargeActivity.class);
            }
        });
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", User.getInstance().getUserId());
        map.put("pagestamp", pagestamp);
        HTTPHelper.getInstance().getMyFinanceRecord(map, RequestAction.MYFINANCE_RECORD, this);
    }

    @Override
    public void onCompleted(int requestId) {
        // Both indicators are finished because this listener cannot tell whether a refresh or a
        // load-more started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onError(int requestId) {
        showShortToast(getResources().getString(R.string.http_error));

    }

    @Override
    public void onNext(IModel model, int requestId) {
        if (requestId == RequestAction.MYFINANCE_RECORD) {
            MyFinanceModel financeModel = (MyFinanceModel) model;
            if (handleHttpData(financeModel)) {
                // An empty pagestamp means this reply is a first page, so the old rows are dropped
                // before it is added.
                if (pagestamp.isEmpty()) {
                    dataList.clear();
                }
                if (financeModel.getData().size() != 0) {
                    // The last record's pay time becomes the cursor for the next load-more.
                    String nextPagestamp = financeModel.getData().get(financeModel.getData().size() - 1).getPay_dt();
                    // If the cursor has not moved, the reply repeats the page already added and is
                    // skipped. For example, after a page ending at pay_dt "T1" the cursor is "T1";
                    // a later reply also ending at "T1" adds nothing, while one ending at "T2" is
                    // appended and moves the cursor to "T2".
                    if (!pagestamp.equals(nextPagestamp)) {
                        dataList.addAll(financeModel.getData());
                        pagestamp = nextPagestamp;
                    }
                }

                // Runs even when nothing was added, so a cleared first page with no records shows
                // an empty list.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStart(int requestId) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting the cursor makes onNext clear the list and replace it with the reply.
        pagestamp = "";
        getData();
    }
}
