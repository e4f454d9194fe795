/*
 * Builds a bottom sheet dialog in two steps. The Builder inflates one sheet layout and fills in
 * its title, message, custom content, item list and cancel label in place. build() hands that view
 * to the constructor, which wraps it in a Dialog pinned to the bottom of the screen at full width.
 * Clicking the cancel view dismisses the sheet and then notifies an optional listener. The
 * Builder's hasHeader flag links the header setters to the item rows, which read it when they are
 * bound.
 */
package com.drasadex.boeryaapplication4android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ty.baselibrary.adapter.CommonAdapter;
import com.ty.baselibrary.adapter.ViewHolder;
import com.ty.baselibrary.widget.CustomListView;
import com.drasadex.boeryaapplication4android.R;

import java.util.List;

public class TYDialogSheet {

    private Dialog dialog;// 弹窗

    /**
     * Creates the Dialog from the content view's own context. The window settings below turn it
     * into an edge-to-edge sheet that is only as tall as its content.
     */
    public TYDialogSheet(View contentView, View cancelView, final Builder.onCancelOnClickListener onCancelOnClickListener) {
        dialog = new Dialog(contentView.getContext());
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        // Zero decor padding together with MATCH_PARENT width lets the sheet reach both screen
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The keyboard starts hidden, and if it opens the window pans instead of resizing.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;// 强制横向占满
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;// 纵向自适应
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.popwindow_anim_vertical);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is dismissed before the callback runs. The listener is null when the
                // sheet was made with the no-argument build(), so it is checked first.
                dialog.dismiss();
                if (onCancelOnClickListener != null) {
                    onCancelOnClickListener.onClickCancel();
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Every setter changes the single inflated view directly and returns the Builder for chaining.
     * All setters must run before build() hands that view to the dialog.
     */
    public static class Builder {
        public interface onCancelOnClickListener {
            void onClickCancel();
        }

        private View dialog;// 对话框视图
        /**
         * Set by setTitle or setMessage. Row binding in setItems reads it when rows are drawn, not
         * when setItems is called.
         */
        private boolean hasHeader = false;// 是否有头

        public Builder(Context context) {
            dialog = LayoutInflater.from(context).inflate(R.layout.alert_dialog_sheet, null);
        }

        public Builder setTitle(String title) {
            TextView tvTitle = dialog.findViewById(R.id.title);
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            hasHeader = true;
            return this;
        }

        public Builder setMessage(String content) {
            TextView tvContent = dialog.findViewById(R.id.message);
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
            hasHeader = true;
            return this;
        }

        /**
         * Adding custom content hides the cancel row. build() still wires that hidden view, but it
         * cannot be clicked.
         */
        public Builder setcontentView(View view) {
            dialog.findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
            ((LinearLayout) dialog.findViewById(R.id.ll_content)).addView(view);
            dialog.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
            return this;
        }

        public Builder setCancelButton(String cancelButton) {
            ((TextView) dialog.findViewById(R.id.tv_cancel)).setText(cancelButton);
            return this;
        }

        public Builder setItems(final List<String> items, AdapterView.OnItemClickListener listener) {
            final CommonAdapter adapter = new CommonAdapter<String>(dialog.getContext(), items, R.layout.alert_dialog_sheet_item) {
                @Override
                public void convert(ViewHolder holder, String item, int position) {
                    // Chooses each row's background. Example with no header and 3 items: row 0
                    // gets the top drawable, row 1 white and row 2 the bottom drawable. A single
                    // item without a header matches the first branch, so it gets only the top
                    // drawable. A single item with a header gets the bottom one.
                    if (position == 0 && !hasHeader) {
                        holder.getConvertView().setBackground(dialog.getContext().getResources().getDrawable(R.drawable.bg_dialog_sheet_top));
                    } else if (position == items.size() - 1) {
                        holder.getConvertView().setBackground(dialog.getContext().getResources().getDrawable(R.drawable.bg_dialog_sheet_bottom));
                    } else {
                        // Opaque white in ARGB form.
                        holder.getConvertView().setBackgroundColor(0xffffffff);
                    }
                    holder.setText(R.id.tv_item, item);
                }
            };
            CustomListView customListView = dialog.findViewById(R.id.clv_items);
            customListView.setAdapter(adapter);
            customListView.setOnItemClickListener(listener);
            return this;
        }

        /**
         * Without a listener, the cancel view only dismisses the sheet.
         */
        public TYDialogSheet build() {
            TextView cancelView = dialog.findViewById(R.id.tv_cancel);
            return new TYDialogSheet(dialog, cancelView, null);
        }

        public TYDialogSheet build(onCancelOnClickListener onCancelOnClickListener) {
            TextView cancelView = dialog.findViewById(R.id.tv_cancel);
            return new TYDialogSheet(dialog, cancelView, onCancelOnClickListener);
        }
    }

}
