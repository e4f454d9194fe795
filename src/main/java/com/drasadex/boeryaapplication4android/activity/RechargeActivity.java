/*
 * Tops up the user's balance. The user picks a preset amount from a grid or types one, chooses one
 * of two payment methods, and the screen then runs a chain of requests. The preset list loads at
 * start. Confirming creates an order whose number is kept in orderNo, and that number is used to
 * request Alipay or WeChat payment data, which PayUtils then uses to carry out the payment.
 * PayUtils' success callback reports the result to the server before the user info is refreshed.
 * The price field is shared by the grid, the text box and every request, and the RequestAction tag
 * in onNext decides each next step.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gagakj.alipayandwechatpaylibrary.PayUtils;
import com.gagakj.alipayandwechatpaylibrary.wxapi.WeChatModel;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.widget.RoundAngleImageView;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.adapter.RechargeAdapter;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.AliPayModel;
import com.drasadex.boeryaapplication4android.network.model.RechargeMealModel;
import com.drasadex.boeryaapplication4android.network.model.RechargeModel;
import com.drasadex.boeryaapplication4android.network.model.WeChatPayModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.views.iOSButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RechargeActivity extends BEYActivity implements View.OnClickListener, ResultSubscriber.OnResultListener, RechargeAdapter.OnAdapterListener, PayUtils.OnPayResultListener {

    RoundAngleImageView ivHead;

    TextView tvName;

    Button btnOk;

    RecyclerView recyclerView;

    TextView tv_money;

    LinearLayout ll_ali;

    LinearLayout ll_wechat;
    iOSButton ibtn_wechat;
    iOSButton ibtn_ali;

    EditText et_money;

    /**
     * The amount sent with the order and payment requests. It is set by onSelect from the grid or
     * copied from the text box on confirm, and stays empty until one of those happens.
     */
    private String price = "";

    /**
     * Backing list for the adapter. It is filled from the GET_RECHARGE response, and its selection
     * flags are cleared when the user types an amount.
     */
    List<RechargeMealModel.DataBean> dataList = new ArrayList<>();

    private RechargeAdapter adapter;

    PayUtils payUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(Color.TRANSPARENT, true, true);
        setContentView(R.layout.activity_recharge);
        // Created before init() and released in onDestroy.
        payUtils = new PayUtils(this, this);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        ivHead = $(R.id.iv_head);
        tvName = $(R.id.tv_name);
        btnOk = $(R.id.btn_ok);
        recyclerView = $(R.id.recycler_view);
        tv_money = $(R.id.tv_money);
        ll_ali = $(R.id.ll_ali);
        ll_wechat = $(R.id.ll_wechat);
        ibtn_wechat = $(R.id.ibtn_wechat);
        ibtn_ali = $(R.id.ibtn_ali);
        et_money = $(R.id.et_money);
        tv_money.setText(User.getInstance().getBlance().toString());
        // Presets are shown three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RechargeAdapter(dataList);
        recyclerView.setAdapter(adapter);
        Glide.with(this).load(User.getInstance().getUserIcon()).into(ivHead);
        tvName.setText(User.getInstance().getUserName());
    }

    @Override
    public void initListener() {
        super.initListener();
        btnOk.setOnClickListener(this);
        ll_wechat.setOnClickListener(this);
        ll_ali.setOnClickListener(this);
        adapter.setOnAdapterListener(this);
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing a custom amount clears every preset selection, so only one source of the
                // amount looks chosen. The length check matters: without it, the setText("") in
                // onSelect would fire this watcher and wipe the preset the user had just picked.
                if (et_money.getText().toString().length() > 0) {
                    for (RechargeMealModel.DataBean b : dataList) {
                        b.setSelect(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initValidata() {
        super.initValidata();
        // The preset list is requested once the screen is set up.
        getRecharge();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // A typed amount takes priority over a grid pick, and an empty box falls back to
                // the price from the last onSelect. Example: tap preset "50", then type "80", and
                // price becomes "80" on confirm.
                String input = et_money.getText().toString();
                if (!input.isEmpty()) {
                    price = input;
                }
                if (price.isEmpty()) {
                    showShortToast("请选择充值金额");

                } else {
                    // A payment method must be chosen before any order is created. Tapping either
                    // layout selects its button and clears the other one.
                    if (ibtn_wechat.isSelected() || ibtn_ali.isSelected()) {
                        rechargeMoney();
                    } else {
                        showShortToast("请选择充值方式");
                    }
                }
                break;
            case R.id.ll_ali:
                ibtn_ali.setSelected(true);
                ibtn_wechat.setSelected(false);
                break;
            case R.id.ll_wechat:
                ibtn_ali.setSelected(false);
                ibtn_wechat.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Creates an order for the current user and price. The response carries the order number that
     * pay() needs.
     */
    private void rechargeMoney() {
        HashMap<String, String> param = new HashMap<>();
        param.put("order_user_id", User.getInstance().getUserId());
        param.put("price", price);
        HTTPHelper.getInstance().rechargeMoney(param, RequestAction.RECHARGE_MONEY, this);
    }

    private void getRecharge() {
        HashMap<String, String> param = new HashMap<>();
        HTTPHelper.getInstance().getRecharge(param, RequestAction.GET_RECHARGE, this);
    }

    @Override
    public void onError(int which) {
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onStart(int which) {

    }

    /**
     * The order number from the RECHARGE_MONEY response. Both payment requests and the result
     * report in onPaySuccess use it.
     */
    private String orderNo;

    @Override
    public void onNext(IModel model, int which) {
        if (which == RequestAction.GET_RECHARGE) {
            RechargeMealModel m = (RechargeMealModel) model;
            if (!handleHttpData(m)) return;
            dataList.addAll(m.getData());
            adapter.notifyDataSetChanged();
        } else if (which == RequestAction.RECHARGE_MONEY) {
            RechargeModel m = (RechargeModel) model;
            if (!handleHttpData(m)) return;
            // Stored before pay() because both payment request builders read it.
            this.orderNo = m.getData().getOrder_no();
            pay();
        } else if (which == RequestAction.PAY_ALI) {
            AliPayModel m = (AliPayModel) model;
            if (!handleHttpData(m)) return;
            // The server's payment data is handed directly to PayUtils to start Alipay.
            payUtils.AliPay(m.getData());
        } else if (which == RequestAction.PAY_RESULT) {
            BEYModel m = (BEYModel) model;
            if (!handleHttpData(m)) return;
            showShortToast("支付成功");
            User.getInstance().refreshUserInfo();
            pushMessage();
            // After a confirmed result, AccountActivity is opened and this screen is closed.
            startNewActivityNoraml(this, AccountActivity.class);
            finish();
        } else if (which == RequestAction.PAY_WECHAT) {
            WeChatPayModel m = (WeChatPayModel) model;
            if (!handleHttpData(m)) return;
            WeChatPayModel.DataBean dataBean = m.getData();
            // Copies the server's payment fields into the WeChatModel that PayUtils takes, in the
            // order of its constructor.
            WeChatModel weChatModel = new WeChatModel(dataBean.getAppId(), dataBean.getPackageValue(), dataBean.getTimeStamp(), dataBean.getPrepayId(), dataBean.getNonceStr(), dataBean.getPartnerId(), dataBean.getSign());
            payUtils.WeChatPay(weChatModel);
        }
    }

    @Override
    public void onCompleted(int which) {

    }

    /**
     * Chooses the payment request from the selected button, checking Alipay first. If neither
     * button is selected, nothing is sent.
     */
    void pay() {
        if (ibtn_ali.isSelected()) {
            //阿里支付
            AliPay();
        } else if (ibtn_wechat.isSelected()) {
            //微信支付
            WechatPay();
        }
    }

    /**
     * Both payment builders send the same three fields; only the HTTPHelper method and the
     * RequestAction tag differ.
     */
    void AliPay() {
        HashMap<String, String> param = new HashMap<>();
        param.put("order_no", orderNo);
        param.put("service_type", "1");
        param.put("paymoney", price);
        HTTPHelper.getInstance().AliPay(param, RequestAction.PAY_ALI, this);
    }

    void WechatPay() {
        HashMap<String, String> param = new HashMap<>();
        param.put("order_no", orderNo);
        param.put("service_type", "1");
        param.put("paymoney", price);
        HTTPHelper.getInstance().WechatPay(param, RequestAction.PAY_WECHAT, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        payUtils.onDestory();
    }

    @Override
    public void onSelect(String price) {
        this.price = price;
        et_money.setText("");
    }

    @Override
    public void onPaySuccess(int type) {
        HashMap<String, String> param = new HashMap<>();
        param.put("order_no", orderNo);
        param.put("services_type", "1");
        if (type == PayUtils.PayUtils_ALI) {
            showShortToast("支付宝支付成功");
            param.put("pay_type", "1");
            HTTPHelper.getInstance().resultPay(param, RequestAction.PAY_RESULT, this);
        } else if (type == PayUtils.PayUtils_WECHAT) {
            showShortToast("微信支付成功");
            param.put("pay_type", "2");
            param.put("transactionId", "");
            HTTPHelper.getInstance().resultWxPay(param, RequestAction.PAY_RESULT, this);
        }
    }

    @Override
    public void onPayCancel() {
        showShortToast("支付失败");
    }

    @Override
    public void onPayFail() {
        showShortToast("支付失败");

    }

    void pushMessage() {

    }


}
