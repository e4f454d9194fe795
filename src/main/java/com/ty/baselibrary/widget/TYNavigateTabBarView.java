package com.ty.baselibrary.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ty.baselibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：上面是 Fragment 容器，下面是一排标签按钮。
 * Each tab shows its fragment in the container, through the FragmentManager of the
 * FragmentActivity it sits in. Fragments are created from their class the first time their tab is
 * shown, and are found again by tag afterwards, including the ones the FragmentManager restores
 * after the activity is recreated.
 */
public class TYNavigateTabBarView extends LinearLayout {
    private static final String KEY_CURRENT_INDEX = "TYNavigateTabBarView.currentIndex";
    private static final String FRAGMENT_TAG = "TYNavigateTabBarView.tab";
    private static final int COLOR_NORMAL = 0xFF999999;
    private static final int COLOR_SELECTED = 0xFFFF7A1A;

    private LinearLayout mTabsLayout;
    private List<Class<? extends Fragment>> mFragmentClasses = new ArrayList<>();
    private List<TabParam> mTabParams = new ArrayList<>();
    private List<TextView> mTabViews = new ArrayList<>();
    /**
     * The tab to show once it is added: 0, or the one onRestoreInstanceState read.
     */
    private int mRestoreIndex = 0;
    private int mCurrentIndex = -1;

    public TYNavigateTabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.ty_navigate_tab_bar, this);
        mTabsLayout = (LinearLayout) findViewById(R.id.ty_navigate_tab_bar_tabs);
    }

    /**
     * 添加一个标签，按调用顺序排列
     */
    public void addTab(Class<? extends Fragment> fragmentClass, TabParam tabParam) {
        final int index = mTabViews.size();
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setText(tabParam.title);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        int padding = (int) (5 * getResources().getDisplayMetrics().density);
        tab.setPadding(0, padding, 0, padding);
        tab.setCompoundDrawablePadding(padding / 2);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(index);
            }
        });
        mTabsLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mFragmentClasses.add(fragmentClass);
        mTabParams.add(tabParam);
        mTabViews.add(tab);
        updateTab(index, false);

        if (index == mRestoreIndex) {
            setCurrentTab(index);
        }
    }

    /**
     * 显示第 index 个标签的 Fragment，隐藏其它的
     */
    public void setCurrentTab(int index) {
        FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < mFragmentClasses.size(); i++) {
            Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG + i);
            if (i == index) {
                if (fragment == null) {
                    fragment = Fragment.instantiate(getContext(), mFragmentClasses.get(i).getName());
                    ft.add(R.id.ty_navigate_tab_bar_container, fragment, FRAGMENT_TAG + i);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
        }
        // Committed at once, so the next findFragmentByTag sees a fragment just added.
        ft.commitNow();

        if (mCurrentIndex >= 0) {
            updateTab(mCurrentIndex, false);
        }
        mCurrentIndex = index;
        updateTab(index, true);
    }

    private void updateTab(int index, boolean selected) {
        TabParam param = mTabParams.get(index);
        TextView tab = mTabViews.get(index);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, selected ? param.iconResIdSelected : param.iconResId, 0, 0);
        tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
    }

    /**
     * 保存当前选中的标签，在 Activity 的 onSaveInstanceState 中调用
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_CURRENT_INDEX, mCurrentIndex);
    }

    /**
     * 恢复选中的标签，在添加标签之前调用；首次启动时 savedInstanceState 为 null
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mRestoreIndex = savedInstanceState.getInt(KEY_CURRENT_INDEX, 0);
        }
    }

    /**
     * 标签参数：图标、选中图标、标题
     */
    public static class TabParam {
        public int iconResId;
        public int iconResIdSelected;
        public String title;

        public TabParam(int iconResId, int iconResIdSelected, String title) {
            this.iconResId = iconResId;
            this.iconResIdSelected = iconResIdSelected;
            this.title = title;
        }
    }
}
