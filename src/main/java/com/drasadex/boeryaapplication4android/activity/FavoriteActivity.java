/*
 * Shows a menu of four favourite categories. A tap on any row opens FavoriteListActivity with the
 * matching MODE value, so one list screen serves all four kinds of favourite.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;

public class FavoriteActivity extends BEYActivity implements View.OnClickListener{

    LinearLayout ll_course, ll_huodong, ll_coupon, ll_bbs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0,true,true);
        setContentView(R.layout.activity_favorite);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        ll_course = $(R.id.ll_course);
        ll_huodong = $(R.id.ll_huodong);
        ll_coupon = $(R.id.ll_coupon);
        ll_bbs = $(R.id.ll_bbs);
    }

    @Override
    public void initListener() {
        super.initListener();
        ll_course.setOnClickListener(this);
        ll_huodong.setOnClickListener(this);
        ll_coupon.setOnClickListener(this);
        ll_bbs.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row id maps to exactly one mode; taps on other views fall through the switch and do
        // nothing.
        switch (v.getId()){
            case R.id.ll_course:
                clickFav(FavoriteListActivity.MODE_COURSE);
                break;
            case R.id.ll_huodong:
                clickFav(FavoriteListActivity.MODE_HUODONG);
                break;
            case R.id.ll_coupon:
                clickFav(FavoriteListActivity.MODE_COUPON);
                break;
            case R.id.ll_bbs:
                clickFav(FavoriteListActivity.MODE_BBS);
                break;
        }
    }

    /**
     * mode must be one of the FavoriteListActivity.MODE_* constants. It is passed unchanged as the
     * MODE extra.
     */
    void clickFav(int mode){
        Intent intent = new Intent(this,FavoriteListActivity.class);
        intent.putExtra(FavoriteListActivity.MODE, mode);
        // Goes through the base class helper rather than calling startActivity directly.
        startNewActivityNoramlWithIntent(intent);
    }
}
