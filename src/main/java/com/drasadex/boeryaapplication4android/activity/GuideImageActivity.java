/*
 * Shows one image in a PhotoView. Its address comes from the "url" intent extra, and Glide loads
 * it into the view in initView.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;

public class GuideImageActivity extends BEYActivity {
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0, true, true);
        setContentView(R.layout.activity_guide_img);
        // Read before init() is called. A missing extra leaves url null, and that null is what
        // Glide is given.
        url = getIntent().getStringExtra("url");
        init();
    }

    @Override
    public void initView() {
        super.initView();
        PhotoView photoView = $(R.id.photoview);
        photoView.enable();
        Glide.with(this).load(url).into(photoView);
    }
}
