/*
 * Binds forum reply records into rows showing the replier's avatar, name, reply time and content.
 * The caller supplies the row layout.
 */
package com.drasadex.boeryaapplication4android.adapter;

import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ty.baselibrary.widget.RoundAngleImageView;
import com.drasadex.boeryaapplication4android.BEYApplication;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.network.model.CommentBBSModel;

import java.util.List;

public class BbsCommentAdapter extends BaseQuickAdapter<CommentBBSModel.DataBean, BaseViewHolder> {

    public BbsCommentAdapter(int layoutResId, List<CommentBBSModel.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommentBBSModel.DataBean item) {

        RoundAngleImageView avatar = (RoundAngleImageView) helper.getView(R.id.riv_icon);
        // Loads with the application instance as context rather than the row's, and shows the
        // default avatar placeholder until the image arrives.
        Glide.with(BEYApplication.getInstance()).load(item.getSource_url())
                .placeholder(R.mipmap.personalcenter_img_avatar_default)
                .into(avatar);

        helper.setText(R.id.tv_name, item.getFull_name())
                .setText(R.id.tv_time, item.getReply_dt())
                .setText(R.id.tv_content, item.getReply_content());
    }
}
