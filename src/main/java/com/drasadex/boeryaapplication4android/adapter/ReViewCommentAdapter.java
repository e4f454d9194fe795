/*
 * Displays the user's comments as a sectioned list, where each row shows the commenter's avatar,
 * name, last update time and text, all taken from the comment model wrapped in each entry.
 */
package com.drasadex.boeryaapplication4android.adapter;

import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ty.baselibrary.widget.RoundAngleImageView;
import com.drasadex.boeryaapplication4android.BEYApplication;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.data.CommentData;
import com.drasadex.boeryaapplication4android.network.model.CommentListModel;

import java.util.List;

/**
 * @describe 我的评论
 * @fileName ReViewCommentAdapter
 */
public class ReViewCommentAdapter extends BaseSectionQuickAdapter<CommentData, BaseViewHolder> {

    public ReViewCommentAdapter(int layoutResId, int sectionHeadResId, List<CommentData> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    /**
     * Section headers are left as their layout draws them, because nothing is bound here.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, CommentData item) {
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommentData item) {

        RoundAngleImageView riv=helper.getView(R.id.riv_icon);
        CommentListModel.DataBean dataBean= item.getData();

        // The image load is tied to the application context rather than to the row's activity.
        Glide.with(BEYApplication.getInstance()).load(dataBean.getSource_url()).into(riv);

        // The setters chain, so all three text fields are filled from the same wrapped bean.
        helper
                .setText(R.id.tv_name,dataBean.getFull_name())
                .setText(R.id.tv_time,dataBean.getLast_upd_dt())
                .setText(R.id.tv_content,dataBean.getContents());
    }
}
