/*
 * Registers an account by taking a password typed twice and sending it with the phone number
 * handed in through the launching intent. register() checks the two fields locally and only then
 * calls HTTPHelper with the REGISTER request code. The reply comes back through the
 * ResultSubscriber callbacks, where onNext finishes the screen once handleHttpData accepts the
 * RegisterModel.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.RegisterModel;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.util.HashMap;

public class PassWordActivity extends BEYActivity implements View.OnClickListener, ResultSubscriber.OnResultListener
{
    /**
     * Intent extra key under which the launching screen must put the phone number; onCreate reads
     * it before init().
     */
    public static String PassWordActivity_PHONE = "PassWordActivity_PHONE";


    EditText et_pw_1, et_pw_2,et_code;
    Button btn_commit;
    String phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStatusBar(0, true, true);

        setContentView(R.layout.activity_password);

        // If the extra is absent, phone stays null and register() still puts that null under
        // "tel".
        phone = getIntent().getStringExtra(PassWordActivity_PHONE);
        init();
    }

    @Override
    public void initView()
    {
        super.initView();
        et_pw_1 = $(R.id.et_pw_1);
        et_pw_2 = $(R.id.et_pw_2);
        et_code = $(R.id.et_code);
        btn_commit = $(R.id.btn_commit);
    }

    @Override
    public void initListener()
    {
        super.initListener();

        btn_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_commit:
                register();
                break;
        }
    }

    void register()
    {
        String pw_1 = et_pw_1.getText().toString();
        String pw_2 = et_pw_2.getText().toString();

            // The checks run in order and only the first failing one shows a toast; the request is
            // sent only when both fields are non-empty and equal.
            if (pw_1.isEmpty())
            {
                showShortToast("密码不能为空");
            }
            else if (pw_2.isEmpty())
            {
                showShortToast("请再次输入确认密码");
            }
            else if (!pw_1.equals(pw_2))
            {
                showShortToast("两次密码不相同");
            }
            else
            {
                String code = et_code.getText().toString();
                HashMap<String, String> body = new HashMap<>();
                body.put("password", pw_1);
                body.put("tel", phone);
                HTTPHelper.getInstance().register(body, RequestAction.REGISTER, this);
            }

    }

    @Override
    public void onStart(int requestCode)
    {

    }

    @Override
    public void onCompleted(int requestCode)
    {

    }

    @Override
    public void onError(int requestCode)
    {
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel model, int requestCode)
    {
        if (requestCode == RequestAction.REGISTER)
        {
            // The cast holds because REGISTER is only ever passed along with HTTPHelper.register
            // in this class.
            RegisterModel m = (RegisterModel) model;

            // The success toast and finish happen only when handleHttpData returns true; otherwise
            // the screen stays open.
            if (handleHttpData(m))
            {
                showShortToast("注册成功，请返回登录");
                finish(this);
            }
        }
    }
}
