/*
 * Shows an image full-screen in a focusable PopupWindow, loading it with Glide from a URL or
 * setting it directly from a Uri. show places the popup in the center and sets the activity
 * window's alpha to 0. Dismissing the popup, which a tap on the content area does, sets the alpha
 * back to 1 and then calls an optional dismiss listener.
 */
package com.drasadex.boeryaapplication4android.popupwindow;

import android.app.Activity;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.drasadex.boeryaapplication4android.R;

public class PopupImage {

    /**
     * Created in init and reused for every show; the click handler and show both depend on it.
     */
    private PopupWindow mPopWindow;
    Activity context;
    String url;
    Uri uri;
    PopupWindow.OnDismissListener listener;

    public PopupImage(Activity context, String url) {
        this.context = context;
        this.url = url;
        init();
    }

    public PopupImage(Activity context, Uri uri) {
        this.context = context;
        this.uri = uri;
        init();
    }

    private void init() {

        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_img, null);
        ImageView iv_pop = contentView.findViewById(R.id.iv_pop);
        LinearLayout ll_item = contentView.findViewById(R.id.ll_item);

        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        // The URL wins when set; the Uri is only used by the constructor that leaves url null.
        if (url != null) {
            Glide.with(context).load(url).into(iv_pop);
        } else {
            iv_pop.setImageURI(uri);
        }

        // The focusable flag lets the popup take key events such as back while it is shown.
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setContentView(contentView);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The activity's alpha is restored before the caller's listener runs, so the
                // listener sees the window at full opacity.
                setBackgroundAlpha(context, 1f);
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.listener = listener;
    }

    /**
     * LayoutId is inflated only to get a view that showAtLocation can take as its parent.
     */
    public void show(int LayoutId) {
        //用作showAtLocation的父视图
        View rootView = LayoutInflater.from(context).inflate(LayoutId, null);
        mPopWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        // An alpha of 0 makes the activity window fully transparent behind the popup until
        // onDismiss sets it back to 1.
        setBackgroundAlpha(context, 0f);

    }

    /**
     * Sets the alpha of the whole activity window; values run from 0 (transparent) to 1 (opaque).
     */
    public static void setBackgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

}
