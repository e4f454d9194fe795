/*
 * Shows the activity_kefu layout under a transparent status bar; initView is overridden without
 * calling super, so no views are looked up or wired here.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;

public class KefuActivity extends BEYActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(Color.TRANSPARENT,true,true);
        setContentView(R.layout.activity_kefu);
        init();

    }

    @Override
    public void initView() {
    }
}
