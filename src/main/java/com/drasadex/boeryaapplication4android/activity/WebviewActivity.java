/*
 * Shows a web page whose URL comes from the "url" intent extra, with JavaScript on and a bridge
 * object exposed to pages under the name "android". The back arrow and the hardware back key walk
 * web history first and leave the screen only when there is none. Each finished page puts its
 * title into the navigation bar, and tel: links place a call instead of loading. Pages can call
 * shareWeb through the bridge to open the share sheet.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ty.baselibrary.utils.PhoneUtils;
import com.ty.tysharelibrary.TYSocietyLoginShareUtils;
import com.umeng.socialize.media.UMImage;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.views.TYNavigationView;

public class WebviewActivity extends BEYActivity {
    WebView webView;
    TYNavigationView navview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0,true,true);
        setContentView(R.layout.activity_webview);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        webView = (WebView) $(R.id.webView);
        navview = (TYNavigationView)$(R.id.navview);
        navview.getLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(webView.canGoBack()){
                    webView.goBack();
                }else {
                    finish();
                }
            }
        });
        String url= getIntent().getStringExtra("url");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new WebAppInterface(this), "android");

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                // An empty title keeps whatever title the bar already shows.
                if(!TextUtils.isEmpty(title)){
                    navview.setTitleViewText(title);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This string overload is used by older WebView versions; the request-based one
                // below covers newer ones, so both must handle tel: links.
                if(url.startsWith("tel:")){
                    // Takes everything after the last colon: "tel:12345" gives "12345".
                    String phone = url.substring(url.lastIndexOf(":")+1);
                    PhoneUtils.callPhone(WebviewActivity.this,phone,false);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if(url.startsWith("tel:")){
                    String phone = url.substring(url.lastIndexOf(":")+1);
                    PhoneUtils.callPhone(WebviewActivity.this,phone,false);
                    return true;
                }
                // Returning false lets the WebView load every non-tel link itself.
                return false;
            }
        });
        webView.loadUrl(url);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while web history exists; otherwise the default handling closes
        // the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&&webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event); // 最好调用super方法
    }
    public class WebAppInterface {
        Context mContext;

        WebAppInterface(Context c) {
            mContext = c;
        }
        @JavascriptInterface
        public void shareWeb(String title, String body, String url, String content_url) {
            TYSocietyLoginShareUtils.ShareBuilder shareBuilder =new  TYSocietyLoginShareUtils.ShareBuilder(WebviewActivity.this)
                    .withWeb(title,body,new UMImage(WebviewActivity.this, url),content_url);
            shareBuilder.open();
        }
    }
}
