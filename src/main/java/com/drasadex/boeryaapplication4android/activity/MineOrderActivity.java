/*
 * Lists the user's product orders under four status tabs, with pull-to-refresh and load-more
 * paging, and handles the per-order actions raised by the adapter. Each tab sets pay_status and
 * delivery_status filters. getData sends these with the user id and a pagestamp cursor, under a
 * request type offset by the selected tab position. onNext accepts only a list response whose type
 * matches the tab selected now. It replaces or appends the list, then advances the cursor to the
 * last order time. A confirmed receipt and a PRODUCT_PAYED event both call autoRefresh, which
 * resets the cursor through onRefresh. The detail, pay and express actions open other screens,
 * passing order fields as intent extras.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.adapter.OrderListAdapter;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.CartModel;
import com.drasadex.boeryaapplication4android.network.model.OrderListModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MineOrderActivity extends BEYActivity implements ResultSubscriber.OnResultListener,
        OrderListAdapter.OnAdapterListener, TabLayout.BaseOnTabSelectedListener,
        OnRefreshListener, OnLoadMoreListener {

    TabLayout tabLayout;

    RecyclerView recycler_view;
    private OrderListAdapter adapter;

    RefreshLayout refreshLayout;

    /**
     * Handed to OrderListAdapter and changed in place, so every change must be followed by
     * notifyDataSetChanged.
     */
    List<OrderListModel.DataBean> dataList = new ArrayList<>();

    /**
     * An empty string means first page for the cursor and no filter for the two status fields.
     * onTabSelected resets all three together.
     */
    String pagestamp = "";
    String pay_status = "";
    String delivery_status = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0, true, true);
        setContentView(R.layout.activity_mine_order);
        init();
    }

    @Override
    public void onEventBus(EventMessage message) {
        super.onEventBus(message);
        if (message.getTag() == EventAction.PRODUCT_PAYED) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void initView() {
        super.initView();
        recycler_view = $(R.id.recycler_view);
        tabLayout = $(R.id.tablayout);
        refreshLayout = $(R.id.refreshLayout);

        // Tab order is significant: positions 0 to 3 select the filter cases in onTabSelected and
        // the offset added to the request type.
        tabLayout.addTab(tabLayout.newTab().setText("全部")); //0
        tabLayout.addTab(tabLayout.newTab().setText("待付款")); //1
        tabLayout.addTab(tabLayout.newTab().setText("待发货")); //2
        tabLayout.addTab(tabLayout.newTab().setText("待收货")); //3

    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderListAdapter(dataList);
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void initValidata() {
        super.initValidata();

        getData();

    }

    @Override
    public void initListener() {
        super.initListener();

        // adapter is created in initAdapter, so that must run before this listener is attached.
        adapter.setOnAdapterListener(this);
        tabLayout.addOnTabSelectedListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

    }

    private void getData() {

        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", User.getInstance().getUserId());
        map.put("pagestamp", pagestamp);
        map.put("pay_status", pay_status);
        map.put("delivery_status", delivery_status);

        // Request type 300019 plus the tab routes the response to the list branch in onNext, while
        // that tab is still selected.
        HTTPHelper.getInstance().getMyProductOrderList(map, RequestAction.ORDER_LIST + tabLayout.getSelectedTabPosition(), this);

    }

    @Override
    public void onStart(int type) {

    }

    @Override
    public void onCompleted(int type) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onError(int type) {
        // The same error toast is shown whichever request failed.
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel iModel, int type) {
        // A page requested under another tab fails this check and is dropped, so a late response
        // cannot enter the newly selected tab's list.
        if (type == RequestAction.ORDER_LIST + tabLayout.getSelectedTabPosition()) {
            OrderListModel model = (OrderListModel) iModel;
            if (handleHttpData(model)) {
                // An empty cursor marks a first page, so the old orders are cleared and replaced.
                if (pagestamp.isEmpty()) {
                    dataList.clear();
                }
                String order_time = "";
                // The new cursor candidate is the order_time of this page's last order; an empty
                // page leaves it empty.
                if (model.getData().size() > 0) {
                    order_time = model.getData().get(model.getData().size() - 1).getOrder_time();
                }
                // A page whose last order_time equals the current cursor is not appended. This
                // keeps a repeated page from showing its orders twice. An empty page keeps the cursor.
                if (!order_time.isEmpty() && !pagestamp.equals(order_time)) {
                    dataList.addAll(model.getData());
                    pagestamp = order_time;
                }
                // This runs even when the page was not appended, so a cleared list still redraws
                // as empty.
                adapter.notifyDataSetChanged();
            }
        } else if (type == RequestAction.RECEIVE_PRODUCT) {
            BEYModel model = (BEYModel) iModel;
            if (handleHttpData(model)) {
                showShortToast("收货成功");
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onDetail(OrderListModel.DataBean data) {
        Intent intent = new Intent(this,OrderDetailActivity.class);
        // Only the order id is passed; the detail screen loads the rest itself.
        intent.putExtra(OrderDetailActivity.ORDER_DETAIL,data.getOrder_id());
        startNewActivityNoramlWithIntent(intent);
    }

    @Override
    public void onPay(ArrayList<CartModel.DataBean> list, String money, String order_id, String address) {
        Intent intent = new Intent(this,PayProductsActivity.class);
        intent.putParcelableArrayListExtra(PayProductsActivity.PRODUCT_LIST, list);
        intent.putExtra(PayProductsActivity.MONEY,money);
        intent.putExtra(PayProductsActivity.ISCART,false);
        intent.putExtra(PayProductsActivity.ORDER_ID,order_id);
        intent.putExtra(PayProductsActivity.ADDRESS,address);
        startNewActivityNoramlWithIntent(intent);
    }

    @Override
    public void onReceive(OrderListModel.DataBean data) {
        // The receipt request carries the order id and user id, and its result arrives in onNext's
        // RECEIVE_PRODUCT branch.
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", data.getOrder_id());
        map.put("user_id", User.getInstance().getUserId());
        HTTPHelper.getInstance().receiveProduct(map, RequestAction.RECEIVE_PRODUCT, this);

    }

    @Override
    public void onExpress(OrderListModel.DataBean data) {
        Intent intent = new Intent(this,ExpressActivity.class);
        intent.putExtra(ExpressActivity.EXPRESS_NO,data.getDelivery_no());
        intent.putExtra(ExpressActivity.EXPRESS_TYPE,data.getDelivery_type());
        startNewActivityNoramlWithIntent(intent);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();

        // Every switch starts from the first page with all filters cleared, so tab 3 sends
        // delivery_status "2" with an empty pay_status, and tab 0 sends no filters.
        pagestamp = "";
        pay_status = "";
        delivery_status = "";

        switch (position) {
            case 0: //全部
                break;
            case 1: //待付款
                pay_status = "0";
                break;
            case 2: //待发货
                delivery_status = "1";
                break;
            case 3: //待收货
                delivery_status = "2";
                break;
        }
        // The list is only cleared when this response arrives, so the previous tab's orders stay
        // on screen until then.
        getData();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Tapping the tab that is already selected does not reload.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The empty cursor makes onNext clear the list before adding the returned page.
        pagestamp = "";
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The cursor is kept, so the request asks for orders after the last loaded order_time
        // under the current filters.
        getData();
    }

}
