/*
 * Runs the login screen with two routes: phone number plus password, or a QQ, WeChat or Weibo
 * account through the social login helper. Both routes send a request through HTTPHelper with this
 * activity as listener, and onNext tells the replies apart by request tag. A successful reply is
 * stored in the User singleton, MainActivity is opened, a LOGIN_SUCCESS event is broadcast and
 * this screen finishes. The profile from a social login is kept in infoBean so that a 4002 reply
 * to the third-party request can hand it to RegisterActivity. onActivityResult passes results on
 * to the social login helper.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.utils.PhoneUtils;
import com.ty.baselibrary.utils.TYLog;
import com.ty.tysharelibrary.TYSocietyLoginShareUtils;
import com.ty.tysharelibrary.TYSocietyLoginShareUtils.PLATFORM;
import com.ty.tysharelibrary.TYSocietyUserInfoBean;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.LoginModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.util.HashMap;

/**
 * One instance handles clicks for every tappable view and results for both network requests, told
 * apart by view id and by request tag.
 */
public class LoginActivity extends BEYActivity implements View.OnClickListener, ResultSubscriber.OnResultListener {
    EditText et_phone;
    ImageView iv_clear;
    EditText et_password;
    ImageView iv_show;
    TextView tv_forget_pw;
    ImageView iv_qq;
    ImageView iv_wechat;
    ImageView iv_sina;
    Button btn_login;

