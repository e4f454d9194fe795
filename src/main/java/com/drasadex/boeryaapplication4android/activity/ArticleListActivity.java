/*
 * Shows a category's articles in a pull-to-refresh list with load-more paging, and opens a detail
 * screen on tap. The MODEL extra picks both the title and the detail screen: MODEL_ARTICLE opens
 * ArticleDetailActivity, and any other value opens ArticleReviewDetailActivity. Paging uses a
 * cursor: pagestamp holds the publish date of the last loaded item and is sent with each load-more
 * request. An empty pagestamp marks a first-page load, whose response clears the list before
 * adding.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ty.baselibrary.adapter.RecyclerAdapter;
import com.ty.baselibrary.adapter.RecyclerViewHolder;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.widget.RoundAngleImageView;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.ArticleListModel;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.views.TYNavigationView;

import java.util.ArrayList;
import java.util.HashMap;

public class ArticleListActivity extends BEYActivity implements ResultSubscriber.OnResultListener, OnRefreshLoadMoreListener, RecyclerAdapter.OnItemClickListener {
    public static int MODEL_ARTICLE = 1;
    public static int MODEL_REVIRE = 0;
    public static String CATEGORY_ID = "CATEGORY_ID";
    public static String MODEL = "MODEL";
    RecyclerView recycler_view;
    SmartRefreshLayout refreshLayout;
    RecyclerAdapter<ArticleListModel.DataBean> adapter;
    /**
     * Starts at 0 (MODEL_REVIRE) and is replaced from the MODEL extra, which also defaults to
     * MODEL_REVIRE.
     */
    int model = 0;
    String categoryId = "";
    /**
     * The adapter's backing list; it is mutated in place so the adapter keeps the same instance.
     */
    ArrayList<ArticleListModel.DataBean> articles = new ArrayList<>();
    /**
     * Empty means the next request asks for the first page.
     */
    String pagestamp = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0, true, true);
        setContentView(R.layout.activity_article_list);
        categoryId = getIntent().getStringExtra(CATEGORY_ID);
        model = getIntent().getIntExtra(MODEL, MODEL_REVIRE);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        refreshLayout = (SmartRefreshLayout) $(R.id.refreshLayout);
        TYNavigationView tyNavigationView = (TYNavigationView) $(R.id.navigation_bar);
        recycler_view = (RecyclerView) $(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        // Only article mode changes the title; other modes keep the layout's own title.
        if (model == MODEL_ARTICLE) {
            tyNavigationView.setTitleViewText("教育咨询");
        }
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        adapter = new RecyclerAdapter<ArticleListModel.DataBean>(this, articles, R.layout.item_article_list) {
            @Override
            public void bindData(RecyclerViewHolder holder, int position, ArticleListModel.DataBean itemBean) {
                RoundAngleImageView iv_image = (RoundAngleImageView) holder.getView(R.id.riv_image);
                Glide.with(ArticleListActivity.this).load(itemBean.getSource_url()).into(iv_image);
                holder.setText(R.id.tv_title, itemBean.getArticle_title());
                holder.setText(R.id.tv_content, itemBean.getAbstract_txt());
                holder.setText(R.id.tv_time, itemBean.getPublic_dt());
            }
        };

        recycler_view.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initValidata() {
        super.initValidata();
        // Starts a refresh, which through the listener set in initListener reaches onRefresh and
        // requests the first page.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Resetting the cursor makes getData omit pagestamp and makes onNext clear the list before
        // adding.
        pagestamp = "";
        getData();
    }

    @Override
    public void onStart(int action) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Both detail screens receive the same article_id, each under its own extra key.
        String articleId = articles.get(position).getArticle_id();
        Intent intent = null;
        if (model == MODEL_ARTICLE) {
            intent = new Intent(this, ArticleDetailActivity.class);
            intent.putExtra(ArticleDetailActivity.ARTICLE_ID, articleId);
            startNewActivityNoramlWithIntent(intent);
        } else {
            intent = new Intent(this, ArticleReviewDetailActivity.class);
            intent.putExtra(ArticleReviewDetailActivity.REVIEW_ID, articleId);
            startNewActivityNoramlWithIntent(intent);
        }
    }

    void getData() {
        HashMap<String, String> data = new HashMap<>();
        data.put("catid", categoryId);
        // A first-page request carries only catid.
        if (!pagestamp.isEmpty()) {
            data.put("pagestamp", pagestamp);
        }
        HTTPHelper.getInstance().getArticleList(data, RequestAction.GET_ARTICLE_LIST, this);
    }

    @Override
    public void onCompleted(int action) {
        // Runs for both refresh and load-more requests, so both indicators are stopped.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onError(int action) {
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel data, int action) {
        if (action == RequestAction.GET_ARTICLE_LIST) {
            ArticleListModel model = (ArticleListModel) data;
            if (handleHttpData(model)) {
                // Checked before pagestamp is updated below, so only a first-page response
                // replaces the list.
                if (pagestamp.isEmpty()) {
                    articles.clear();
                }
                articles.addAll(model.getData());
                // For example, if the last loaded item's public_dt is D, the next load-more sends
                // pagestamp D. A load-more that returns no items leaves the cursor unchanged, and
                // a refresh that returns none leaves it empty.
                if (articles.size() > 0) {
                    pagestamp = articles.get(articles.size() - 1).getPublic_dt();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
