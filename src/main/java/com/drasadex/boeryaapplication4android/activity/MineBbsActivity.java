/*
 * Lists the current user's forum posts, with subject search, pull-to-refresh and cursor paging,
 * and opens the post detail or write screens. Paging uses pageStamp: an empty string asks for the
 * first page, and after each good page it holds the list_order of the last loaded item, which
 * load-more sends as "pagestamp". Refresh, the search action and the BBS_REFRESH event each clear
 * pageStamp, so onNext clears datas before appending. initView must run before initListener,
 * because initListener registers on the adapter that initView creates. initValidata starts the
 * first load through autoRefresh.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.adapter.CommunityListAdapter;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.CommunityListModel;
import com.drasadex.boeryaapplication4android.network.model.MyBbsListModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.util.ArrayList;
import java.util.HashMap;

public class MineBbsActivity extends BEYActivity implements OnRefreshListener, OnLoadMoreListener, ResultSubscriber.OnResultListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener, TextView.OnEditorActionListener, CommunityListAdapter.OnAdapterListener {

    RecyclerView recycler_view;
    RefreshLayout refreshLayout;
    ImageView iv_write;
    EditText et_search;
    private InputMethodManager mInputMethodManager;
    private CommunityListAdapter adapter;
    /**
     * The rows shown by the adapter, which is built over this list. onNext clears it or appends to
     * it, then calls notifyDataSetChanged.
     */
    ArrayList<CommunityListModel.DataBean.NormallistBean> datas = new ArrayList<>();
    /**
     * The search text sent with every request. An empty string means no subject filter.
     */
    String subject = "";
    /**
     * Cursor for the next page. An empty string marks a first-page request, and onNext uses that
     * to decide whether to clear datas.
     */
    String pageStamp = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStatusBar(0, true, true);
        setContentView(R.layout.activity_mine_bbs);
        init();
    }

    @Override
    public void initView() {
        super.initView();

        recycler_view = $(R.id.recycler_view);
        refreshLayout = $(R.id.refreshLayout);
        iv_write = $(R.id.iv_write);
        et_search = $(R.id.et_search);
        et_search.setOnEditorActionListener(this);
        // This can be null, which is why hideKeyBoard checks it before use.
        mInputMethodManager = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);

        adapter = new CommunityListAdapter(datas, true);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // Any change in scroll state, including the start of a drag, hides the soft keyboard so it
        // does not cover the list.
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                hideKeyBoard(recyclerView);
            }
        });


    }

    @Override
    public void initListener() {
        super.initListener();
        iv_write.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        adapter.setOnAdapterListener(this);
    }

    @Override
    public void initValidata() {
        super.initValidata();
        // autoRefresh ends up in onRefresh, so the first load takes the same path as a
        // pull-to-refresh and shows its animation.
        refreshLayout.autoRefresh();
    }

    private void getData(String subject, String pageTag) {
        HashMap<String, String> params = new HashMap<>();
        params.put("subject", subject);
        params.put("user_id", User.getInstance().getUserId());
        params.put("pagestamp", pageTag);
        HTTPHelper.getInstance().getMyBbsList(params, RequestAction.MINE_BBS_LIST, this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing the cursor makes onNext treat the reply as page one and replace the list.
        pageStamp = "";
        getData(subject, pageStamp);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Reuses the cursor left by the last good onNext. If nothing has loaded yet, it is still
        // empty and the reply replaces the list.
        getData(subject, pageStamp);
    }

    @Override
    public void onStart(int requestCode) {

    }

    @Override
    public void onCompleted(int requestCode) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }


    @Override
    public void onError(int requestCode) {
        // Only a toast is shown. pageStamp is left unchanged, so the next load-more asks for the
        // same page again.
        this.showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel response, int requestCode) {
        if (requestCode == RequestAction.MINE_BBS_LIST) {
            MyBbsListModel model = (MyBbsListModel) response;
            if (handleHttpData(model)) {
                // An empty cursor means this reply is the first page, whether it came from a
                // refresh, a search or the event.
                if (0 == pageStamp.length()) {
                    datas.clear();
                }
                datas.addAll(model.getData());
                if (datas.size() > 0) {
                    // For example, if the last of 20 rows has list_order L, the next load-more
                    // sends pagestamp L. If a later page comes back empty, the cursor stays at L.
                    pageStamp = datas.get(datas.size() - 1).getList_order();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onEventBus(EventMessage message) {
        // Clears the search subject as well as the cursor, so the full list reloads. The text in
        // et_search is left as it is. getData is called directly, so no refresh animation is
        // shown.
        if (message.getTag() == EventAction.BBS_REFRESH) {
            pageStamp = "";
            subject = "";
            getData(subject, pageStamp);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_write) {
            Intent intent = new Intent(this, WriteBbsActivity.class);
            // An empty ORGID is passed when writing from this screen.
            intent.putExtra(WriteBbsActivity.ORGID, "");
            startNewActivityNoramlWithIntent(intent);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // subject is assigned before the empty check. An empty search therefore shows the
            // toast and leaves subject empty, so later refreshes and load-mores run without a
            // filter.
            subject = et_search.getText().toString();
            if (subject.isEmpty()) {
                Toast.makeText(this, "请输入主题", Toast.LENGTH_SHORT).show();
                return false;
            }
            hideKeyBoard(v);
            // autoRefresh goes through onRefresh, which resets pageStamp, so the search results
            // replace the list.
            refreshLayout.autoRefresh();
            return true;
        }
        return false;
    }

    private void hideKeyBoard(@NonNull View v) {
        if (mInputMethodManager != null) {
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(CommunityListModel.DataBean.NormallistBean item) {
        // The adapter's click callback, as opposed to the empty BaseQuickAdapter onItemClick,
        // opens the detail screen with the whole item passed as an extra.
        Intent intent = new Intent(this, BbsDetailActivity.class);
        intent.putExtra(BbsDetailActivity.BBS_CONTENT, item);
        startNewActivityNoramlWithIntent(intent);
    }

    @Override
    public void onDel(String id) {

    }
}
