/*
 * Binds forum thread summaries into rows showing the author's avatar, name, creation time, subject
 * and reply count. A pin marker appears for threads flagged as top. Tapping a row passes its item
 * to the listener set with setOnAdapterListener.
 */
package com.drasadex.boeryaapplication4android.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.network.model.CommunityListModel;

import java.util.List;

public class CommunityListAdapter extends BaseQuickAdapter<CommunityListModel.DataBean.NormallistBean, BaseViewHolder> {

    boolean canSwip = false;
    /**
     * Public, and also set through setOnAdapterListener. The click handler reads it at click time,
     * so a listener set after binding still gets clicks.
     */
    public OnAdapterListener onAdapterListener;

    public CommunityListAdapter(@Nullable List<CommunityListModel.DataBean.NormallistBean> data, boolean canSwip) {
        super(R.layout.item_community_list, data);
        this.canSwip = canSwip;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, final CommunityListModel.DataBean.NormallistBean item) {

        final ImageView headView = helper.getView(R.id.iv_head);
        Glide.with(mContext).load(item.getSource_url())
                .placeholder(R.mipmap.personalcenter_img_avatar_default)
                .into(headView);
        helper.setText(R.id.tv_name, item.getFull_name());
        helper.setText(R.id.tv_time, item.getCrt_dt());
        helper.setText(R.id.tv_title, item.getSubject());
        helper.setText(R.id.tv_count, item.getReplycount());
        LinearLayout ll_item = helper.getView(R.id.ll_item);
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, row taps do nothing.
                if (onAdapterListener != null) {
                    onAdapterListener.onClick(item);
                }
            }
        });

        ImageView iv_top = helper.getView(R.id.iv_top);
        // Visibility is set in both branches because rows are recycled. GONE also removes the
        // marker's space from the layout.
        if (item.isTop()) {
            iv_top.setVisibility(View.VISIBLE);
        } else {
            iv_top.setVisibility(View.GONE);
        }

    }



    public void setOnAdapterListener(OnAdapterListener listener) {
        onAdapterListener = listener;
    }

    public interface OnAdapterListener {

        void onDel(String id);
        void onClick(CommunityListModel.DataBean.NormallistBean item);
    }

}
