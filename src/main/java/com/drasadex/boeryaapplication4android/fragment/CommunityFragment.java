/*
 * Hosts the forum section. It fetches the user's organizations, makes one BbsPageFragment per
 * organization inside the frame layout, and switches among those pages. The first organization is
 * reached through a fixed icon and the rest through a horizontal tab list, so tab position p maps
 * to fragments index p + 1. Search text from the edit box goes to whichever page is current. The
 * organization list loads at start-up and again on a COURSE_PAYED event, and each non-empty reply
 * replaces every page.
 */
package com.drasadex.boeryaapplication4android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.activity.WriteBbsActivity;
import com.drasadex.boeryaapplication4android.adapter.OrgTabAdapter;
import com.drasadex.boeryaapplication4android.base.BEYFragment;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.OrganizeListModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.EventAction;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends BEYFragment implements ResultSubscriber.OnResultListener, View.OnClickListener, EditText.OnEditorActionListener, BaseQuickAdapter.OnItemClickListener {

    LinearLayout ll_top;// 顶部
    ImageView iv_write;// 写帖子图标
    ImageView iv_org0;// 组织0图标
    EditText et_search;// 搜搜编辑框
    FrameLayout framelayout;// 碎片布局
    RecyclerView rv_tab;

    private OrgTabAdapter tabAdapter;
    private InputMethodManager inputMethodManager;// 输入法管理器
    private FragmentManager fragmentManager;
    /**
     * Reassigned for each change of pages. Every transaction is begun and committed within the
     * same method.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Null until the organization list has loaded. The search and icon handlers do nothing to
     * the pages while it is null.
     */
    private Fragment nowFragment;// 当前碎片
    /**
     * Index 0 holds the organization behind iv_org0, and index i from 1 up matches orgTabs entry i
     * - 1. After a non-empty load it holds exactly one more entry than orgTabs.
     */
    List<Fragment> fragments = new ArrayList<>();// 碎片列表
    List<OrganizeListModel.DataBean> orgTabs = new ArrayList<>();// 组织页卡列表

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_community, null);
    }

    @Override
    public void onEventBus(EventMessage message) {
        super.onEventBus(message);
        // Only COURSE_PAYED reloads the organizations; other tags are left to the base class.
        switch (message.getTag()) {
            case EventAction.COURSE_PAYED:
                getOrganizeList();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        super.initView();
        ll_top = $(R.id.ll_top);
        iv_write = $(R.id.iv_write);
        iv_org0 = $(R.id.iv_org0);
        et_search = $(R.id.et_search);
        framelayout = $(R.id.framelayout);
        rv_tab = $(R.id.rv_tab);
        et_search.setOnEditorActionListener(this);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 改变碎片
     */
    private void changeFragment(Fragment oldFragment, Fragment fragment) {
        // Choosing the page already shown starts no transaction. Otherwise the old page is hidden,
        // not removed, so each page keeps its loaded posts, page stamp and search subject. A page
        // is added on its first selection and only shown after that.
        if (nowFragment != fragment) {
            nowFragment = fragment;
            fragmentManager = getFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            if (!fragment.isAdded()) {
                fragmentTransaction.hide(oldFragment).add(R.id.framelayout, fragment).commit();
            } else {
                fragmentTransaction.hide(oldFragment).show(fragment).commit();
            }
        }
    }

    @Override
    public void initValidata() {
        super.initValidata();
        getOrganizeList();
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        rv_tab.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new OrgTabAdapter(orgTabs);
        rv_tab.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        ll_top.setOnClickListener(this);
        iv_write.setOnClickListener(this);
        iv_org0.setOnClickListener(this);
    }

    /**
     * 获取组织列表
     */
    private void getOrganizeList() {
        // The same literal request code is matched in onNext to pick out this reply.
        HTTPHelper.getInstance().myOrganizeList(User.getInstance().getUserId(), 50002, this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_write) {
            startNewActivityNoramlWithIntent(new Intent(getContext(), WriteBbsActivity.class));
        } else if (view.getId() == R.id.iv_org0 && nowFragment != null) {
            // 重置页卡列表
            for (OrganizeListModel.DataBean dataBean : orgTabs) {
                // The first organization has no tab, so while its page is shown every tab is drawn
                // unselected.
                dataBean.setSelect(false);
            }
            tabAdapter.notifyDataSetChanged();
            // 切换碎片
            changeFragment(nowFragment, fragments.get(0));
        }
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(int what) {
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel iModel, int what) {
        if (what == 50002) {
            OrganizeListModel model = (OrganizeListModel) iModel;
            if (handleHttpData(model)) {
                // An empty organization list leaves the existing pages and tabs as they are.
                if (model.getData().size() > 0) {
                    List<OrganizeListModel.DataBean> orgList = model.getData();
                    fragmentManager = getFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    // 清空碎片
                    for (Fragment fragment : fragments) {
                        fragmentTransaction.remove(fragment);
                    }
                    fragments.clear();
                    orgTabs.clear();
                    // 添加碎片
                    for (int i = 0; i < orgList.size(); i++) {
                        // Example with organizations A, B, C: fragments becomes [A, B, C] and
                        // orgTabs becomes [B, C]. Tapping tab 1 (C) then shows fragments index 2.
                        fragments.add(BbsPageFragment.newInstance(orgList.get(i).getOrganization_id()));
                        // 第0个组织由固定图标展示，其余组织加入页卡列表
                        if (i == 0) {
                            continue;
                        } else {
                            orgTabs.add(orgList.get(i));
                        }
                    }
                    tabAdapter.notifyDataSetChanged();
                    // After a reload, the first organization's page is current whatever had been
                    // selected before.
                    nowFragment = fragments.get(0);
                    // Only this first page is added now. The other pages are added by
                    // changeFragment when they are first selected.
                    fragmentTransaction.add(R.id.framelayout, nowFragment).commit();

                }
            }

        }
    }

    /**
     * 搜索框输入完毕
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the Search action is handled. Empty text shows a toast, returns false and leaves
        // the keyboard alone.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String sub = et_search.getText().toString();
            if (sub.isEmpty()) {
                Toast.makeText(getContext(), "请输入主题", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                // The cast holds because fragments contains only BbsPageFragment instances. The
                // search reaches only the current page, and the other pages keep their own
                // subjects.
                if (nowFragment != null) {
                    ((BbsPageFragment) nowFragment).searchBbs(sub);
                }
                hideKeyBoard(textView);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * 隐藏输入法
     */
    private void hideKeyBoard(@NonNull View view) {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 页卡选择
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (OrganizeListModel.DataBean dataBean : orgTabs) {
            dataBean.setSelect(false);
        }
        // position indexes orgTabs, which the tab adapter shows. The matching page is found one
        // place later in fragments.
        orgTabs.get(position).setSelect(true);
        tabAdapter.notifyDataSetChanged();
        // 切换碎片，页卡位置对应碎片列表中后移一位
        changeFragment(nowFragment, fragments.get(position + 1));
    }
}
