/*
 * Shows the signed-in user's profile header (avatar, name, phone) and a set of menu rows that open
 * other screens. Profile values come from the User singleton. A pull-down calls
 * User.refreshUserInfo, and the new data arrives later as a REFRESH_USER_INFO event, which stops
 * the spinner and redraws the header. initView binds every view field and initListener then uses
 * those same fields, so views must be bound before listeners are attached. Clicks from every row
 * go to one onClick, which picks the target screen by view id and checks login for some rows.
 */
package com.drasadex.boeryaapplication4android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.widget.RoundAngleImageView;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.activity.AccountActivity;
import com.drasadex.boeryaapplication4android.activity.AddressActivity;
import com.drasadex.boeryaapplication4android.activity.HuoDongMineActivity;
import com.drasadex.boeryaapplication4android.activity.MineBbsActivity;
import com.drasadex.boeryaapplication4android.activity.MineChildrenActivity;
import com.drasadex.boeryaapplication4android.activity.MineCourseActivity;
import com.drasadex.boeryaapplication4android.activity.MineInfoActivity;
import com.drasadex.boeryaapplication4android.activity.MineOrderActivity;
import com.drasadex.boeryaapplication4android.activity.MyMatchActivity1;
import com.drasadex.boeryaapplication4android.activity.SettingActivity;
import com.drasadex.boeryaapplication4android.base.BEYFragment;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.EventAction;

public class MineFragment extends BEYFragment implements View.OnClickListener, OnRefreshListener {
    /**
     * Its spinner is stopped only in onEventBus, so it stays visible until the user-info event is
     * posted.
     */
    SmartRefreshLayout refreshLayout;
    RoundAngleImageView iv_icon;
    TextView tv_name, tv_phone;
    LinearLayout ll_mine_order;
    LinearLayout ll_children;
    LinearLayout ll_match;
    LinearLayout ll_address;
    LinearLayout ll_mine_course;
    LinearLayout ll_mine_huodong;
    LinearLayout ll_setting;
    LinearLayout ll_mine_bbs;
    LinearLayout ll_account;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_* attributes in the XML have no parent
        // to resolve against; the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_mine, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init is called here, after inflation, so the $ lookups done during initialisation have a
        // view to search.
        init();
    }

    @Override
    public void onEventBus(EventMessage eventMessage) {
        // user info refreshed
        if(eventMessage.getTag() == EventAction.REFRESH_USER_INFO){
            refreshLayout.finishRefresh();
            setUserInfo();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Every field bound here is dereferenced in initListener, so an id missing from
        // fragment_mine would fail there.
        refreshLayout = $(R.id.refreshLayout);
        iv_icon = $(R.id.iv_icon);
        tv_name = $(R.id.tv_name);
        tv_phone = $(R.id.tv_phone);
        ll_mine_order = $(R.id.ll_mine_order);
        ll_children = $(R.id.ll_children);
        ll_match = $(R.id.ll_match);
        ll_address = $(R.id.ll_address);
        ll_mine_course = $(R.id.ll_mine_course);
        ll_mine_huodong = $(R.id.ll_mine_huodong);
        ll_setting = $(R.id.ll_setting);
        ll_mine_bbs = $(R.id.ll_mine_bbs);
        ll_account = $(R.id.ll_account);
    }

    @Override
    public void initListener() {
        super.initListener();
        refreshLayout.setOnRefreshListener(this);
        // Only pull-down is used; load-more is turned off because nothing on this page is paged.
        refreshLayout.setEnableLoadMore(false);
        // All rows share this fragment as their listener; onClick tells them apart by view id.
        iv_icon.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        ll_children.setOnClickListener(this);
        ll_match.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        ll_mine_course.setOnClickListener(this);
        ll_mine_huodong.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
        ll_mine_bbs.setOnClickListener(this);
        ll_mine_order.setOnClickListener(this);
        ll_account.setOnClickListener(this);
    }

    @Override
    public void initValidata() {
        super.initValidata();
        // A signed-out user keeps the layout's default header; nothing is loaded.
        if(User.getInstance().isLogin()){
            setUserInfo();
        }
    }

    void setUserInfo(){
        // An empty icon path takes the branch with the default-avatar placeholder, bound to the
        // activity. A non-empty path is loaded bound to this fragment, so Glide's request follows
        // the fragment's lifecycle.
        if(User.getInstance().getUserIcon().isEmpty()){
            Glide.with(getActivity()).load(User.getInstance().getUserIcon()).placeholder(R.mipmap.personalcenter_img_avatar_default).into(iv_icon);
        }else{
            Glide.with(this).load(User.getInstance().getUserIcon()).into(iv_icon);
        }
        tv_name.setText(User.getInstance().getUserName());
        tv_phone.setText(User.getInstance().getUserPhone());
    }
    @Override
    public void onClick(View v) {
        // Children, matches, courses, account and the header open only for a signed-in user; a tap
        // while signed out does nothing. Address, settings, activities, orders and forum open
        // regardless of login.
        switch (v.getId()){
            case R.id.ll_children:
                if(User.getInstance().isLogin()){
                    openActivity(MineChildrenActivity.class);
                }
                break;
            case R.id.ll_match:
                if(User.getInstance().isLogin()){
                    openActivity(MyMatchActivity1.class);
                }
                break;
            case R.id.ll_address:
                openActivity(AddressActivity.class);
                break;
            case R.id.ll_mine_course:
                if(User.getInstance().isLogin()){
                    openActivity(MineCourseActivity.class);
                }
                break;
            case R.id.ll_setting:
                openActivity(SettingActivity.class);
                break;
            case R.id.ll_mine_huodong:
                openActivity(HuoDongMineActivity.class);
                break;
            case R.id.ll_mine_order:
                openActivity(MineOrderActivity.class);
                break;
            case R.id.ll_mine_bbs:
                openActivity(MineBbsActivity.class);
                break;

            case R.id.ll_account:
                if(User.getInstance().isLogin()){
                    openActivity(AccountActivity.class);
                }
                break;
            // Avatar, name and phone all lead to the same profile screen, under the same login
            // check.
            case R.id.iv_icon:
            case R.id.tv_name:
            case R.id.tv_phone:
                if(User.getInstance().isLogin()){
                    openActivity(MineInfoActivity.class);
                }
                break;
        }
    }
    void openActivity(Intent intent) {
        startNewActivityNoramlWithIntent(intent);
    }

    /**
     * Starts the given activity class from the host activity through the base-class helper.
     */
    void openActivity(Class cls) {
        startNewActivityNoraml(getActivity(), cls);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only starts the reload; the spinner is finished in onEventBus when REFRESH_USER_INFO is
        // posted.
        User.getInstance().refreshUserInfo();
    }
}
