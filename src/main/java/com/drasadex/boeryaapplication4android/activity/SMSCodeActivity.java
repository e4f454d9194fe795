/*
 * Checks the SMS code for the number passed in the intent, then either continues registration or
 * completes a third-party login. The intent supplies the phone under SMSCodeActivity_PHONE and, in
 * binding mode, the third-party info under MODE; whether MODE is present decides the branch after
 * a successful check. SMSCodeView triggers the check once a code is entered. In register mode a
 * successful check leads to PassWordActivity. In binding mode it leads to a bind request whose
 * login response signs the user in, opens MainActivity and posts a LOGIN_SUCCESS event.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.tysharelibrary.TYSocietyLoginShareUtils;
import com.ty.tysharelibrary.TYSocietyUserInfoBean;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.LoginModel;
import com.drasadex.boeryaapplication4android.network.model.SMSCodeCheckModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.views.SMSCodeView;

import java.util.HashMap;

public class SMSCodeActivity extends BEYActivity implements SMSCodeView.onSMSCodeInputedListener, ResultSubscriber.OnResultListener {

    //是否是注册
    boolean isRegister;

    //第三方信息
    TYSocietyUserInfoBean infoBean;

    String phone;

    /**
     * Holds the same key string as RegisterActivity.MODE; its presence means binding mode.
     */
    public static String MODE = "MODE";

    public static String SMSCodeActivity_PHONE = "SMSCodeActivity_PHONE";

    SMSCodeView code_view;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(Color.TRANSPARENT, true, true);
        setContentView(R.layout.activity_smscode);
        isRegister = true;
        if (getIntent().hasExtra(MODE)) {
            infoBean = (TYSocietyUserInfoBean) getIntent().getSerializableExtra(MODE);
            isRegister = false;
        }
        // Read once here and sent with both the code check and the bind request.
        phone = getIntent().getStringExtra(SMSCodeActivity_PHONE);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        code_view = $(R.id.code_view);
    }

    @Override
    public void initListener() {
        super.initListener();
        code_view.setListener(this);
    }

    @Override
    public void onSMSCodeInputed(String smsCode) {
        //校验验证码
        HashMap<String, String> param = new HashMap<>();
        param.put("tel", phone);
        param.put("code", smsCode);
        HTTPHelper.getInstance().checkSmsCode(param, RequestAction.CHECK_SMS_CODE, this);
    }

    /**
     * Reached only in binding mode, where infoBean has been read from the intent. The platform
     * sets the type value and a matching id key; for example, QQ gives type "qq" with the union id
     * under "qqid". For any other platform neither key is added, but the nickname and avatar are
     * still sent.
     */
    void bindThird() {
        HashMap<String, String> param = new HashMap<>();
        param.put("tel", phone);
        if (infoBean.getPlatform() == TYSocietyLoginShareUtils.PLATFORM.QQ) {
            param.put("type", "qq");
            param.put("qqid", infoBean.getUnionId());
        } else if (infoBean.getPlatform() == TYSocietyLoginShareUtils.PLATFORM.WECHAT_FRIEND) {
            param.put("type", "weixin");
            param.put("weixinid", infoBean.getUnionId());
        } else if (infoBean.getPlatform() == TYSocietyLoginShareUtils.PLATFORM.SINA) {
            param.put("type", "weibo");
            param.put("weiboid", infoBean.getUnionId());
        }
        param.put("nickname", infoBean.getNickName());
        param.put("headerimg", infoBean.getIconUrl());
        HTTPHelper.getInstance().bindThirdLogin(param, RequestAction.BIND_THIRD_LOGIN, this);
    }

    @Override
    public void onError(int which) {
        showShortToast(getResources().getString(R.string.http_error));

    }

    @Override
    public void onStart(int which) {

    }

    @Override
    public void onNext(IModel model, int which) {
        if (which == RequestAction.CHECK_SMS_CODE) {
            SMSCodeCheckModel m = (SMSCodeCheckModel) model;
            if (!handleHttpData(m)) return;
            // In register mode the user moves on to setting a password for the checked number. In
            // binding mode the bind request is sent instead.
            if (isRegister) {
                showShortToast("验证码验证成功");
                Intent intent = new Intent(this, PassWordActivity.class);
                intent.putExtra(PassWordActivity.PassWordActivity_PHONE, phone);
                startNewActivityNoramlWithIntent(intent);
                finish(this);
            } else {
                bindThird();
            }

        } else if (which == RequestAction.BIND_THIRD_LOGIN) {
            LoginModel m = (LoginModel) model;
            if (!handleHttpData(m)) return;
            // The bind response acts as a login: its data goes to User.login before MainActivity
            // opens and the LOGIN_SUCCESS event is posted for other listeners.
            User.getInstance().login(m.getData());
            showShortToast("登录成功");
            startNewActivityUp(this, MainActivity.class);
            sendEvent(new EventMessage(EventAction.LOGIN_SUCCESS, null));
            finish(this);
        }
    }

    @Override
    public void onCompleted(int which) {

    }
}
