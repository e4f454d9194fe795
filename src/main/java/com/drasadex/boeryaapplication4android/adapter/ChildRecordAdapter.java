/*
 * Binds child study records into rows showing the child's name, course name, study time, last
 * update time, study result and an avatar.
 */
package com.drasadex.boeryaapplication4android.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ty.baselibrary.widget.RoundAngleImageView;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.network.model.ChildRecordModel;

import java.util.List;

public class ChildRecordAdapter extends BaseQuickAdapter<ChildRecordModel.DataBean, BaseViewHolder> {

    public ChildRecordAdapter(@Nullable List<ChildRecordModel.DataBean> data) {
        super(R.layout.item_child_record, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChildRecordModel.DataBean item) {
        helper.setText(R.id.tv_name,item.getChildren_name());
        helper.setText(R.id.tv_course_name,item.getCourse_name());
        helper.setText(R.id.tv_course_time,item.getStudy_dt());
        helper.setText(R.id.tv_record_time,item.getLast_upd_dt());
        helper.setText(R.id.tv_result,item.getStudy_effect());

        RoundAngleImageView iv_head = helper.getView(R.id.iv_head);
        // Loads the avatar with the adapter's context and, unlike the comment and community
        // adapters, sets no placeholder image.
        Glide.with(mContext).load(item.getSource_url()).into(iv_head);

    }
}