    /**
     * True while the password is shown as plain text; each tap on iv_show flips it.
     */
    boolean showPW = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0, true, true);
        setContentView(R.layout.activity_login);

        init();

    }

    @Override
    public void initView() {
        super.initView();
        et_phone = $(R.id.et_phone);
        iv_clear = $(R.id.iv_clear);
        et_password = $(R.id.et_password);
        iv_show = $(R.id.iv_show);
        tv_forget_pw = $(R.id.tv_forget_pw);
        iv_qq = $(R.id.iv_qq);
        iv_wechat = $(R.id.iv_wechat);
        iv_sina = $(R.id.iv_sina);
        btn_login = $(R.id.btn_login);
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_clear.setOnClickListener(this);
        iv_show.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        iv_qq.setOnClickListener(this);
        iv_wechat.setOnClickListener(this);
        iv_sina.setOnClickListener(this);
        tv_forget_pw.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.iv_clear:
                et_phone.setText("");
                break;
            // When the password is shown, PasswordTransformationMethod masks it again; otherwise
            // HideReturnsTransformationMethod shows the text as typed. The flag flips only after
            // that, so it always describes what is currently on screen.
            case R.id.iv_show:
                if(showPW)
                {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                else
                {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                showPW = !showPW;
                break;

            // Each social icon maps to a platform constant; WeChat uses WECHAT_FRIEND, which is
            // also the constant checkUser tests for.
            case R.id.iv_qq:
                thridLogin(PLATFORM.QQ);
                break;
            case R.id.iv_wechat:
                thridLogin(PLATFORM.WECHAT_FRIEND);
                break;
            case R.id.iv_sina:
                thridLogin(PLATFORM.SINA);
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_forget_pw:
                startNewActivityNoraml(this, ForgetPWDActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a loading dialog, then starts the social login; the success, cancel and fail callbacks
     * each hide it again, and only success goes on to checkUser.
     */
    void thridLogin(int platform)
    {
        showLoading("Loding...");
        TYSocietyLoginShareUtils.login(this, platform, new TYSocietyLoginShareUtils.LoginListener() {
            @Override
            public void onLoginStart(int i) {
            }
            @Override
            public void onLoginSuccess(int platform, TYSocietyUserInfoBean tySocietyUserInfoBean) {
                // Logs the whole social profile as JSON.
                TYLog.e(TAG, "用户信息---->" + new Gson().toJson(tySocietyUserInfoBean));
                hidenLoading();
                checkUser(platform, tySocietyUserInfoBean);
            }
            @Override
            public void onLoginCancel(int i) {
                hidenLoading();
                showShortToast("取消登录");
            }
            @Override
            public void onLoginFail(int platform, Throwable throwable) {
                hidenLoading();
                showShortToast("登录失败");
            }
        });
    }

    /**
     * Checks the phone number first and then the password, and stops at the first failure with a
     * toast, so no request is sent. Only isEmpty is tested, so a password made only of spaces
     * still passes.
     */
    void login()
    {
        String phone = et_phone.getText().toString();

        if(!PhoneUtils.isMobileNO(phone))
        {
            showShortToast("请输入正确的手机号");
            return;
        }
        String password = et_password.getText().toString();

        if(password.isEmpty())
        {
            showShortToast("请输入密码");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("tel", phone);
        map.put("password", password);

        // request tag 1003: phone/password login
        HTTPHelper.getInstance().login(map, RequestAction.LOGIN, this);
    }

    /**
     * Builds the request from the social profile: a type value plus an id key for that platform,
     * both filled from getUnionId. For a platform outside the three branches the map stays empty
     * and the request is still sent.
     */
    void checkUser(int platform, TYSocietyUserInfoBean userInfoBean)
    {
        // Saved before the request is sent, because the 4002 branch in onNext reads it when the
        // reply arrives.
        this.infoBean = userInfoBean;

        HashMap<String ,String> map = new HashMap<>();
        if(platform == PLATFORM.QQ)
        {
            map.put("type", "qq");
            map.put("qqid", userInfoBean.getUnionId());
        }
        else if(platform == PLATFORM.WECHAT_FRIEND)
        {
            map.put("type", "weixin");
            map.put("weixinid", userInfoBean.getUnionId());
        }
        else if(platform == PLATFORM.SINA)
        {
            map.put("type", "weibo");
            map.put("weiboid", userInfoBean.getUnionId());
        }

        // request tag 1006: third-party login
        HTTPHelper.getInstance().thirdLogin(map, RequestAction.THIRD_LOGIN, this);
    }

    /**
     * Profile from the latest successful social login; null until one has happened.
     */
    TYSocietyUserInfoBean infoBean;

    /**
     * A loading dialog is shown only for the third-party request; the phone login request shows
     * none.
     */
    @Override
    public void onStart(int tag) {
        if(tag == RequestAction.THIRD_LOGIN)
        {
            showLoading("Login...");
        }
    }
    @Override
    public void onCompleted(int tag) {
        if(tag == RequestAction.THIRD_LOGIN)
        {
            hidenLoading();
        }
    }
    @Override
    public void onError(int tag) {
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel model, int tag) {
        // For both tags the reply is cast to LoginModel, and the success steps run only when
        // handleHttpData returns true.
        if(tag == RequestAction.LOGIN)
        {
            LoginModel loginModel = (LoginModel) model;

            if(handleHttpData(loginModel))
            {
                // The user is stored before MainActivity starts and before the event is sent, so
                // both already see the logged-in state.
                User.getInstance().login(loginModel.getData());
                showShortToast("登录成功");
                startNewActivityUp(this, MainActivity.class);
                // event 20000 tells other screens that login succeeded
                sendEvent(new EventMessage(EventAction.LOGIN_SUCCESS, null));
                finish(this);
            }
        }
        else if(tag == RequestAction.THIRD_LOGIN)
        {
            LoginModel loginModel = (LoginModel) model;

            if(handleHttpData(loginModel))
            {
                User.getInstance().login(loginModel.getData());
                showShortToast("登录成功");
                startNewActivityUp(this, MainActivity.class);
                sendEvent(new EventMessage(EventAction.LOGIN_SUCCESS, null));
                finish(this);

            }
            else
            {
                // When the third-party login is refused with code 4002, RegisterActivity opens
                // with the saved social profile under its MODE extra and this screen stays open;
                // any other failure code leads to nothing here.
                if(loginModel.getCode() == 4002)
                {
                    Intent intent = new Intent(this, RegisterActivity.class);
                    intent.putExtra(RegisterActivity.MODE, infoBean);
                    startNewActivityNoramlWithIntent(intent);
                }
            }
        }
    }

    /**
     * Passes every activity result on to the social login helper.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TYSocietyLoginShareUtils.onActivityResult(this, requestCode, resultCode, data);
    }
}
