/*
 * Pays for one activity order with account balance, Alipay or WeChat Pay. The caller passes
 * ORDER_NO, ALL_MONEY, CHILDREN and either DETAIL (a detail-page item) or PAY_DETAIL (an
 * order-list item) for the header. Tapping a payment row selects only that option, and btn_pay
 * routes through order() to one server request. A balance payment finishes on the server reply.
 * Alipay and WeChat replies carry parameters that PayUtils hands to the payment SDK, and its
 * success callback reports back through a PAY_RESULT request. A confirmed payment posts
 * HUODONG_PAYED and closes the screen; a loading dialog spans the ordering flow.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gagakj.alipayandwechatpaylibrary.PayUtils;
import com.gagakj.alipayandwechatpaylibrary.wxapi.WeChatModel;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.widget.RoundAngleImageView;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.AliPayModel;
import com.drasadex.boeryaapplication4android.network.model.HuoDongDetailModel;
import com.drasadex.boeryaapplication4android.network.model.HuoDongMineModel;
import com.drasadex.boeryaapplication4android.network.model.WeChatPayModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.views.iOSButton;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.math.BigDecimal;
import java.util.HashMap;

public class HuoDongPayActivity extends BEYActivity implements View.OnClickListener, ResultSubscriber.OnResultListener, PayUtils.OnPayResultListener {
    
    /**
     * Intent extra keys shared with the launching activities; DETAIL takes precedence over
     * PAY_DETAIL when both are present.
     */
    public static final String PAY_DETAIL = "PAY_DETAIL";
    public static final String DETAIL = "DETAIL";
    public static final String ORDER_NO = "ORDER_NO";
    public static final String CHILDREN = "CHILDREN";
    public static final String ALL_MONEY = "ALL_MONEY";

    RoundAngleImageView iv_img;
    TextView tv_title;
    TextView tv_children;
    TextView tv_time;
    TextView tv_price;

    LinearLayout ll_blance;
    iOSButton ibtn_blance;
    TextView tv_blance_status;
    TextView tv_blance;

    LinearLayout ll_ali;
    iOSButton ibtn_ali;

    LinearLayout ll_wechat;
    iOSButton ibtn_wechat;

    Button btn_pay;
    String OrderNo;
    /**
     * Created at the end of onCreate with this activity as result listener and released in
     * onDestroy.
     */
    PayUtils payUtils;
    /**
     * Amount actually charged and sent as paymoney, as opposed to the unit price shown in
     * tv_price.
     */
    BigDecimal allMoney;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(Color.TRANSPARENT,true,true);
        setContentView(R.layout.activity_huodong_pay);
        OrderNo = getIntent().getStringExtra(ORDER_NO);
        // Precondition: ALL_MONEY must be a decimal string such as "99.00"; otherwise the
        // BigDecimal constructor throws and the screen fails to open.
        allMoney = new BigDecimal(getIntent().getStringExtra(ALL_MONEY));
        init();
        if(getIntent().hasExtra(DETAIL)){
            HuoDongDetailModel.DataBean data = (HuoDongDetailModel.DataBean) getIntent().getSerializableExtra(DETAIL);
            setDetail(data);
        }else{
            HuoDongMineModel.DataBean data = (HuoDongMineModel.DataBean) getIntent().getSerializableExtra(PAY_DETAIL);
            setDetail(data);
        }
        tv_children.setText(getIntent().getStringExtra(CHILDREN));

        // BigDecimal.toString keeps the scale, so "99.00" is shown as is rather than as 99.0.
        btn_pay.setText("确认支付 ￥"+allMoney);
        payUtils = new PayUtils(this,this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        payUtils.onDestory();
    }

    @Override
    public void initView() {
        super.initView();
        iv_img = $(R.id.iv_img);
        tv_title = $(R.id.tv_title);
        tv_children = $(R.id.tv_children);
        tv_time = $(R.id.tv_time);
        tv_price = $(R.id.tv_price);

        ll_blance = $(R.id.ll_blance);
        ibtn_blance = $(R.id.ibtn_blance);
        tv_blance_status = $(R.id.tv_blance_status);
        tv_blance = $(R.id.tv_blance);

        ll_ali = $(R.id.ll_ali);
        ibtn_ali = $(R.id.ibtn_ali);

        ll_wechat = $(R.id.ll_wechat);
        ibtn_wechat = $(R.id.ibtn_wechat);

        btn_pay = $(R.id.btn_pay);
    }

    @Override
    public void initListener() {
        super.initListener();

        ll_blance.setOnClickListener(this);
        ll_ali.setOnClickListener(this);
        ll_wechat.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
    }

    @Override
    public void initValidata() {
        super.initValidata();
        // Example: with allMoney 50 and balance 30, compareTo returns 1, so the
        // insufficient-balance note is shown. With balance 50 or more, the note is blank.
        BigDecimal balance = User.getInstance().getBlance();
        tv_blance_status.setText(allMoney.compareTo(balance)<=0?"":"余额不足");
        tv_blance.setText("￥"+balance.toString());
    }
    void setDetail(HuoDongDetailModel.DataBean data){
        Glide.with(this).load(data.getSource_url()).into(iv_img);
        tv_title.setText(data.getActivity_name());

        tv_time.setText(data.getEnd_dt());

        tv_price.setText("￥"+data.getPrice());
    }

    /**
     * Same header as the detail overload, but shows the order time instead of the activity end
     * date.
     */
    void setDetail(HuoDongMineModel.DataBean data){
        Glide.with(this).load(data.getSource_url()).into(iv_img);
        tv_title.setText(data.getActivity_name());

        tv_time.setText(data.getOrder_time());

        tv_price.setText("￥"+data.getPrice());
    }

    /**
     * The three payment rows act as a radio group: each tap selects one option and clears the
     * other two, so at most one is selected when paying.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_blance:
                ibtn_blance.setSelected(true);
                ibtn_ali.setSelected(false);
                ibtn_wechat.setSelected(false);
                break;
            case R.id.ll_ali:
                ibtn_blance.setSelected(false);
                ibtn_ali.setSelected(true);
                ibtn_wechat.setSelected(false);
                break;
            case R.id.ll_wechat:
                ibtn_blance.setSelected(false);
                ibtn_ali.setSelected(false);
                ibtn_wechat.setSelected(true);
                break;
            case R.id.btn_pay:
                if(ibtn_wechat.isSelected()||ibtn_ali.isSelected()||ibtn_blance.isSelected()){
                    order();
                }else{
                    showShortToast("请选择支付方式");
                }
                break;
        }
    }

    /**
     * Only one option can be selected through onClick, so the order of these checks does not
     * change which request is sent.
     */
    void order(){
        if(ibtn_ali.isSelected()){
            AliPay();
        }else if(ibtn_blance.isSelected()){
            BlancePay();
        }else if(ibtn_wechat.isSelected()){
            WechatPay();
        }
    }

    /**
     * All three payment requests send the same order_no, paymoney and service_type. The balance
     * request also carries user_id because the money comes from that account.
     */
    void BlancePay(){
        HashMap<String,String> map = new HashMap<>();
        map.put("user_id", User.getInstance().getUserId());
        map.put("paymoney", allMoney.toString());
        map.put("order_no", OrderNo);
        map.put("service_type", "4");

        HTTPHelper.getInstance().moneyPay(map,RequestAction.MONEY_PAY,this);
    }

    void AliPay(){
        HashMap<String,String> map = new HashMap<>();
        map.put("order_no",OrderNo);
        map.put("service_type", "4");
        map.put("paymoney", allMoney.toString());
        HTTPHelper.getInstance().AliPay(map,RequestAction.PAY_ALI,this);
    }

    void WechatPay(){
        HashMap<String,String> map = new HashMap<>();
        map.put("order_no",OrderNo);
        map.put("service_type", "4");
        map.put("paymoney", allMoney.toString());
        HTTPHelper.getInstance().WechatPay(map,RequestAction.PAY_WECHAT,this);
    }

    /**
     * HuoDongMineActivity listens for this tag and reloads its list.
     */
    void pushMessage(){
        sendEvent(new EventMessage(EventAction.HUODONG_PAYED,null));
    }

    /**
     * The loading dialog is raised only for the three ordering requests. For Alipay and WeChat it
     * stays up while the SDK runs and is closed by the payment-result request or by
     * onPayCancel/onPayFail.
     */
    @Override
    public void onStart(int type) {
        if(type==RequestAction.PAY_ALI||type==RequestAction.MONEY_PAY||type==RequestAction.PAY_WECHAT){
            showLoading("正在下单...");
        }
    }

    /**
     * Hides the dialog only after the final step of each flow, the balance payment or the
     * payment-result request. The Alipay and WeChat ordering requests leave it open.
     */
    @Override
    public void onCompleted(int type) {
        if(type==RequestAction.PAY_RESULT||type==RequestAction.MONEY_PAY){
            hidenLoading();
        }
    }

    @Override
    public void onError(int type) {
        showShortToast(getResources().getString(R.string.http_error));
        hidenLoading();
    }

    @Override
    public void onNext(IModel data, int type) {
        // The server returns the signed order string that the Alipay SDK needs. When the reply is
        // rejected, no SDK call follows, so the dialog is closed here.
        if(type==RequestAction.PAY_ALI){
            AliPayModel model = (AliPayModel) data;
            if(handleHttpData(model)){
                payUtils.AliPay(model.getData());
            }else{
                hidenLoading();
            }
        }else if(type==RequestAction.PAY_RESULT){
            BEYModel model = (BEYModel) data;
            if(handleHttpData(model)){
                showShortToast("支付成功");
                pushMessage();
                finish(this);
            }
        }else if(type==RequestAction.MONEY_PAY){
            BEYModel beyModel = (BEYModel) data;
            if(handleHttpData(beyModel)){
                showShortToast("支付成功");
                pushMessage();
                // Reloads the stored user data after the server deducts the balance, so later
                // balance checks see the new amount.
                User.getInstance().refreshUserInfo();
                finish(this);
            }
        }else if(type==RequestAction.PAY_WECHAT){
            WeChatPayModel model= (WeChatPayModel) data;
            if(handleHttpData(model)){
                WeChatPayModel.DataBean dataBean = model.getData();
                // Copies the server's prepay fields into the SDK model in the order its
                // constructor takes them.
                WeChatModel weChatModel = new WeChatModel(dataBean.getAppId(),
                        dataBean.getPackageValue(),
                        dataBean.getTimeStamp(),
                        dataBean.getPrepayId(),
                        dataBean.getNonceStr(),
                        dataBean.getPartnerId(),
                        dataBean.getSign());
                payUtils.WeChatPay(weChatModel);

            }else{
                hidenLoading();
            }
        }
    }


    /**
     * Called by PayUtils after the SDK reports success. pay_type 1 (Alipay) and 2 (WeChat) go to
     * different endpoints, but both use the PAY_RESULT tag, so onNext handles them in one branch.
     */
    @Override
    public void onPaySuccess(int type) {
        HashMap<String,String> map =  new HashMap<>();
        map.put("order_no",OrderNo);
        map.put("services_type", "4");
        if(type==PayUtils.PayUtils_ALI){
            showShortToast("支付宝支付成功");
            map.put("pay_type", "1");
            HTTPHelper.getInstance().resultPay(map,RequestAction.PAY_RESULT,this);
        }else if(type==PayUtils.PayUtils_WECHAT){
            showShortToast("微信支付成功");
            map.put("pay_type", "2");
            map.put("transactionId","");
            HTTPHelper.getInstance().resultWxPay(map,RequestAction.PAY_RESULT,this);
        }
    }

    @Override
    public void onPayCancel() {
        showShortToast("支付取消");
        hidenLoading();
    }

    @Override
    public void onPayFail() {
        showShortToast("支付失败");
        hidenLoading();
    }
}
