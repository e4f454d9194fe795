/*
 * Offers a choice between registering, logging in, or going on to MainActivity without an account.
 * Register and login open their screens and leave this one on the back stack; skipping finishes
 * it. It also closes itself when the LOGIN_SUCCESS event from LoginActivity arrives, so it is gone
 * after a successful login.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ty.baselibrary.eventbus.EventMessage;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.tags.EventAction;

public class LoginAndRegisterActivity extends BEYActivity implements View.OnClickListener {
    Button btn_register;
    Button btn_login;
    LinearLayout ll_nologin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0, false, true);
        setContentView(R.layout.activity_loginandregister);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        btn_register = $(R.id.btn_register);
        btn_login = $(R.id.btn_login);
        ll_nologin = $(R.id.ll_nologin);
    }

    @Override
    public void initListener() {
        super.initListener();
        btn_register.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        ll_nologin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Register and login keep this screen open, so pressing back there returns here.
        if(v.getId() == R.id.btn_register)
        {
            startNewActivityNoraml(this, RegisterActivity.class);
        }
        else if(v.getId() == R.id.btn_login)
        {
            startNewActivityNoraml(this, LoginActivity.class);
        }
        else if(v.getId() == R.id.ll_nologin)
        {
            startNewActivityNoraml(this, MainActivity.class);
            finish(this);
        }
    }

    /**
     * Only LOGIN_SUCCESS is handled; the base class receives every message first.
     */
    @Override
    public void onEventBus(EventMessage msg) {
        super.onEventBus(msg);
        // 20000: login succeeded
        if(msg.getTag() == EventAction.LOGIN_SUCCESS)
        {
            finish(this);
        }
    }
}
