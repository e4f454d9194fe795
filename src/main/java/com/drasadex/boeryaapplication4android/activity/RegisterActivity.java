/*
 * First step of both sign-up and phone binding after a third-party login. The user enters a phone
 * number, an SMS code is requested, and on success SMSCodeActivity is opened with that number. The
 * mode comes from the launching intent: when it carries a MODE extra, the third-party user info is
 * read from it and passed on to the next screen; otherwise the screen works as registration. The
 * title text follows the same mode.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.utils.PhoneUtils;
import com.ty.tysharelibrary.TYSocietyUserInfoBean;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.SMSCodeModel;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.views.TYNavigationView;

import java.util.HashMap;

public class RegisterActivity extends BEYActivity implements View.OnClickListener, ResultSubscriber.OnResultListener {
    /**
     * Intent key for the third-party user info. The key being present is enough to switch off
     * register mode.
     */
    public static String MODE = "MODE";
    //是否是注册
    boolean isRegister;

    //第三方信息
    TYSocietyUserInfoBean infoBean;


    TYNavigationView navigation_bar;

    EditText et_phone;

    ImageView iv_clear;

    Button btn_code;

    TextView tv_xy;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(Color.TRANSPARENT, true, true);
        setContentView(R.layout.activity_register);
        // Registration is the default; it is cleared only when MODE is present.
        isRegister = true;
        if (getIntent().hasExtra(MODE)) {
            infoBean = (TYSocietyUserInfoBean) getIntent().getSerializableExtra(MODE);
            isRegister = false;
        }
        init();
    }

    @Override
    public void initView() {
        super.initView();
        navigation_bar = $(R.id.navigation_bar);
        navigation_bar.setTitleViewText(isRegister ? "用户注册" : "手机号绑定");
        et_phone = $(R.id.et_phone);
        iv_clear = $(R.id.iv_clear);
        btn_code = $(R.id.btn_code);
        tv_xy = $(R.id.tv_xy);
    }

    @Override
    public void initListener() {
        super.initListener();
        btn_code.setOnClickListener(this);

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the field has text, so it hides again after
                // iv_clear empties the field.
                iv_clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        iv_clear.setOnClickListener(this);
        tv_xy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_code:
                //获取验证码/下一步
                getCode();
                break;
            case R.id.iv_clear:
                // Emptying the field also hides this icon, through the watcher set in
                // initListener.
                et_phone.setText("");
                break;
            case R.id.tv_xy:
                // Opens the user agreement page in whatever app handles ACTION_VIEW for the link.
                Uri uri = Uri.parse("http://www.app.example/mobile/userxy.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    //获取验证码
    String phoneNumber;

    /**
     * Validates the number with PhoneUtils and stores it only when it is valid. The stored value,
     * not the text field, is what goes to the next screen.
     */
    void getCode() {
        String phone = et_phone.getText().toString();
        if (!PhoneUtils.isMobileNO(phone)) {
            showShortToast("请输入正确的手机号");
            return;
        }
        // Kept because onNext runs later and needs the number that was sent, not whatever the
        // field holds by then.
        this.phoneNumber = phone;
        HashMap<String, String> param = new HashMap<>();
        param.put("tel", phone);
        HTTPHelper.getInstance().sendSmsCode(param, RequestAction.SEND_SMS_CODE, this);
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
        if (which == RequestAction.SEND_SMS_CODE) {
            SMSCodeModel m = (SMSCodeModel) model;
            if (!handleHttpData(m)) return;
            showShortToast("验证码请求成功");
            Intent intent = new Intent(this, SMSCodeActivity.class);
            intent.putExtra(SMSCodeActivity.SMSCodeActivity_PHONE, phoneNumber);
            // In binding mode, the third-party info is passed on under SMSCodeActivity's MODE key.
            // That key's presence is what switches the next screen out of register mode as well.
            if (!isRegister) {
                intent.putExtra(SMSCodeActivity.MODE, infoBean);
            }
            startNewActivityNoramlWithIntent(intent);
            finish(this);
        }
    }

    @Override
    public void onCompleted(int which) {

    }
}
