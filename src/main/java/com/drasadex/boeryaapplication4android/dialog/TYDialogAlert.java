/*
 * Builds and shows two styles of custom-layout AlertDialog for an Activity. One is a general alert
 * with an optional title and up to two buttons. The other is an agreement dialog whose confirm
 * button goes through only when its checkbox is ticked. Both methods inflate their own layout,
 * fill its views, and attach button handlers that dismiss that dialog and then call the caller's
 * listener. They then create the dialog, store it in the static field, give it a transparent
 * window background and show it.
 */
package com.drasadex.boeryaapplication4android.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.drasadex.boeryaapplication4android.R;

public class TYDialogAlert {

    /**
     * Holds only the most recently shown dialog. Both show methods overwrite it; the button
     * handlers dismiss their own dialog.
     */
    private static AlertDialog dialog;// 对话框

    /**
     * Receives the button clicks, each one after its dialog has been dismissed. The handlers call
     * it without a null check, so callers must pass a non-null listener.
     */
    public interface AlertDialogBtnClickListener {
        void clickPositive();

        void clickNegative();
    }

    /**
     * 显示知道了弹窗
     */
    public static void showAlertDialog(final Activity activity, String title, String message, String positiveButton, String negativeButton, boolean isCancel, final AlertDialogBtnClickListener alertDialogBtnClickListener) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_alert, null);
        // 标题
        TextView tvTitle = contentView.findViewById(R.id.title);
        // 内容
        TextView tvMessage = contentView.findViewById(R.id.message);
        // 积极按钮
        Button btnPositiveButton = contentView.findViewById(R.id.positiveButton);
        // 消极按钮
        Button btnNegativeButton = contentView.findViewById(R.id.negativeButton);
        // One-slot holder. The anonymous click handlers need a final reference, but the dialog is
        // created only after they are attached. create() fills the slot before show(), so it is
        // set by the time a button can be clicked.
        final AlertDialog[] shown = new AlertDialog[1];
        // TextUtils.isEmpty treats both null and "" as empty, so either one removes the title view
        // instead of leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tvMessage.setText(message);
        // The same rule applies to each button: a null or empty label removes it. For example,
        // passing only a positive label gives a one-button dialog.
        if (TextUtils.isEmpty(positiveButton)) {
            btnPositiveButton.setVisibility(View.GONE);
        } else {
            btnPositiveButton.setVisibility(View.VISIBLE);
            btnPositiveButton.setText(positiveButton);
        }
        if (TextUtils.isEmpty(negativeButton)) {
            btnNegativeButton.setVisibility(View.GONE);
        } else {
            btnNegativeButton.setVisibility(View.VISIBLE);
            btnNegativeButton.setText(negativeButton);
        }
        btnPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes before the callback, so a callback that shows another dialog is
                // not closed by this handler.
                shown[0].dismiss();
                alertDialogBtnClickListener.clickPositive();
            }
        });
        btnNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shown[0].dismiss();
                alertDialogBtnClickListener.clickNegative();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(contentView);
        // Back always cancels the dialog, while isCancel controls only taps outside it. A cancel
        // of either kind calls neither listener method, because no cancel listener is set.
        builder.setCancelable(true);
        dialog = shown[0] = builder.create();
        // A transparent window background means only the inflated layout is drawn, without the
        // default dialog window background behind it.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(isCancel);
        dialog.show();
    }

    /**
     * 显示协议确认弹窗，需勾选同意后才能提交
     */
    public static void showAgreementDialog(final Activity activity, String message, final AlertDialogBtnClickListener alertDialogBtnClickListener) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_alert_agreement, null);
        // 内容
        TextView tvMessage = contentView.findViewById(R.id.message);
        // 积极按钮
        Button btnPositiveButton = contentView.findViewById(R.id.positiveButton);
        // 消极按钮
        Button btnNegativeButton = contentView.findViewById(R.id.negativeButton);
        // 勾选按钮
        final CheckBox checkbox = contentView.findViewById(R.id.checkbox);
        final AlertDialog[] shown = new AlertDialog[1];
        tvMessage.setText(message);
        btnPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the box unchecked, the dialog stays open and the listener is not called; a
                // toast is the only feedback.
                if (checkbox.isChecked()) {
                    shown[0].dismiss();
                    alertDialogBtnClickListener.clickPositive();
                } else {
                    Toast.makeText(activity, "请先勾选同意再提交", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shown[0].dismiss();
                alertDialogBtnClickListener.clickNegative();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(contentView);
        builder.setCancelable(true);
        dialog = shown[0] = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // This dialog always closes on an outside tap, and such a close reaches neither listener
        // method.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


}
