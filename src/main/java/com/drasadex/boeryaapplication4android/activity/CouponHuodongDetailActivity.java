/*
 * Shows one coupon promotion, received as the HUODONG extra, in a WebView and lets the user add it
 * to or remove it from favourites. On start it loads a page keyed by the promotion's activity_id
 * and asks the server whether it is already a favourite; the answer sets the selected state of
 * btn_fav. clickFav picks add or cancel from that selected state, and after either one succeeds
 * the state is fetched again with getFav instead of being toggled locally. onError does nothing,
 * so after a failed request the button keeps its last known state.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.CouponHuoDongListModel;
import com.drasadex.boeryaapplication4android.network.model.FavoriteModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.views.iOSButton;

public class CouponHuodongDetailActivity extends BEYActivity
        implements View.OnClickListener, ResultSubscriber.OnResultListener {
    public static final String HUODONG = "HUODONG";
    /**
     * Must be present in the Intent: the page URL and every favourite request use its activity_id.
     */
    CouponHuoDongListModel.DataBean detail;

    ImageView iv_back;
    WebView webView;
    iOSButton btn_fav;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_huodong_detail);
        setStatusBar(R.color.white, true, false);

        detail = (CouponHuoDongListModel.DataBean) getIntent().getSerializableExtra(HUODONG);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        iv_back = $(R.id.iv_back);
        btn_fav = $(R.id.btn_fav);
        webView = $(R.id.webView);
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_back.setOnClickListener(this);
        btn_fav.setOnClickListener(this);
    }

    @Override
    public void initValidata() {
        super.initValidata();
        // JavaScript is enabled for the loaded page, and a plain WebViewClient keeps link
        // navigation inside this WebView instead of handing it to a browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = "http://api.richtext.example/richtext.html?type=3&cid="+detail.getActivity_id();
        webView.loadUrl(url);
        // The initial favourite state comes from the server, so btn_fav stays unselected until
        // that response arrives.
        getFav();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish(this);
                break;
            case R.id.btn_fav:
                clickFav();
                break;
        }
    }

    void clickFav() {
        // Selected means the promotion is already a favourite, so a tap cancels it; otherwise the
        // tap adds it.
        if (btn_fav.isSelected())
            HTTPHelper.getInstance().cancelPreferentialActivityFavorite(User.getInstance().getUserId(),
                    detail.getActivity_id(), RequestAction.CANCEL_COUPON_ACTIVITY_FAVORITE, this);
        else
            HTTPHelper.getInstance().addPreferentialActivityFavorite(User.getInstance().getUserId(),
                    detail.getActivity_id(), RequestAction.ADD_COUPON_ACTIVITY_FAVORITE, this);
    }

    void getFav() {
        HTTPHelper.getInstance().getPreferentialActivityIsFavorite(User.getInstance().getUserId(),
                detail.getActivity_id(), RequestAction.COUPON_ACTIVITY_IS_FAVORITE, this);
    }

    @Override
    public void onCompleted(int tab) {

    }

    @Override
    public void onError(int tab) {

    }

    @Override
    public void onStart(int tab) {

    }

    @Override
    public void onNext(IModel model, int tab) {
        switch (tab) {
            case RequestAction.COUPON_ACTIVITY_IS_FAVORITE:
                FavoriteModel favoriteModel = (FavoriteModel) model;
                if (handleHttpData(favoriteModel))
                    btn_fav.setSelected(favoriteModel.getData().getCount() != 0);
                break;
            case RequestAction.ADD_COUPON_ACTIVITY_FAVORITE:
                if (handleHttpData((BEYModel) model)) {
                    showShortToast("收藏成功");
                    // Re-queries instead of selecting the button directly, so the button follows
                    // the server's state.
                    getFav();
                }
                break;
            case RequestAction.CANCEL_COUPON_ACTIVITY_FAVORITE:
                if (handleHttpData((BEYModel) model)) {
                    showShortToast("取消收藏成功");
                    // Same re-query after a cancel, which clears the selection once the server
                    // reports a count of zero.
                    getFav();
                }
                break;
        }
    }
}
