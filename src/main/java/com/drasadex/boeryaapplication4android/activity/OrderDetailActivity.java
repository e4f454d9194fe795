/*
 * Shows one shop order. The order id comes from the ORDER_DETAIL intent extra, and initValidata
 * requests the order's details. onNext passes a valid response to initData, which fills the
 * receiver, product list, totals and the delivery-tracking button. Product rows open
 * ShopDetailActivity, the tracking button opens ExpressActivity with the stored order's delivery
 * fields, and the navigation bar's right button opens a contact web page.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.utils.DensityUtil;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.adapter.OrderProductAdapter;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.OrderDetailModel;
import com.drasadex.boeryaapplication4android.network.model.OrderProductModel;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.views.TYNavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderDetailActivity extends BEYActivity implements ResultSubscriber.OnResultListener, View.OnClickListener {
    TextView tv_phone;
    TextView tv_address;
    RecyclerView recycler_view;
    TYNavigationView nav;
    TextView tv_name;
    TextView tv_order_id;
    TextView tv_deal_id;
    TextView tv_create_time;
    TextView tv_num;
    TextView tv_price_all;
    TextView tv_express;
    private OrderProductAdapter adapter;
    private List<OrderProductModel.ListBean> productList;
    /**
     * Intent extra key that carries the order id into this screen.
     */
    public static String ORDER_DETAIL = "ORDER_DETAIL";
    private String orderId;
    /**
     * Set by initData when the response is processed; onClickExpress reads its delivery number and
     * type.
     */
    OrderDetailModel.DataBean.OrderBean detail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0, true, true);

        setContentView(R.layout.activity_order_detail);
        orderId = getIntent().getStringExtra(ORDER_DETAIL);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        tv_name = $(R.id.tv_name);
        nav = $(R.id.nav);
        tv_phone = $(R.id.tv_phone);
        tv_address = $(R.id.tv_address);
        recycler_view = $(R.id.recycler_view);
        tv_order_id = $(R.id.tv_order_id);
        tv_deal_id = $(R.id.tv_deal_id);
        tv_create_time = $(R.id.tv_create_time);
        tv_num = $(R.id.tv_num);
        tv_price_all = $(R.id.tv_price_all);
        tv_express = $(R.id.tv_express);
        nav.setRightButtonText("联系客服");
        nav.setRightButtonTextColor(Color.parseColor("#323232"));
        // The 15 dp size is converted to pixels through DensityUtil before it is passed on.
        nav.setRightButtonTextSize(DensityUtil.dip2px(this, 15));
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        productList = new ArrayList<>();
        adapter = new OrderProductAdapter(productList);
        recycler_view.setAdapter(adapter);
        // Maps the clicked position to the matching productList entry and passes its product_id as
        // SHOP_ID.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(OrderDetailActivity.this, ShopDetailActivity.class);
                intent.putExtra(ShopDetailActivity.SHOP_ID, productList.get(position).getProduct_id());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        tv_express.setOnClickListener(this);
        // The right button opens a fixed contact page in WebviewActivity under the "url" extra.
        nav.setTyNavigationViewRightOnClickLister(new TYNavigationView.TYNavigationViewRightOnClickLister() {
            @Override
            public void onClickRightBar() {
                Intent intent = new Intent(OrderDetailActivity.this, WebviewActivity.class);
                intent.putExtra("url", "http://api.shop-service.example/contact.html");
                startNewActivityNoramlWithIntent(intent);
            }
        });
    }

    @Override
    public void initValidata() {
        super.initValidata();

        getOrderDetail();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_express:
                onClickExpress();
                break;
        }
    }

    /**
     * The response comes back in onNext under RequestAction.ORDER_DETAIL.
     */
    private void getOrderDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        HTTPHelper.getInstance().getMyProductOrderDetail(params, RequestAction.ORDER_DETAIL, this);

    }

    /**
     * Passes the delivery number and delivery type from the loaded order to the tracking screen.
     */
    void onClickExpress() {
        Intent intent = new Intent(this, ExpressActivity.class);
        intent.putExtra(ExpressActivity.EXPRESS_NO, detail.getDelivery_no());
        intent.putExtra(ExpressActivity.EXPRESS_TYPE, detail.getDelivery_type());
        startNewActivityNoramlWithIntent(intent);
    }

    /**
     * No loading view is shown for this request, so the only thing to do is show the toast.
     */
    @Override
    public void onError(int requestCode) {
        showShortToast(getResources().getString(R.string.http_error));

    }

    @Override
    public void onStart(int requestCode) {

    }

    @Override
    public void onCompleted(int requestCode) {

    }

    @Override
    public void onNext(IModel model, int requestCode) {
        if (requestCode == RequestAction.ORDER_DETAIL) {
            OrderDetailModel orderDetailModel = (OrderDetailModel) model;
            // initData runs only when handleHttpData accepts the response.
            if (handleHttpData(orderDetailModel)) {
                initData(orderDetailModel.getData());
            }
        }
    }

    /**
     * The address is joined with no separator, so province "A", city "B" and street "C" show as
     * "收货地址: ABC".
     */
    private void initData(OrderDetailModel.DataBean data) {
        detail = data.getOrder();
        tv_name.setText("收货人: " + data.getAddress().getFull_name());
        tv_phone.setText(data.getAddress().getPhone());
        tv_address.setText("收货地址: " + data.getAddress().getProvice_name() + data.getAddress().getCity_name() + data.getAddress().getAddress());
        // Appends to the same list the adapter was built on, then notifies it so the rows redraw.
        productList.addAll(data.getOrderdetaillist());
        adapter.notifyDataSetChanged();

        tv_order_id.setText(data.getOrder().getOrder_no());
        tv_create_time.setText(data.getOrder().getOrder_time());
        // The deal-id field shows the order id from the intent, not a server value.
        tv_deal_id.setText(orderId);
        tv_num.setText("x" + data.getOrder().getNum());
        tv_price_all.setText(data.getOrder().getAll_money());
        // The tracking button is shown only when a delivery number exists. INVISIBLE keeps its
        // layout space, so an empty number such as "" leaves a blank gap.
        if (data.getOrder().getDelivery_no().length() > 0) {
            tv_express.setVisibility(View.VISIBLE);
        } else {
            tv_express.setVisibility(View.INVISIBLE);
        }


    }
}
