/*
 * Runs the checkout screen for a list of cart items. It shows the delivery address, prices and
 * payment choices, creates or reuses an order on the server, applies points or a coupon, and then
 * pays by balance, Alipay or WeChat. Intent extras seed the products, the subtotal and any
 * existing order number. The address-list reply picks an address, whose freight feeds countMoney,
 * which recomputes the subtotal, total and payable amount after every change. A pay tap flows
 * through order(), the PRODUCT_BUY reply, handleOrder(), an optional point or coupon request,
 * pay(), and then a payment request whose reply opens the payment SDK or finishes the order.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gagakj.alipayandwechatpaylibrary.PayUtils;
import com.gagakj.alipayandwechatpaylibrary.wxapi.WeChatModel;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.adapter.PayProductAdapter;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.AddressModel;
import com.drasadex.boeryaapplication4android.network.model.AliPayModel;
import com.drasadex.boeryaapplication4android.network.model.CartModel;
import com.drasadex.boeryaapplication4android.network.model.CouponListModel;
import com.drasadex.boeryaapplication4android.network.model.ProductBuyModel;
import com.drasadex.boeryaapplication4android.network.model.ProductBuyResultModel;
import com.drasadex.boeryaapplication4android.network.model.WeChatPayModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.utils.BigDecimalUtils;
import com.drasadex.boeryaapplication4android.views.iOSButton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own listener for network replies, payment SDK results, view clicks and quantity
 * changes from the adapter, so all routing happens in onNext, the onPay callbacks, onClick and
 * numChange.
 */
public class PayProductsActivity extends BEYActivity implements ResultSubscriber.OnResultListener, PayUtils.OnPayResultListener, View.OnClickListener, PayProductAdapter.OnAdapterListener {
    /**
     * Intent extra keys read in onCreate. Callers pass the products as a Parcelable list, the
     * subtotal string, an optional order number, the cart flag and an optional address id.
     */
    public static String PRODUCT_LIST = "PRODUCT_LIST";
    public static String MONEY = "MONEY";
    public static String ORDER_ID = "ORDER_ID";
    public static String ISCART = "ISCART";
    public static String ADDRESS = "ADDRESS";
    RecyclerView recycler_view;
    TextView tv_name, tv_phone, tv_address, tv_price_all, tv_blance, tv_blance_status, tv_express, tv_score, tv_coupon;
    LinearLayout ll_adress, ll_blance, ll_ali, ll_wechat;
    private LinearLayout ll_score, ll_coupon;
    iOSButton ibtn_blance, ibtn_ali, ibtn_wechat, ibtn_score_select;
    PayUtils payUtils;
    EditText et_message;
    Button btn_pay;
    private boolean isCart;
    String allMoney;//  总价
    //保存需要购买的商品
    private ArrayList<CartModel.DataBean> productList;
    private PayProductAdapter adapter;
    private String orderNo;// 订单id
    private String addressId = "";// 地址id

    private boolean isPlusable = true;//是否能够点击商品数量增加按钮

