/*
 * Builds a small loading dialog entirely in code: a vertical, centred layout with a spinner above
 * a white message, on a rounded, translucent black background. The constructor builds the views
 * once. show sets the message and displays the dialog, and dismiss hides it. The same instance can
 * be shown again with a new message.
 */
package com.drasadex.boeryaapplication4android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加提示文字，点外部不消失
 */
public class TYLoadingDialog {
    private Dialog dialog;
    private TextView tv_msg;

    public TYLoadingDialog(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 20dp converted to pixels. For example, at density 2.0 this is 40px, and the message gets
        // half of that (20px) as its top padding.
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB black with alpha 0xCC (204 of 255), so the background is about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);

        tv_msg = new TextView(context);
        tv_msg.setTextColor(Color.WHITE);
        tv_msg.setPadding(0, padding / 2, 0, 0);
        layout.addView(tv_msg);

        dialog = new Dialog(context);
        // The title feature is removed before setContentView, because Android requires
        // requestWindowFeature to be called before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // Touching outside does not close the dialog, so it stays until dismiss is called. The
        // back key is not blocked here.
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets the rounded corners show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(String msg) {
        tv_msg.setText(msg);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
