/*
 * Shows an ID card upload slot: a placeholder image and a title from XML attributes, replaced by a
 * remote image once a URL is set. The constructor reads the attributes, inflates the layout, then
 * calls refresh. setImageUrl stores the URL and calls refresh again, and getImageUrl returns the
 * last stored value, empty by default.
 */
package com.drasadex.boeryaapplication4android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drasadex.boeryaapplication4android.R;

public class IDCardUploadView extends RelativeLayout {


    ImageView iv_image;
    ImageView iv_add;
    TextView tv_title;
    String title;
    /**
     * The placeholder drawable id, or 0 when the attribute is absent.
     */
    int resId;
    /**
     * Starts empty so the first refresh shows the placeholder; refresh calls isEmpty on it, so it
     * must never be set to null.
     */
    String imageUrl = "";

    public IDCardUploadView(Context context) {
        this(context, null);
    }

    public IDCardUploadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IDCardUploadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TYIDCardView);
        if (typedArray != null) {
            // index 1: title text, index 0: placeholder image
            if (typedArray.hasValue(1))
                title = typedArray.getString(1);
            if (typedArray.hasValue(0))
                resId = typedArray.getResourceId(0, 0);
            typedArray.recycle();
        }

        // initView has to come before refresh, because refresh uses the views it looks up.
        initView();

        refresh();
    }

    void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_id_card_upload, this, true);
        iv_image = findViewById(R.id.iv_image);
        iv_add = findViewById(R.id.iv_add);
        tv_title = findViewById(R.id.tv_title);
    }

    void refresh() {
        tv_title.setText(title);
        // Both branches keep the add icon and title visible; only the image source differs.
        if (imageUrl.isEmpty()) {
            iv_image.setImageResource(resId);
            iv_add.setVisibility(VISIBLE);
            tv_title.setVisibility(VISIBLE);
        } else {
            Glide.with(getContext()).load(imageUrl).into(iv_image);
            iv_add.setVisibility(VISIBLE);
            tv_title.setVisibility(VISIBLE);
        }
    }

    public void setImageUrl(String imageUrl) {
        // Passing "" switches the slot back to the placeholder.
        this.imageUrl = imageUrl;

        refresh();
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
