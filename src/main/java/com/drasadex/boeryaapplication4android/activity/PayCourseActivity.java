/*
 * Checkout screen for a course order: onCreate reads the order number, course id, shop name and
 * time, and the amount from the intent, and initValidata starts the course detail, image and
 * children requests and fills in the balance and total. The user picks exactly one of balance,
 * Alipay or WeChat and presses pay; an optional introduce code is checked on the server before
 * pay() dispatches to the chosen method. Every server reply arrives in onNext keyed by request
 * code, while results from the payment SDK arrive in onPaySuccess, which reports them back to the
 * server as PAY_RESULT. A confirmed payment then triggers pushMessage and, if a code was entered,
 * a bind request before the screen finishes.
 */
package com.drasadex.boeryaapplication4android.activity;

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

import com.bumptech.glide.Glide;
import com.gagakj.alipayandwechatpaylibrary.PayUtils;
import com.gagakj.alipayandwechatpaylibrary.wxapi.WeChatModel;
import com.ty.baselibrary.adapter.RecyclerAdapter;
import com.ty.baselibrary.adapter.RecyclerViewHolder;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.widget.RoundAngleImageView;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.bean.Child;
import com.drasadex.boeryaapplication4android.bean.Course;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.AliPayModel;
import com.drasadex.boeryaapplication4android.network.model.ChildrenListModel;
import com.drasadex.boeryaapplication4android.network.model.CourseDetailModel;
import com.drasadex.boeryaapplication4android.network.model.OSSModel;
import com.drasadex.boeryaapplication4android.network.model.WeChatPayModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.views.iOSButton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayCourseActivity extends BEYActivity implements View.OnClickListener, ResultSubscriber.OnResultListener, PayUtils.OnPayResultListener
{
    /**
     * Intent extra keys; MONEY must hold a decimal string, because onCreate parses it with
     * BigDecimal.
     */
    public static String ORDER = "ORDER";
    public static String COURSE_ID = "COURSE_ID";
    public static String MONEY = "MONEY";
    public static String SHOP_NAME = "SHOP_NAME";
    public static String SHOP_TIME = "SHOP_TIME";

    RoundAngleImageView image_view;
    TextView tv_title, tv_content, tv_age, tv_type_1, tv_type_2, tv_price, tv_score, tv_blance_status, tv_blance, tv_price_all;
    RecyclerView recycler_view;
    LinearLayout ll_score, ll_blance, ll_ali, ll_wechat;
    EditText et_code;
    RecyclerAdapter<Child> adapter;

    ArrayList<Child> children = new ArrayList<>();

    /**
     * Total to pay, parsed from the MONEY extra; it is compared with the balance, shown as the
     * total and sent as paymoney in every payment request and in pushMessage.
     */
    BigDecimal allMoney;

    iOSButton ibtn_score_select, ibtn_blance, ibtn_ali, ibtn_wechat;

    Button btn_pay;

    /**
     * introduceCode is set from the input field in order() and read again in onNext after payment
     * to decide whether to bind it; the empty default keeps those isEmpty checks from hitting
     * null.
     */
    String courseId, orderNo, shopName, shopTime, introduceCode = "";

    PayUtils payUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStatusBar(0, true, true);

        setContentView(R.layout.activity_pay_course);

        orderNo = getIntent().getStringExtra(ORDER);
        courseId = getIntent().getStringExtra(COURSE_ID);
        shopName = getIntent().getStringExtra(SHOP_NAME);
        shopTime = getIntent().getStringExtra(SHOP_TIME);
        String s = getIntent().getStringExtra(MONEY);
        // new BigDecimal throws NumberFormatException on a malformed string and
        // NullPointerException on null, so the launching screen must always supply MONEY.
        allMoney = new BigDecimal(s);


        // The activity is passed both as context and as the OnPayResultListener that receives SDK
        // outcomes; onDestroy releases it.
        payUtils = new PayUtils(this, this);

        init();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        payUtils.onDestory();
    }

    @Override
    public void initView()
    {
        super.initView();
        image_view = $(R.id.image_view);
        tv_title = $(R.id.tv_title);
        tv_content = $(R.id.tv_content);
        tv_age = $(R.id.tv_age);
        tv_type_1 = $(R.id.tv_type_1);
        tv_type_2 = $(R.id.tv_type_2);
        tv_price = $(R.id.tv_price);
        recycler_view = $(R.id.recycler_view);
        // Children are shown as a horizontal strip of avatars.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(manager);
        et_code = $(R.id.et_code);
        ll_score = $(R.id.ll_score);
        tv_score = $(R.id.tv_score);
        ibtn_score_select = $(R.id.ibtn_score_select);
        ll_blance = $(R.id.ll_blance);
        tv_blance_status = $(R.id.tv_blance_status);
        tv_blance = $(R.id.tv_blance);
        ibtn_blance = $(R.id.ibtn_blance);
        ll_ali = $(R.id.ll_ali);
        ibtn_ali = $(R.id.ibtn_ali);
        ll_wechat = $(R.id.ll_wechat);
        ibtn_wechat = $(R.id.ibtn_wechat);
        tv_price_all = $(R.id.tv_price_all);
        btn_pay = $(R.id.btn_pay);
    }

    @Override
    public void initAdapter()
    {
        super.initAdapter();

        // The adapter holds the same children list object, so onNext refills that list in place
        // and notifies instead of replacing it.
        adapter = new RecyclerAdapter<Child>(this, children, R.layout.item_child_pay)
        {
            @Override
            public void bindData(RecyclerViewHolder holder, int position, Child item)
            {
                RoundAngleImageView image = holder.getView(R.id.iv_icon);
                String url = item.getSource_url();
                Glide.with(PayCourseActivity.this).load(url).into(image);
            }
        };
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void initListener()
    {
        super.initListener();
        ll_score.setOnClickListener(this);
        ll_blance.setOnClickListener(this);
        ll_ali.setOnClickListener(this);
        ll_wechat.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
    }

    @Override
    public void initValidata()
    {
        super.initValidata();

        // These requests run asynchronously; their results come back in onNext under
        // GET_COURSE_DETAIL, GET_OSS and GET_CHILDREN_LIST.
        getCourseDetail();
        getCourseChildren();

        String score = "0";
        String score_status = "积分可用";
        tv_score.setText(score + score_status);

        BigDecimal blance = User.getInstance().getBlance();
        String blance_status = "";
        // The status text stays empty when the total does not exceed the balance: a total of 99.00
        // against a balance of 120.50 gives compareTo below zero and an empty status, while 150.00
        // gives the insufficient message. onClick uses that empty text as the flag that allows
        // balance payment.
        if (allMoney.compareTo(blance) > 0)
        {
            blance_status = "余额不足";
        }
        tv_blance_status.setText(blance_status);
        tv_blance.setText("￥" + blance.toString());

        tv_price_all.setText("￥" + allMoney.toString());
    }

    void setBanner(List<OSSModel.DataBean> data)
    {
        // Only the first item is shown; an empty list leaves the image view unchanged.
        if (data.size() > 0)
        {
            OSSModel.DataBean b = data.get(0);
            String url = b.getSource_url();
            Glide.with(this).load(url).into(image_view);
        }
    }

    void setCourseContent(Course course)
    {
        tv_title.setText(course.getCourse_name());
        tv_content.setText(course.getSummary());
        tv_age.setText(course.getAge());
        tv_type_1.setText(course.getCourse_type_name());
        tv_type_2.setText(course.getTag());
        tv_price.setText(course.getPrice());
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ll_score:
                // The points toggle is independent of the payment method and is not read by any
                // payment path here.
                boolean b = ibtn_score_select.isSelected();
                ibtn_score_select.setSelected(!b);
                break;
            case R.id.ll_blance:
                // The label text acts as the flag set in initValidata: empty means the balance
                // covers the total.
                String s = tv_blance_status.getText().toString();
                if (s.isEmpty())
                {
                    // Selecting one method always clears the other two so that at most one is
                    // selected at a time, which pay() relies on.
                    ibtn_blance.setSelected(true);
                    ibtn_ali.setSelected(false);
                    ibtn_wechat.setSelected(false);
                }
                else
                {
                    showShortToast("余额不足");
                }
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
                // At least one method must be selected before anything is sent.
                if (ibtn_wechat.isSelected() || ibtn_ali.isSelected() || ibtn_blance.isSelected())
                {
                    order();
                }
                else
                {
                    Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    void getCourseDetail()
    {
        HashMap<String, String> body = new HashMap<>();
        body.put("course_id", courseId);
        HTTPHelper.getInstance().getCourseDetail(body, RequestAction.GET_COURSE_DETAIL, this);
        HTTPHelper.getInstance().getOss(courseId, RequestAction.GET_OSS, this);
    }

    void getCourseChildren()
    {
        HashMap<String, String> body = new HashMap<>();
        body.put("course_id", courseId);
        HTTPHelper.getInstance().getChildrenList(body, RequestAction.GET_CHILDREN_LIST, this);
    }

    void order()
    {
        introduceCode = et_code.getText().toString();
        // With a code, payment waits for the server check: pay() then runs only from onNext when
        // CHECK_INTRODUCE_CODE succeeds, so a rejected code stops the payment.
        if (introduceCode.isEmpty())
        {
            pay();
        }
        else
        {
            HTTPHelper.getInstance().checkIntroduceCode(introduceCode, RequestAction.CHECK_INTRODUCE_CODE, this);
        }
    }

    void pay()
    {
        // Methods are tested in this order; with nothing selected no request is sent.
        if (ibtn_ali.isSelected())
        {
            AliPay();
        }
        else if (ibtn_blance.isSelected())
        {
            BlancePay();
        }
        else if (ibtn_wechat.isSelected())
        {
            WechatPay();
        }
    }

    /**
     * Balance payment is settled entirely by the server and answered under MONEY_PAY; service_type
     * "2" is used by all three payment requests.
     */
    void BlancePay()
    {
        HashMap<String, String> body = new HashMap<>();
        body.put("user_id", User.getInstance().getUserId());
        body.put("paymoney", allMoney.toString());
        body.put("order_no", orderNo);
        body.put("service_type", "2");
        HTTPHelper.getInstance().moneyPay(body, RequestAction.MONEY_PAY, this);
    }

    /**
     * The server reply is an order string that onNext hands to PayUtils.AliPay.
     */
    void AliPay()
    {
        HashMap<String, String> body = new HashMap<>();
        body.put("order_no", orderNo);
        body.put("service_type", "2");
        body.put("paymoney", allMoney.toString());
        HTTPHelper.getInstance().AliPay(body, RequestAction.PAY_ALI, this);
    }

    /**
     * The server reply carries signed parameters that onNext repacks into a WeChatModel for the
     * SDK.
     */
    void WechatPay()
    {
        HashMap<String, String> body = new HashMap<>();
        body.put("order_no", orderNo);
        body.put("service_type", "2");
        body.put("paymoney", allMoney.toString());
        HTTPHelper.getInstance().WechatPay(body, RequestAction.PAY_WECHAT, this);
    }

    /**
     * Posts COURSE_PAYED to other listeners and then records a message on the server; msg_name is
     * taken from tv_title, so it carries the course name only if GET_COURSE_DETAIL has already
     * filled it in. onNext has no PUSH_MESSAGE branch, so only its errors surface, through
     * onError.
     */
    void pushMessage()
    {
        sendEvent(new EventMessage(EventAction.COURSE_PAYED, null));
        HashMap<String, String> body = new HashMap<>();
        body.put("user_id", User.getInstance().getUserId());
        body.put("msg_type", "0");
        body.put("msg_name", tv_title.getText().toString());
        body.put("services_id", courseId);
        body.put("price", allMoney.toString());
        body.put("shopname", shopName);
        body.put("coursetime", shopTime);
        HTTPHelper.getInstance().pushMessage(body, RequestAction.PUSH_MESSAGE, this);
    }

    @Override
    public void onStart(int requestCode)
    {
        // Loading is shown only for PAY_ALI and MONEY_PAY. It is hidden when MONEY_PAY or
        // PAY_RESULT completes, on any error, when a PAY_ALI reply is rejected, or on SDK cancel
        // or failure, so during an Alipay payment it stays up until the server confirms.
        if (requestCode == RequestAction.PAY_ALI || requestCode == RequestAction.MONEY_PAY)
        {
            showLoading("正在下单...");
        }
    }

    @Override
    public void onCompleted(int requestCode)
    {
        if (requestCode == RequestAction.MONEY_PAY || requestCode == RequestAction.PAY_RESULT)
        {
            hidenLoading();
        }
    }

    @Override
    public void onError(int requestCode)
    {
        // Applies to every request code, including background loads such as GET_OSS.
        showShortToast(getResources().getString(R.string.http_error));
        hidenLoading();
    }

    @Override
    public void onNext(IModel model, int requestCode)
    {
        if (requestCode == RequestAction.GET_CHILDREN_LIST)
        {
            ChildrenListModel m = (ChildrenListModel) model;
            if (handleHttpData(m))
            {
                // Clear then addAll keeps the adapter's list reference while replacing its
                // contents.
                children.clear();
                children.addAll(m.getData());
                adapter.notifyDataSetChanged();
            }
        }
        else if (requestCode == RequestAction.PAY_ALI)
        {
            AliPayModel m = (AliPayModel) model;
            if (handleHttpData(m))
            {
                // The SDK outcome arrives later in onPaySuccess, onPayCancel or onPayFail.
                payUtils.AliPay(m.getData());
            }
            else
            {
                hidenLoading();
            }
        }
        else if (requestCode == RequestAction.PAY_WECHAT)
        {
            WeChatPayModel m = (WeChatPayModel) model;
            if (handleHttpData(m))
            {
                WeChatPayModel.DataBean b = m.getData();
                WeChatModel w = new WeChatModel(b.getAppId(), b.getPackageValue(), b.getTimeStamp(), b.getPrepayId(), b.getNonceStr(), b.getPartnerId(), b.getSign());
                payUtils.WeChatPay(w);
            }
        }
        else if (requestCode == RequestAction.MONEY_PAY)
        {
            // Balance success also refreshes the stored user info so the new balance is picked up,
            // then either opens the course list or binds the code, whose own success branch
            // finishes the screen.
            if (handleHttpData((BEYModel) model))
            {
                showShortToast("支付成功");
                pushMessage();

                User.getInstance().refreshUserInfo();

                if (introduceCode.isEmpty())
                {
                    startNewActivityNoraml(this, MineCourseActivity.class);
                    finish(this);
                }
                else
                {
                    HashMap<String, String> body = new HashMap<>();
                    body.put("intermedia_code", introduceCode);
                    body.put("order_no", orderNo);
                    body.put("course_id", courseId);
                    body.put("user_id", User.getInstance().getUserId());

                    HTTPHelper.getInstance().bindIntroduceCode(body, RequestAction.BIND_INTRODUCE_CODE, this);
                }
            }
        }
        else if (requestCode == RequestAction.PAY_RESULT)
        {
            // PAY_RESULT is the server's confirmation of an SDK payment; unlike the balance branch
            // it neither refreshes the user nor opens the course list.
            if (handleHttpData((BEYModel) model))
            {
                showShortToast("支付成功");
                pushMessage();

                if (introduceCode.isEmpty())
                {
                    finish(this);
                }
                else
                {
                    HashMap<String, String> body = new HashMap<>();
                    body.put("intermedia_code", introduceCode);
                    body.put("order_no", orderNo);
                    body.put("course_id", courseId);
                    body.put("user_id", User.getInstance().getUserId());

                    HTTPHelper.getInstance().bindIntroduceCode(body, RequestAction.BIND_INTRODUCE_CODE, this);
                }
            }
        }
        else if (requestCode == RequestAction.GET_COURSE_DETAIL)
        {
            CourseDetailModel m = (CourseDetailModel) model;

            if (handleHttpData(m))
            {
                setCourseContent(m.getData());
            }
        }
        else if (requestCode == RequestAction.GET_OSS)
        {
            OSSModel m = (OSSModel) model;

            if (handleHttpData(m))
            {
                setBanner(m.getData());
            }
        }
        else if (requestCode == RequestAction.CHECK_INTRODUCE_CODE)
        {
            // Reached only from order(); a rejected code ends here with no payment sent.
            if (handleHttpData((BEYModel) model))
            {
                pay();
            }
        }
        else if (requestCode == RequestAction.BIND_INTRODUCE_CODE)
        {
            if (handleHttpData((BEYModel) model))
            {
                showShortToast("已成功绑定推荐码");
                finish(this);
            }
        }
    }

    @Override
    public void onPaySuccess(int type)
    {
        // Both SDK results share this body and the PAY_RESULT request code, so onNext handles them
        // alike; pay_type is "1" for Alipay and "2" for WeChat, and each goes to its own endpoint.
        HashMap<String, String> body = new HashMap<>();
        body.put("order_no", orderNo);
        body.put("services_type", "2");

        if (type == PayUtils.PayUtils_ALI)
        {
            showShortToast("支付宝支付成功");
            body.put("pay_type", "1");
            HTTPHelper.getInstance().resultPay(body, RequestAction.PAY_RESULT, this);
        }
        else if (type == PayUtils.PayUtils_WECHAT)
        {
            showShortToast("微信支付成功");
            body.put("pay_type", "2");
            body.put("transactionId", "");
            HTTPHelper.getInstance().resultWxPay(body, RequestAction.PAY_RESULT, this);
        }
    }

    @Override
    public void onPayCancel()
    {
        // Cancel and failure both clear the loading shown when the PAY_ALI request started.
        showShortToast("支付失败");
        hidenLoading();
    }

    @Override
    public void onPayFail()
    {
        showShortToast("支付失败");
        hidenLoading();
    }
}
