/*
 * Shows one message whose text arrives in the intent. The TYPE extra becomes the navigation title,
 * and TITLE and CONTENT fill the two text views. onCreate reads the extras into fields and
 * initValidata writes them to the views, so a missing extra leaves its field null.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.views.TYNavigationView;

/**
 * 消息详情：标题栏显示消息类型，下面是消息标题和内容
 */
public class MessageDetailActivity extends BEYActivity {

    /**
     * Intent extra keys: callers put the type, title and content strings under these names.
     */
    public static final String TYPE = "TYPE";
    public static final String TITLE = "TITLE";
    public static final String CONTENT = "CONTENT";

    TYNavigationView nav;
    TextView tv_title;
    TextView tv_content;

    String type;
    String title;
    String content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0, true, true);
        setContentView(R.layout.activity_message_detail);
        type = getIntent().getStringExtra(TYPE);
        title = getIntent().getStringExtra(TITLE);
        content = getIntent().getStringExtra(CONTENT);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        nav = $(R.id.nav);
        tv_title = $(R.id.tv_title);
        tv_content = $(R.id.tv_content);
    }

    @Override
    public void initValidata() {
        super.initValidata();
        nav.setTitleViewText(type);
        tv_title.setText(title);
        tv_content.setText(content);
    }
}
