/*
 * Shows one organization's forum posts, page by page. The fragment is created through newInstance,
 * which stores the organization id in its arguments. Each request carries the current search
 * subject, the organization id and a page stamp. The response arrives in onNext, which rebuilds or
 * extends datas and then refreshes the adapter. An empty pageStamp marks a first-page load:
 * pull-to-refresh, searchBbs and the BBS_REFRESH event all reset it, and onNext then clears the
 * list and puts pinned posts first. Scrolling hides the keyboard, and tapping a post opens its
 * detail screen.
 */
package com.drasadex.boeryaapplication4android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.activity.BbsDetailActivity;
import com.drasadex.boeryaapplication4android.adapter.CommunityListAdapter;
import com.drasadex.boeryaapplication4android.base.BEYFragment;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.CommunityListModel;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.util.ArrayList;
import java.util.HashMap;

public class BbsPageFragment extends BEYFragment implements ResultSubscriber.OnResultListener, OnLoadMoreListener, OnRefreshListener,BaseQuickAdapter.OnItemClickListener, CommunityListAdapter.OnAdapterListener {

    private static final String ORG_ID = "org_id";
    RecyclerView recycler_view;
    RefreshLayout refreshLayout;

    private CommunityListAdapter adapter;//适配器
    private InputMethodManager inputMethodManager;// 输入法管理器
    String orgId;
    /**
     * Sent with every request. searchBbs changes it, and it then stays in force for later pages
     * and refreshes, because nothing else resets it.
     */
    String sub = "";// 搜索的主题
    /**
     * When empty, the next response is handled as the first page. Otherwise it holds the
     * list_order of the last normal post received, which is sent to fetch the page after it.
     */
    String pageStamp = "";// 当前加载到的分页标记
    ArrayList<CommunityListModel.DataBean.NormallistBean> datas = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bbs_page, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, orgId stays null and is put into the request map as a null value.
        if (getArguments() != null) {
            orgId = getArguments().getString(ORG_ID);
        }
        init();
    }

    // 获取实例
    public static BbsPageFragment newInstance(String org_id) {
        BbsPageFragment fragment = new BbsPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ORG_ID, org_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onEventBus(EventMessage message) {
        // 收到帖子刷新事件，重新加载第一页
        if (message.getTag() == EventAction.BBS_REFRESH) {
            // Resetting the stamp before the request makes onNext clear the list and rebuild it
            // from the top.
            pageStamp = "";
            getData();
        }
    }

    @Override
    public void initView() {
        super.initView();
        recycler_view = $(R.id.recycler_view);
        refreshLayout = $(R.id.refreshLayout);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommunityListAdapter(datas, false);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recycler_view.setAdapter(adapter);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        adapter.setOnItemClickListener(this);
        adapter.setOnAdapterListener(this);
    }

    // 搜索帖子
    public void searchBbs(String sub) {
        this.sub = sub;
        pageStamp = "";
        getData();
    }

    @Override
    public void initListener() {
        super.initListener();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // 添加监听滑动隐藏输入法
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                hideKeyBoard(recyclerView);
            }
        });
    }

    /**
     * 隐藏输入法
     */
    private void hideKeyBoard(@NonNull View view) {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void initValidata() {
        super.initValidata();
        getData();
    }

    /**
     * Each call sends one request tagged RequestAction.COMMUNITY_LIST. The reply comes back
     * through onNext, onError and onCompleted of this fragment.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("subject", sub);
        map.put("organization_id", orgId);
        map.put("pagestamp", pageStamp);
        HTTPHelper.getInstance().getCommunityList(map, RequestAction.COMMUNITY_LIST, this);
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onCompleted(int what) {
        // Both indicators are finished together, because either a refresh or a load-more may have
        // started the request.
        refreshLayout.finishLoadMore();//加载完成
        refreshLayout.finishRefresh();
    }

    @Override
    public void onError(int what) {
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel iModel, int what) {
        if (what == RequestAction.COMMUNITY_LIST) {
            CommunityListModel model = (CommunityListModel) iModel;
            if (handleHttpData(model)) {
                // Only on a first-page load are the old posts dropped. Pinned posts are then
                // marked as top and inserted before any normal posts.
                if (pageStamp.isEmpty()) {
                    datas.clear();
                    for (CommunityListModel.DataBean.NormallistBean normallistBean : model.getData().getToplist()) {
                        normallistBean.setTop(true);
                        datas.add(normallistBean);
                    }

                }
                // An empty normal list changes nothing, so after an empty first page the stamp
                // stays "" and the next load-more asks for the first page again.
                if (model.getData().getNormallist().size() != 0) {
                    String newPageStamp = model.getData().getNormallist().get(model.getData().getNormallist().size() - 1).getList_order();
                    // The new stamp is the list_order of the last normal post. Example: the stamp
                    // is "" and the reply ends at "120", so the posts are appended and the stamp
                    // becomes "120". If a later reply ends at "120" again, it is not appended a
                    // second time.
                    if (!pageStamp.equals(newPageStamp)) {
                        datas.addAll(model.getData().getNormallist());
                        pageStamp = newPageStamp;
                    }
                }
                // The whole data set is notified because the list may have been cleared as well as
                // extended.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Loads more using the stamp as it stands, which is the list_order of the last post
        // already shown.
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only the stamp is reset; the current search subject stays in force.
        pageStamp = "";
        getData();
    }

    /**
     * 列表点击
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * 帖子点击
     */
    @Override
    public void onClick(CommunityListModel.DataBean.NormallistBean normallistBean) {
        // The post model itself is passed to the detail screen as the extra.
        Intent intent = new Intent(getContext(), BbsDetailActivity.class);
        intent.putExtra(BbsDetailActivity.BBS_CONTENT, normallistBean);
        startNewActivityNoramlWithIntent(intent);
    }

    @Override
    public void onDel(String post_id) {

    }

}
