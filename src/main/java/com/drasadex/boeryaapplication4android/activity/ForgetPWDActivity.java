/*
 * Resets a forgotten password through four chained server calls, each started from the previous
 * call's success in onNext: a phone check, an SMS code send, a code check, then the reset itself.
 * clickCode records the number in phone. clickCommit later reuses that field and pwd, so the
 * number sent at reset is the one the code was requested for. Every request names this activity as
 * listener and is told apart only by its RequestAction code. A failed step stops the chain with a
 * toast.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.utils.PhoneUtils;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.SMSCodeCheckModel;
import com.drasadex.boeryaapplication4android.network.model.SMSCodeModel;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.utils.NumberUtils;
import com.drasadex.boeryaapplication4android.utils.TimeCounter;

import java.util.HashMap;

public class ForgetPWDActivity extends BEYActivity implements View.OnClickListener, ResultSubscriber.OnResultListener {
    EditText et_phone;
    EditText et_pwd_1;
    EditText et_pwd_2;
    EditText et_code;
    Button btn_code;
    Button btn_commit;
    /**
     * Empty until clickCode accepts a number, and clickCommit treats empty as "no code requested
     * yet". pwd holds the new password between clickCommit and the RESET_PWD request.
     */
    String phone = "";
    String pwd = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0, true, true);
        setContentView(R.layout.activity_forget_pwd);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        et_phone = $(R.id.et_phone);
        et_pwd_1 = $(R.id.et_pwd_1);
        et_pwd_2 = $(R.id.et_pwd_2);
        et_code = $(R.id.et_code);
        btn_code = $(R.id.btn_code);
        btn_commit = $(R.id.btn_commit);
    }

    @Override
    public void initListener() {
        super.initListener();
        btn_code.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_code:
                clickCode();
                break;
            case R.id.btn_commit:
                clickCommit();
                break;
        }
    }

    void clickCode() {
        String enteredPhone = et_phone.getText().toString();
        if (!PhoneUtils.isMobileNO(enteredPhone)) {
            showShortToast("请输入正确的手机号");
            return;
        }
        // Recorded as soon as the local format check passes, before the server has answered the
        // phone check.
        phone = enteredPhone;
        HTTPHelper.getInstance().checkPhone(enteredPhone, RequestAction.CHECK_PHONE, this);
    }

    void clickCommit() {
        if (phone.length() == 0) {
            showShortToast("请先获取验证码");
            return;
        }
        String pwd1 = et_pwd_1.getText().toString();
        String pwd2 = et_pwd_2.getText().toString();
        if (pwd1.length() == 0) {
            showShortToast("请输入新密码");
            return;
        }
        if (!pwd1.equals(pwd2)) {
            showShortToast("两次密码输入的不一样");
            return;
        }
        pwd = pwd1;
        String code = et_code.getText().toString();
        // The code must be exactly six characters, all numeric: "12345" fails on length, and
        // "12a456" fails the numeric check.
        if (code.length() != 6 || !NumberUtils.isNumeric(code)) {
            showShortToast("请输入正确的验证码");
            return;
        }
        String enteredPhone = et_phone.getText().toString();
        // If the field was edited after the code was requested, the stored number no longer
        // matches and the user must request a new code.
        if (phone.equals(enteredPhone)) {
            HashMap map = new HashMap();
            map.put("tel", phone);
            map.put("code", code);
            HTTPHelper.getInstance().checkSmsCode(map, RequestAction.CHECK_SMS_CODE, this);
        } else {
            showShortToast("手机号发生改变,请重新获取验证码");
        }
    }

    void smsCode() {
        // Each tick shows the remaining seconds on the button and keeps it unclickable, so another
        // code can't be requested mid-count. The tick with second 0 restores the label and makes
        // the button clickable again.
        TimeCounter.Default.count(60, new TimeCounter.onTimerCounter() {
            @Override
            public void onCount(int second) {
                btn_code.setClickable(false);
                btn_code.setText(second + " s");
                if (second == 0) {
                    btn_code.setClickable(true);
                    btn_code.setText("获取验证码");
                }
            }
        });
    }

    @Override
    public void onStart(int requestCode) {
    }

    @Override
    public void onCompleted(int requestCode) {
    }

    @Override
    public void onError(int requestCode) {
        // The same generic message is shown for every request code, and the chain simply stops at
        // the failed step.
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel iModel, int requestCode) {
        if (requestCode == RequestAction.CHECK_PHONE) {
            if (handleHttpData((BEYModel) iModel)) {
                HashMap map = new HashMap();
                map.put("tel", phone);
                // Uses the stored phone rather than the field, so the SMS goes to the number that
                // passed clickCode.
                HTTPHelper.getInstance().sendSmsCode(map, RequestAction.SEND_SMS_CODE, this);
            }
        } else if (requestCode == RequestAction.SEND_SMS_CODE) {
            if (handleHttpData((SMSCodeModel) iModel)) {
                showShortToast("验证码请求成功");
                smsCode();
            }
        } else if (requestCode == RequestAction.CHECK_SMS_CODE) {
            if (handleHttpData((SMSCodeCheckModel) iModel)) {
                HashMap map = new HashMap();
                map.put("tel", phone);
                map.put("password", pwd);
                // pwd was captured in clickCommit before the code check was sent, so the reset
                // uses the passwords confirmed at that moment.
                HTTPHelper.getInstance().resetPWD(map, RequestAction.RESET_PWD, this);
            }
        } else if (requestCode == RequestAction.RESET_PWD) {
            if (handleHttpData((BEYModel) iModel)) {
                showShortToast("密码修改成功");
                finish(this);
            }
        }
    }
}