    /**
     * Stays "0.0" until an address is set, so totals computed before the address reply exclude
     * freight.
     */
    private String expressPrice = "0.0";//运费
    private String totalMoney = "0.0";// 总价加上运费之后的价格
    /**
     * Set only by countMoney; countBlance falls back to totalMoney while this is still null.
     */
    String payMoney;//支付金额
    String payOrderNo;//支付订单号
    /**
     * One point offsets one unit of money, since countMoney subtracts it straight from the
     * subtotal; it is zero whenever the points toggle is off.
     */
    int costScore;//消费积分
    boolean isAllScore;//是否全额支付(充值金额为0)
    CouponListModel.DataBean curCoupon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0, true, true);
        setContentView(R.layout.activity_pay_product);
        // The passed subtotal also serves as the first total because freight is unknown until an
        // address loads; countMoney later rebuilds both from the product list.
        allMoney = getIntent().getStringExtra(MONEY);
        totalMoney = allMoney;
        isCart = getIntent().getBooleanExtra(ISCART, false);
        productList = getIntent().getParcelableArrayListExtra(PRODUCT_LIST);
        orderNo = getIntent().getStringExtra(ORDER_ID);
        // A given order number means an unpaid order is resumed: quantities are frozen through the
        // adapter flag, order() resubmits this number, and the address reply matches addressId
        // instead of the default.
        if (orderNo != null) {
            isPlusable = false;
        }
        payUtils = new PayUtils(this, this);
        init();
        // The ADDRESS_LIST handler compares against this id only when an order number exists.
        if (getIntent().hasExtra(ADDRESS)) {
            addressId = getIntent().getStringExtra(ADDRESS);
        }
        User.getInstance().refreshUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        payUtils.onDestory();
    }

    @Override
    public void onEventBus(EventMessage message) {
        super.onEventBus(message);
        // Keeps the points label in step with the user info that onCreate asked to refresh.
        if (message.getTag() == EventAction.REFRESH_USER_INFO) {
            tv_score.setText(User.getInstance().getScore() + "积分可用");
        }
    }

    @Override
    public void initView() {
        super.initView();
        recycler_view = $(R.id.recycler_view);
        tv_name = $(R.id.tv_name);
        tv_phone = $(R.id.tv_phone);
        tv_address = $(R.id.tv_address);
        ll_adress = $(R.id.ll_adress);
        tv_price_all = $(R.id.tv_price_all);
        btn_pay = $(R.id.btn_pay);
        ibtn_blance = $(R.id.ibtn_blance);
        ibtn_ali = $(R.id.ibtn_ali);
        ibtn_wechat = $(R.id.ibtn_wechat);
        tv_blance = $(R.id.tv_blance);
        tv_blance_status = $(R.id.tv_blance_status);
        ll_blance = $(R.id.ll_blance);
        ll_ali = $(R.id.ll_ali);
        ll_wechat = $(R.id.ll_wechat);
        et_message = $(R.id.et_message);
        tv_express = $(R.id.tv_express);

        // Shows the passed subtotal until countMoney replaces it with the payable amount.
        tv_price_all.setText("￥" + allMoney);
        ll_score = $(R.id.ll_score);
        ll_coupon = $(R.id.ll_coupon);
        tv_score = $(R.id.tv_score);
        tv_coupon = $(R.id.tv_coupon);
        ibtn_score_select = $(R.id.ibtn_score_select);
        countBlance();
    }

    private void countBlance() {
        BigDecimal blance = User.getInstance().getBlance();
        // The charge is what is left after points or a coupon; before any is counted, the total.
        BigDecimal allDec = new BigDecimal(payMoney == null ? totalMoney : payMoney);
        // Empty status text means the balance covers the charge, and onClick reads this text to
        // allow balance payment. Example: balance 50.00 against a charge of 60.00 compares as 1,
        // so "余额不足" is shown and the balance option cannot be selected.
        tv_blance_status.setText(allDec.compareTo(blance) <= 0 ? "" : "余额不足");
        tv_blance.setText("￥" + blance.toString());
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PayProductAdapter(productList, isPlusable);
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        ll_adress.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        ll_blance.setOnClickListener(this);
        ll_ali.setOnClickListener(this);
        ll_wechat.setOnClickListener(this);
        ll_score.setOnClickListener(this);
        ll_coupon.setOnClickListener(this);
        adapter.setOnAdapterListener(this);
    }

    @Override
    public void initValidata() {
        super.initValidata();
        tv_score.setText(User.getInstance().getScore() + "积分可用");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", User.getInstance().getUserId());
        // The reply arrives in onNext under ADDRESS_LIST, which picks an address and triggers a
        // full price count.
        HTTPHelper.getInstance().getUserAddressList(params, RequestAction.ADDRESS_LIST, this);
    }

    @Override
    public void onError(int type) {
        showShortToast(getResources().getString(R.string.http_error));
        hidenLoading();
        // A failed request ends the current payment chain, so the pay button is re-enabled for a
        // retry.
        btn_pay.setClickable(true);
    }

    @Override
    protected boolean handleHttpData(BEYModel info) {
        // A rejected reply ends the payment step, so the pay button takes a retry.
        if (!super.handleHttpData(info)) {
            btn_pay.setClickable(true);
            return false;
        }
        return true;
    }

    /**
     * Dispatches each reply by its request tag. A branch acts only if handleHttpData accepts the
     * reply; otherwise that method has already re-enabled the pay button.
     */
    @Override
    public void onNext(IModel model, int type) {
        if (type == RequestAction.PRODUCT_BUY) {
            ProductBuyResultModel buyResultModel = (ProductBuyResultModel) model;
            if (handleHttpData(buyResultModel)) {
                // Both numbers are kept: balance payment and the point and coupon requests use
                // orderNo, while Alipay, WeChat and the payment confirmation use payOrderNo.
                orderNo = buyResultModel.getData().getOrder_no();
                payOrderNo = buyResultModel.getData().getOrder_pay_no();

                // 先抵用积分或者优惠券
                handleOrder();
            }
        } else if (type == RequestAction.PAY_ALI) {
            AliPayModel aliPayModel = (AliPayModel) model;
            if (handleHttpData(aliPayModel)) {
                // Opens the Alipay SDK with the order data from the server; the outcome comes back
                // through onPaySuccess, onPayCancel or onPayFail.
                payUtils.AliPay(aliPayModel.getData());
            }
        } else if (type == RequestAction.MONEY_PAY) {
            // Balance payment completes on the server, so success goes straight to the order list,
            // and the user info is refreshed to pick up the new balance.
            if (handleHttpData((BEYModel) model)) {
                showShortToast("支付成功");
                pushMessage();
                User.getInstance().refreshUserInfo();
                startNewActivityNoraml(PayProductsActivity.this, MineOrderActivity.class);
                finish(PayProductsActivity.this);
            }
        } else if (type == RequestAction.PAY_RESULT) {
            // Confirms an SDK payment; unlike the balance and all-points paths, this branch does
            // not refresh the user info.
            if (handleHttpData((BEYModel) model)) {
                showShortToast("支付成功");
                pushMessage();
                startNewActivityNoraml(PayProductsActivity.this, MineOrderActivity.class);
                finish(PayProductsActivity.this);
            }
        } else if (type == RequestAction.ADDRESS_LIST) {
            AddressModel addressModel = (AddressModel) model;
            if (handleHttpData(addressModel)) {
                for (AddressModel.DataBean dataBean : addressModel.getData()) {
                    // For a resumed order, the address the order was placed with is kept. For a
                    // new order, the address flagged "1" as default is taken.
                    if (orderNo != null && orderNo.length() != 0) {
                        if (dataBean.getAddress_id().equals(addressId)) {
                            setAddress(dataBean);
                            return;
                        }
                    } else {
                        if (dataBean.getIs_default().equals("1")) {
                            setAddress(dataBean);
                            return;
                        }
                    }
                }
                // No match: the first address is taken. It is set only after the search, since it
                // overwrites addressId.
                if (addressModel.getData().size() > 0) {
                    setAddress(addressModel.getData().get(0));
                }
            }
        } else if (type == RequestAction.PAY_WECHAT) {
            WeChatPayModel weChatPayModel = (WeChatPayModel) model;
            if (handleHttpData(weChatPayModel)) {
                WeChatPayModel.DataBean dataBean = weChatPayModel.getData();
                // Copies the server's prepay fields into the model the WeChat payment library
                // expects.
                WeChatModel weChatModel = new WeChatModel(dataBean.getAppId(), dataBean.getPackageValue(), dataBean.getTimeStamp(),
                        dataBean.getPrepayId(), dataBean.getNonceStr(), dataBean.getPartnerId(), dataBean.getSign());
                payUtils.WeChatPay(weChatModel);
            }
        } else if (type == RequestAction.USE_POINT) {
            //下单的时候使用积分接口
            if (handleHttpData((BEYModel) model)) {
                // Payment starts only after the server records the deduction, and payMoney already
                // has the points taken off.
                pay();
            }
        } else if (type == RequestAction.USE_COUPON) {
            //下单的时候使用优惠券接口
            if (handleHttpData((BEYModel) model)) {
                pay();
            }
        } else if (type == RequestAction.USE_POINT_ALL) {
            //全部使用积分支付订单
            if (handleHttpData((BEYModel) model)) {
                showShortToast("支付成功");
                pushMessage();
                User.getInstance().refreshUserInfo();
                startNewActivityNoraml(PayProductsActivity.this, MineOrderActivity.class);
                finish(PayProductsActivity.this);
            }
        }
    }

    //通知支付完成并推送购买消息
    void pushMessage() {
        // Tells other screens the purchase is done. The push reply comes back tagged PUSH_MESSAGE,
        // which onNext does not handle.
        sendEvent(new EventMessage(EventAction.PRODUCT_PAYED, null));
        StringBuilder stringBuilder = new StringBuilder();
        for (CartModel.DataBean cartModel : productList) {
            // Each name gets a trailing comma, so items A and B give "A,B,".
            stringBuilder.append(cartModel.getProduct_name() + ",");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", User.getInstance().getUserId());
        params.put("msg_type", "1");
        params.put("msg_name", stringBuilder.toString());
        // The price sent is totalMoney, the subtotal plus freight, not the discounted payMoney.
        params.put("price", totalMoney);
        params.put("productname", stringBuilder.toString());
        HTTPHelper.getInstance().pushMessage(params, RequestAction.PUSH_MESSAGE, this);
    }

    @Override
    public void onStart(int type) {

    }

    @Override
    public void onCompleted(int type) {

    }

    @Override
    public void onPaySuccess(int type) {
        // Confirms the SDK payment with the server using the pay order number; the reply completes
        // the flow in onNext under PAY_RESULT.
        HashMap<String, String> params = new HashMap<>();
        params.put("order_no", payOrderNo);
        params.put("services_type", "3");

        if (type == PayUtils.PayUtils_ALI) {
            showShortToast("支付宝支付成功");
            params.put("pay_type", "1");
            HTTPHelper.getInstance().resultPay(params, RequestAction.PAY_RESULT, this);
        } else if (type == PayUtils.PayUtils_WECHAT) {
            showShortToast("微信支付成功");
            // WeChat confirmation goes to a separate endpoint with an empty transactionId.
            params.put("transactionId", "");
            params.put("pay_type", "2");
            HTTPHelper.getInstance().resultWxPay(params, RequestAction.PAY_RESULT, this);
        }
        // Re-enabled as soon as the confirmation is sent, before its reply arrives.
        btn_pay.setClickable(true);
    }

    @Override
    public void onPayCancel() {
        showShortToast("支付失败");
        btn_pay.setClickable(true);
    }

    @Override
    public void onPayFail() {
        showShortToast("支付失败");
        btn_pay.setClickable(true);
    }

    @Override
    public void numChange() {
        //点击增加或者减少按钮
        countMoney();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_adress) {
            Intent intent = new Intent(this, AddressActivity.class);
            intent.putExtra(AddressActivity.ADDRESS_RESULT, true);
            startActivityForResult(intent, 1);
        } else if (view.getId() == R.id.btn_pay) {
            // Disabled first so repeated taps cannot submit the order twice while requests run;
            // the early exit below re-enables it.
            btn_pay.setClickable(false);
            if (addressId.isEmpty()) {
                showShortToast("请选择收货地址");
                btn_pay.setClickable(true);
                return;
            }
            order();
        } else if (view.getId() == R.id.ll_wechat) {
            // The three payment rows act as radio buttons: selecting one clears the other two.
            ibtn_blance.setSelected(false);
            ibtn_ali.setSelected(false);
            ibtn_wechat.setSelected(true);
        } else if (view.getId() == R.id.ll_ali) {
            ibtn_blance.setSelected(false);
            ibtn_ali.setSelected(true);
            ibtn_wechat.setSelected(false);
        } else if (view.getId() == R.id.ll_blance) {
            // Relies on the status text written by countBlance, which is empty only when the
            // balance covers the charge.
            if (tv_blance_status.getText().toString().isEmpty()) {
                ibtn_blance.setSelected(true);
                ibtn_ali.setSelected(false);
                ibtn_wechat.setSelected(false);
            } else {
                showShortToast("余额不足");
            }
        } else if (view.getId() == R.id.ll_score) {
            selectScore();
        } else if (view.getId() == R.id.ll_coupon) {
            selectCoupon();
        }
    }

    void selectScore() {
        // Points and a coupon exclude each other, so toggling points in either direction drops the
        // chosen coupon.
        curCoupon = null;
        tv_coupon.setText("");
        ibtn_score_select.setSelected(!ibtn_score_select.isSelected());
        if (!ibtn_score_select.isSelected()) {
            // 取消积分抵用时清除已计算的积分
            costScore = 0;
            isAllScore = false;
        }
        countMoney();
    }

    void selectCoupon() {
        Intent intent = new Intent(PayProductsActivity.this, CouponActivity.class);
        // The coupon screen receives allMoney, the goods subtotal without freight.
        intent.putExtra(CouponActivity.MONEY_USE, allMoney);
        startActivityForResult(intent, EventAction.COUPON_SELECT);
    }

    /**
     * 订单处理：
     * 先抵用积分或者优惠券
     * 全部积分则使用60022上传订单
     * 部分则使用60019上传积分成功后，调用下一步支付，
     * 否则使用优惠券60020处理
     */
    void handleOrder() {
        float expFloat = Float.valueOf(expressPrice);
        // Checked before the payment-method test, so an order fully covered by points needs no
        // method selected; freight must also be zero for the all-points request.
        if (costScore != 0 && isAllScore && expFloat == 0) {
            // 全部积分用来下单，不需要支付
            HashMap<String, String> params = new HashMap<>();
            params.put("isallpoint", "yes");
            params.put("user_id", User.getInstance().getUserId());
            params.put("order_no", orderNo);
            params.put("points", String.valueOf(costScore));
            HTTPHelper.getInstance().usePoint(params, RequestAction.USE_POINT_ALL, this);
        } else if (!ibtn_wechat.isSelected() && !ibtn_ali.isSelected() && !ibtn_blance.isSelected()) {
            btn_pay.setClickable(true);
            Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
        } else if (costScore != 0) {
            // 积分抵用金额
            HashMap<String, String> params = new HashMap<>();
            params.put("isallpoint", "no");
            params.put("user_id", User.getInstance().getUserId());
            params.put("order_no", orderNo);
            params.put("points", String.valueOf(costScore));
            // Partial points: the reply leads to pay() for the remaining payMoney.
            HTTPHelper.getInstance().usePoint(params, RequestAction.USE_POINT, this);
        } else if (curCoupon != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", User.getInstance().getUserId());
            params.put("order_no", orderNo);
            params.put("coupon_id", curCoupon.getCoupon_id());
            params.put("money", curCoupon.getMoney());
            // The coupon reply leads to pay() with payMoney already reduced by the coupon.
            HTTPHelper.getInstance().useCoupon(params, RequestAction.USE_COUPON, this);
        } else {
            // 不使用积分和优惠券，直接支付
            pay();
        }
    }

    private void order() {
        ProductBuyModel buyModel = new ProductBuyModel();
        buyModel.setList(productList);
        // Marks the purchase as coming from the cart with "car"; a direct purchase sends an empty
        // value.
        buyModel.setShopcar(isCart ? "car" : "");
        buyModel.setPrice(totalMoney);
        int count = 0;
        for (CartModel.DataBean dataBean : productList) {
            // Totals the quantity across items, so nums "2" and "3" give "5"; a non-numeric num
            // throws NumberFormatException here.
            count += Integer.parseInt(dataBean.getNum());
        }
        buyModel.setNum(count + "");
        // Both price and all_money carry totalMoney, the subtotal plus freight, before any
        // deduction.
        buyModel.setAll_money(totalMoney);
        buyModel.setOrder_user_id(User.getInstance().getUserId());
        buyModel.setOrder_user_name(User.getInstance().getUserName());
        buyModel.setAddress_id(addressId);
        buyModel.setMessage(et_message.getText().toString());
        buyModel.setFreight_price(expressPrice);
        // An empty order number asks for a new order, while a set one reuses the unpaid order.
        if (orderNo == null) {
            buyModel.setOrder_no("");
        } else {
            buyModel.setOrder_no(orderNo);
        }
        // Deduction code: "1" for points, "2" for a coupon, "0" for none. Points are checked
        // first, matching countMoney.
        if (ibtn_score_select.isSelected()) {
            buyModel.setDeduct_from("1");
        } else if (curCoupon != null) {
            buyModel.setDeduct_from("2");
        } else {
            buyModel.setDeduct_from("0");
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("data", buyModel);
        HTTPHelper.getInstance().buyProduct(params, RequestAction.PRODUCT_BUY, this);
    }

    void pay() {
        // onClick lets at most one option be selected. handleOrder stops before this point when
        // none is selected.
        if (ibtn_ali.isSelected()) {
            AliPay();
        } else if (ibtn_blance.isSelected()) {
            BlancePay();
        } else if (ibtn_wechat.isSelected()) {
            WechatPay();
        }
    }

    private void BlancePay() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", User.getInstance().getUserId());
        // Balance payment sends the order number, whereas the SDK payments send payOrderNo.
        params.put("paymoney", payMoney);
        params.put("order_no", orderNo);
        params.put("service_type", "3");
        HTTPHelper.getInstance().moneyPay(params, RequestAction.MONEY_PAY, this);
    }

    void AliPay() {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_no", payOrderNo);
        params.put("service_type", "3");
        params.put("paymoney", payMoney);
        HTTPHelper.getInstance().AliPay(params, RequestAction.PAY_ALI, this);
    }

    void WechatPay() {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_no", payOrderNo);
        params.put("service_type", "3");
        params.put("paymoney", payMoney);
        HTTPHelper.getInstance().WechatPay(params, RequestAction.PAY_WECHAT, this);
    }

    void setAddress(AddressModel.DataBean dataBean) {
        tv_name.setText("收货人: " + dataBean.getFull_name());
        tv_phone.setText(dataBean.getPhone());
        tv_address.setText("收货地址: " + dataBean.getProvice_name() + dataBean.getCity_name() + dataBean.getAddress());
        addressId = dataBean.getAddress_id();
        // Freight depends on the address, so every address change re-runs countMoney.
        expressPrice = dataBean.getPrice();
        tv_express.setText("(含运费" + expressPrice + "元)");
        countMoney();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the address picker started from onClick.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                setAddress((AddressModel.DataBean) data.getParcelableExtra(AddressActivity.ADDRESS_RESULT));
            }
        } else if (requestCode == EventAction.COUPON_SELECT) {
            if (resultCode == Activity.RESULT_OK) {
                // A chosen coupon turns points off, mirroring how selectScore drops the coupon.
                curCoupon = (CouponListModel.DataBean) data.getSerializableExtra(CouponActivity.COUPON);
                tv_coupon.setText("-" + curCoupon.getMoney() + "元");
                if (ibtn_score_select.isSelected()) {
                    ibtn_score_select.setSelected(false);
                    costScore = 0;
                    isAllScore = false;
                }
                countMoney();
            }
        }
    }

    /**
     * 计算订单总额，折扣金额，实际支付金额
     */
    private void countMoney() {

        // Rebuilds the subtotal from current quantities with two-decimal BigDecimal math. For
        // example, 12.50×2 plus 10.00×1 gives 35.00, and freight 8 makes totalMoney 43.00.
        allMoney = "0.0";
        for (CartModel.DataBean dataBean : productList) {
            String pricePre = BigDecimalUtils.mul(dataBean.getPrice(), dataBean.getNum(), 2);
            allMoney = BigDecimalUtils.add(allMoney, pricePre, 2);
        }
        totalMoney = BigDecimalUtils.add(allMoney, String.valueOf(expressPrice), 2);

        // 如果勾选积分抵用则优先积分抵用 不再考虑优惠券
        if (ibtn_score_select.isSelected()) {
            // The first branch spends the floor of the subtotal and the second spends the user's
            // whole score. With a subtotal of 35.60 the first gives costScore 35, and payMoney
            // becomes 0.60 plus 8 freight, which is 8.60.
            if (BigDecimalUtils.compare(User.getInstance().getScore(), allMoney)) {
                costScore = (int) Math.floor(Float.valueOf(allMoney));
            } else {
                costScore = Integer.valueOf(User.getInstance().getScore());
            }
            payMoney = BigDecimalUtils.sub(allMoney, String.valueOf(costScore), 2);
            payMoney = BigDecimalUtils.add(payMoney, expressPrice, 2);
            // isAllScore is the opposite of this comparison of payMoney with zero; handleOrder
            // also requires zero freight before settling the order with points alone.
            if (BigDecimalUtils.compare(payMoney, "0.0")) {
                isAllScore = false;
            } else {
                isAllScore = true;
            }
        } else if (curCoupon != null) {
            payMoney = BigDecimalUtils.sub(allMoney, String.valueOf(curCoupon.getMoney()), 2);
            payMoney = BigDecimalUtils.add(payMoney, expressPrice, 2);
        } else {
            // With no deduction, the charge is the full total including freight.
            payMoney = totalMoney;
        }
        tv_price_all.setText("￥" + payMoney);
        // Rechecks the balance against the new charge, which can change whether balance payment is
        // allowed.
        countBlance();
    }
}
