/*
 * Lets the signed-in user replace their phone number through three chained requests: an SMS code
 * is requested for the new number, the entered code is checked, and the reset request is sent only
 * after that check succeeds. Each request reports back through onNext with a RequestAction tag,
 * and that tag picks the next step, so server responses drive the order rather than the click
 * handlers. The number that passed validation in getCode is stored in the phone field and reused
 * by both later requests.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.graphics.Color;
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
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.utils.TimeCounter;

import java.util.HashMap;

public class PhoneResetActivity extends BEYActivity implements View.OnClickListener, ResultSubscriber.OnResultListener {


    EditText et_phone;

    Button btn_code;

    EditText et_code;

    Button btn_commit;

    //手机号
    String phone = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(Color.TRANSPARENT, true, true);
        setContentView(R.layout.activity_phone_reset);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        et_phone = $(R.id.et_phone);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_code:
                getCode();
                break;
            case R.id.btn_commit:
                commit();
                break;
            default:
                break;
        }
    }

    /**
     * Rejects numbers that PhoneUtils does not accept and numbers equal to the user's current
     * phone before any request is made. Only a number that passes both checks is stored in the
     * phone field.
     */
    void getCode() {
        String phone = et_phone.getText().toString();
        if (!PhoneUtils.isMobileNO(phone)) {
            showShortToast("请输入正确的手机号");
            return;
        }
        if (phone.equals(User.getInstance().getUserPhone())) {
            showShortToast("与当前手机号码一致，请修改新的手机号");
            return;
        }
        // Stored so that the later check and reset requests use the number the code was sent to.
        // commit and send read this field, not the text box, so later edits to the box are
        // ignored.
        this.phone = phone;
        HashMap<String, String> param = new HashMap<>();
        param.put("tel", phone);
        HTTPHelper.getInstance().sendSmsCode(param, RequestAction.SEND_SMS_CODE, this);
    }

    /**
     * Called only after the server accepts the code request. It disables the code button and shows
     * each count that TimeCounter reports for the 60 passed in.
     */
    void count() {
        btn_code.setClickable(false);
        TimeCounter.Default.count(60, new TimeCounter.onTimerCounter() {
            @Override
            public void onCount(int number) {
                btn_code.setText(number + "s");
                // When the callback reports 0, the button becomes clickable again and gets its
                // original label back, which allows another request.
                if (number == 0) {
                    btn_code.setClickable(true);
                    btn_code.setText("获取验证码");
                }
            }
        });
    }

    void commit() {
        String code = et_code.getText().toString();
        // Only input of exactly six characters is sent. Input such as "12345" or "" shows the
        // prompt, and no request is made.
        if (code.isEmpty() || code.length() != 6) {
            showShortToast("请输入收到的短信验证码");
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("tel", phone);
        param.put("code", code);
        HTTPHelper.getInstance().checkSmsCode(param, RequestAction.CHECK_SMS_CODE, this);
    }

    /**
     * Sends the stored number together with the user id. It is reached only from onNext, after the
     * code check has succeeded.
     */
    void send() {
        HashMap<String, String> param = new HashMap<>();
        param.put("tel", phone);
        param.put("user_id", User.getInstance().getUserId());
        HTTPHelper.getInstance().resetPhone(param, RequestAction.RESET_PHONE, this);
    }

    @Override
    public void onError(int which) {
        // Every failed request shows the same message, whichever step it was.
        showShortToast(getResources().getString(R.string.http_error));

    }

    @Override
    public void onStart(int which) {

    }

    @Override
    public void onNext(IModel model, int which) {
        // The which tag tells the three responses apart, and each branch casts to the model type
        // of its own request. If handleHttpData rejects a response, the chain stops at that step.
        if (which == RequestAction.SEND_SMS_CODE) {
            SMSCodeModel m = (SMSCodeModel) model;
            if (!handleHttpData(m)) return;
            showShortToast("验证码请求成功");
            count();
        } else if (which == RequestAction.CHECK_SMS_CODE) {
            SMSCodeCheckModel m = (SMSCodeCheckModel) model;
            if (!handleHttpData(m)) return;
            //请求重置
            send();
        } else if (which == RequestAction.RESET_PHONE) {
            BEYModel m = (BEYModel) model;
            if (!handleHttpData(m)) return;
            showShortToast("手机号修改成功");
            // Asks User to refresh its info after the number change is accepted, then closes the
            // screen.
            User.getInstance().refreshUserInfo();
            finish(this);
        }
    }

    @Override
    public void onCompleted(int which) {

    }
}
