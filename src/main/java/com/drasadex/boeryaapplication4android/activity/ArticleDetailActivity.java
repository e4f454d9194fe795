/*
 * Shows one article, identified by the id in the intent: its title, publish date, an image, and a
 * body page rendered in a WebView. getDetail sends two requests at once, the article detail and an
 * OSS resource list for the same id, and onNext routes each response by its action. Both responses
 * load an image into image_view, so whichever arrives last decides the picture shown.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.widget.RoundAngleImageView;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.ArticleDetailModel;
import com.drasadex.boeryaapplication4android.network.model.OSSModel;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.views.TYNavigationView;

import java.util.HashMap;
import java.util.List;

public class ArticleDetailActivity extends BEYActivity implements ResultSubscriber.OnResultListener {
    public static String ARTICLE_ID = "ARTICLE_ID";
    TYNavigationView navigation_bar;
    TextView tv_title;
    TextView tv_time;
    private WebView webView;
    RoundAngleImageView image_view;
    String articleId;
    TextView tv_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0,true,true);
        setContentView(R.layout.activity_article_detail);
        // Sent as articleid in the detail request and passed as the key of the OSS request.
        articleId = getIntent().getStringExtra(ARTICLE_ID);
        init();
    }

    public void initView(){
        super.initView();
        navigation_bar=(TYNavigationView) $(R.id.navigation_bar);
        tv_title=(TextView) $(R.id.tv_title);
        tv_time=(TextView) $(R.id.tv_time);
        image_view=(RoundAngleImageView) $(R.id.image_view);
        webView = (WebView) $(R.id.webView);
        tv_content = (TextView) $(R.id.tv_content);
    }

    @Override
    public void initValidata() {
        super.initValidata();
        getDetail();
    }

    void getDetail() {
        HashMap<String, String> data = new HashMap<>();
        data.put("articleid", articleId);
        HTTPHelper.getInstance().getArticleDetail(data, RequestAction.GET_ARTICLE_DETAIL, this);
        // Sent right after the detail request without waiting for its response, so the two can
        // complete in either order.
        getOSS();
    }

    void getOSS() {
        HTTPHelper.getInstance().getOss(articleId, RequestAction.GET_OSS, this);
    }

    void setArticleContent(ArticleDetailModel.DataBean model) {
        tv_title.setText(model.getArticle_title());
        tv_time.setText(model.getPublic_dt());
        // Loads into the same view that setBanner also fills.
        Glide.with(this).load(model.getSource_url()).into(image_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing links
        // to another app.
        webView.setWebViewClient(new WebViewClient());

        // The body is not taken from the detail model; it is loaded as a web page whose cid
        // parameter is the article id.
        String url = "http://api.sample-app.example/richtext.html?type=2&cid="+ model.getArticle_id();
        webView.loadUrl(url);
    }

    void setBanner(List<OSSModel.DataBean> list) {
        // An empty list leaves whatever image is already shown.
        if (list.size() < 1) {
            return;
        }
        Glide.with(this).load(list.get(0).getSource_url()).into(image_view);
    }

    @Override
    public void onStart(int action) {

    }

    @Override
    public void onCompleted(int action) {

    }

    @Override
    public void onError(int action) {
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel data, int action) {
        if (action == RequestAction.GET_ARTICLE_DETAIL) {
            ArticleDetailModel model = (ArticleDetailModel) data;
            // Only the first element of the returned data is used; an empty list leaves the screen
            // unfilled.
            if (handleHttpData(model) && model.getData().size() > 0) {
                setArticleContent(model.getData().get(0));
            }
        }
        else if (action == RequestAction.GET_OSS) {
            OSSModel model = (OSSModel) data;
            if (handleHttpData(model)) {
                setBanner(model.getData());
            }
        }
    }
}
