/*
 * Hosts the four main tab fragments in a TYNavigateTabBarView and quits the app on a second back
 * press within two seconds. onCreate looks up the tab bar, restores its saved state and then adds
 * the tabs; onSaveInstanceState hands the bar's state to the same Bundle so it can be restored
 * after recreation.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.ty.baselibrary.utils.ActivityUtils;
import com.ty.baselibrary.widget.TYNavigateTabBarView;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.fragment.CommunityFragment;
import com.drasadex.boeryaapplication4android.fragment.HomeFragment;
import com.drasadex.boeryaapplication4android.fragment.MemberFragment;
import com.drasadex.boeryaapplication4android.fragment.MineFragment;

public class MainActivity extends BEYActivity {
    private TYNavigateTabBarView tabbarView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setStatusBar(R.color.white, true, false);

        // initView must run first so tabbarView is set before its state is restored; no click
        // listeners are wired on this screen.
        initView();
        tabbarView.onRestoreInstanceState(savedInstanceState);
        initTabbar();
    }

    @Override
    public void initView() {
        super.initView();
        tabbarView = $(R.id.tabbarView);
    }

    private void initTabbar()
    {
        // Tabs appear in the order they are added; each gets a normal icon, a selected icon and a
        // title.
        tabbarView.addTab(HomeFragment.class, new TYNavigateTabBarView.TabParam(R.mipmap.icon_home, R.mipmap.icon_home_click, "首页"));
        tabbarView.addTab(CommunityFragment.class, new TYNavigateTabBarView.TabParam(R.mipmap.icon_community, R.mipmap.icon_community_click, "社区"));
        tabbarView.addTab(MemberFragment.class, new TYNavigateTabBarView.TabParam(R.mipmap.icon_member, R.mipmap.icon_member_click, "会员"));
        tabbarView.addTab(MineFragment.class, new TYNavigateTabBarView.TabParam(R.mipmap.icon_my, R.mipmap.icon_my_click, "我的"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        tabbarView.onSaveInstanceState(outState);
    }

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    long clickTime;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t shows the hint and sets clickTime to t; a second press at
            // t+1500 is within 2000 ms and closes all activities, while one at t+2500 shows the
            // hint again and resets the timer.
            if (System.currentTimeMillis() - clickTime > 2000L) {
                showShortToast("再次点击返回键,退出App");
                clickTime = System.currentTimeMillis();
                return true;
            } else {
                // After all activities are popped, the key still goes on to the base onKeyDown.
                ActivityUtils.getInstance().popAllActivities();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
