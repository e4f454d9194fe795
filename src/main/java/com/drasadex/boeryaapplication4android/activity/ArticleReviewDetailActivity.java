/*
 * Shows one article with its comment thread and lets the user post comments. A pull-to-refresh
 * resets paging and requests the article detail and banner images. It also fires automatically
 * once the listeners are set. When the detail request completes, the first page of comments is
 * requested, and pulling up asks for the next page keyed by the last comment's update time. Every
 * response arrives through onNext or onCompleted with a RequestAction code that picks the handler,
 * and a successful post triggers another full refresh.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.widget.RoundAngleImageView;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.adapter.ReViewCommentAdapter;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.data.CommentData;
import com.drasadex.boeryaapplication4android.dialog.TYDialogSheet;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.ArticleDetailModel;
import com.drasadex.boeryaapplication4android.network.model.CommentListModel;
import com.drasadex.boeryaapplication4android.network.model.OSSModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.views.TYNavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArticleReviewDetailActivity extends BEYActivity implements View.OnClickListener, ResultSubscriber.OnResultListener, OnRefreshLoadMoreListener {

    TYNavigationView navigation_bar;
    /**
     * Intent extra key under which callers pass the article id; onCreate reads the id with it.
     */
    public static String REVIEW_ID = "";
    String reviewId = "";
    Button btn_comment;
    RecyclerView recycler_view;
    TYDialogSheet commentView;
    ReViewCommentAdapter adapter;
    SmartRefreshLayout refreshLayout;
    //评论数据
    ArrayList<CommentData> comments = new ArrayList<>();
    /**
     * Paging cursor: empty means the next comment response is the first page and replaces the
     * list; otherwise it holds the last_upd_dt of the last loaded comment and the response is
     * appended.
     */
    String pagestamp = "";
    TextView tv_title;
    TextView tv_time;
    TextView tv_content;
    private WebView webView;
    RoundAngleImageView image_view;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(Color.TRANSPARENT,true,true);
        setContentView(R.layout.activity_article_review_detail);
        // The id is read before init() so every request built afterwards carries it.
        reviewId = getIntent().getStringExtra(REVIEW_ID);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        navigation_bar = $(R.id.navigation_bar);
        btn_comment = $(R.id.btn_comment);
        refreshLayout = $(R.id.refreshLayout);
        recycler_view = $(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The adapter is given the same list object as comments, so rows change by clearing or
        // appending to comments and then calling notifyDataSetChanged.
        adapter = new ReViewCommentAdapter(R.layout.item_comment, R.layout.header_view_comment, comments);
        // The article detail lives in a header view above the comment rows; its widgets are kept
        // in fields so setArticleContent and setBanner can fill them later.
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_article_detail, null);
        tv_title = headerView.findViewById(R.id.tv_title);
        tv_time = headerView.findViewById(R.id.tv_time);
        tv_content = headerView.findViewById(R.id.tv_content);
        webView = headerView.findViewById(R.id.webView);
        image_view = headerView.findViewById(R.id.image_view);
        adapter.setHeaderView(headerView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        btn_comment.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // autoRefresh fires onRefresh, which starts the chain of detail, banner and comment
        // requests; no request is sent before this.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The next page is requested after the last comment shown.
        if (!comments.isEmpty()) {
            // The last entry is always a real comment, because handleCommentData adds its leading
            // entry only together with at least one comment after it.
            pagestamp = comments.get(comments.size() - 1).getData().getLast_upd_dt();
        }
        getComment();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Clearing the cursor makes the next comment response replace the list instead of
        // appending to it.
        pagestamp = "";
        getDetail();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_comment) {
            showCommentView();
        }
    }

    void showCommentView() {
        // The sheet and its input box are built on the first tap and reused afterwards.
        if (commentView == null) {
            View view = View.inflate(this, R.layout.view_comment, null);
            EditText et = view.findViewById(R.id.et_comment);
            Button btn_commit = view.findViewById(R.id.btn_commit);
            btn_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = et.getText().toString();
                    // Empty input only shows a toast and keeps the sheet open.
                    if (content.isEmpty()) {
                        showShortToast("请输入内容");
                        return;
                    }
                    sendComment(content);
                    commentView.dismiss();
                }
            });
            commentView = new TYDialogSheet.Builder(this).setcontentView(view).build();
        }
        commentView.show();
    }

    void getDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("articleid", reviewId);
        // The comment list is not requested here; onCompleted for this request calls getComment,
        // so comments load after the detail.
        HTTPHelper.getInstance().getArticleDetail(params, RequestAction.GET_ARTICLE_DETAIL, this);
        getOSS();
    }

    void getOSS() {
        HTTPHelper.getInstance().getOss(reviewId, RequestAction.GET_OSS, this);
    }

    void getComment() {
        HashMap<String, String> params = new HashMap<>();
        params.put("article_id", reviewId);
        // Leaving the cursor out is how the first page is requested.
        if (!pagestamp.isEmpty())
            params.put("pagestamp", pagestamp);
        HTTPHelper.getInstance().getArticleCommentList(params, RequestAction.GET_ARTICLE_COMMENT_LIST, this);
    }

    void sendComment(String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("article_id", reviewId);
        params.put("customer_id", User.getInstance().getUserId());
        params.put("contents", content);
        HTTPHelper.getInstance().commentArticle(params, RequestAction.COMMENT_ARTICLE, this);
    }

    void setArticleContent(ArticleDetailModel.DataBean data) {
        tv_title.setText(data.getArticle_title());
        tv_time.setText(data.getPublic_dt());
        Glide.with(this).load(data.getSource_url()).into(image_view);

        // JavaScript is enabled, and a plain WebViewClient is set so the page and any links it
        // follows render inside this WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());

        // The body text comes from a web page addressed by the article id rather than from a field
        // of the detail response.
        String url = "http://api.portal.example/richtext.html?type=2&cid=" + data.getArticle_id();
        webView.loadUrl(url);
    }

    void setBanner(List<OSSModel.DataBean> data) {
        if (data.size() < 1) {
            return;
        }
        // Only the first banner entry is shown, in the same image view that setArticleContent
        // fills, so whichever of the two responses is handled last decides the picture.
        Glide.with(this).load(data.get(0).getSource_url()).into(image_view);
    }

    List<CommentData> handleCommentData(List<CommentListModel.DataBean> data) {
        List<CommentData> result = new ArrayList<>();
        // A leading entry built with true and an empty string is added only on the first page and
        // only if that page has comments. For example, 3 comments on a fresh load give 4 entries,
        // 3 on a later page give 3, and 0 on a fresh load give none.
        if (data.size() > 0 && pagestamp.isEmpty()) {
            result.add(new CommentData(true, ""));
        }
        for (CommentListModel.DataBean commentData : data) {
            result.add(new CommentData(commentData));
        }
        return result;
    }

    @Override
    public void onStart(int requestCode) {

    }

    @Override
    public void onCompleted(int requestCode) {
        if (requestCode == RequestAction.GET_ARTICLE_DETAIL) {//获取评论
            // The detail request finishing is what starts the first comment page.
            getComment();
        } else if (requestCode == RequestAction.GET_ARTICLE_COMMENT_LIST) {//获取评论
            // Both calls are made because the same response ends either a pull-to-refresh or a
            // load-more.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onError(int requestCode) {
        // Any failed request, whatever its code, shows the same generic toast.
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel body, int requestCode) {
        if (requestCode == RequestAction.GET_ARTICLE_DETAIL) {//获取文章详情
            ArticleDetailModel model = (ArticleDetailModel) body;
            if (handleHttpData(model) && model.getData().size() > 0) {
                // Uses only the first entry. An empty data list leaves the screen as it is.
                setArticleContent(model.getData().get(0));
            }
        } else if (requestCode == RequestAction.GET_OSS) {//获取轮播图
            OSSModel model = (OSSModel) body;
            if (handleHttpData(model)) {
                setBanner(model.getData());
            }
        } else if (requestCode == RequestAction.GET_ARTICLE_COMMENT_LIST) {//获取评论列表
            CommentListModel model = (CommentListModel) body;
            if (handleHttpData(model)) {
                // An empty cursor marks a first-page response, so old rows are dropped before the
                // new ones are added.
                if (pagestamp.isEmpty()) {
                    comments.clear();
                }
                comments.addAll(handleCommentData(model.getData()));
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == RequestAction.COMMENT_ARTICLE) {//评论
            if (handleHttpData((BEYModel) body)) {
                showShortToast("评论成功");
                // Reloading everything from the first page puts the new comment into the list.
                refreshLayout.autoRefresh();
            }
        }
    }
}
