/*
 * Lists project options for team sign-up, highlighting the text of any option whose select flag is
 * set. The adapter never changes that flag itself; the owner must update it and refresh the list
 * for the highlight to move.
 */
package com.drasadex.boeryaapplication4android.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.network.model.MatchTeamSignModel;

import java.util.List;

/**
 * @describe 选择项目Adapter
 * @fileName TeamSelectAdapter
 */
public class TeamSelectAdapter extends BaseQuickAdapter<MatchTeamSignModel.DataBean, BaseViewHolder> {

    public TeamSelectAdapter(@Nullable List<MatchTeamSignModel.DataBean> data) {
        super(R.layout.item_match_team, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, MatchTeamSignModel.DataBean item) {
        TextView tvName=helper.getView(R.id.tv_name);
        helper.setText(R.id.tv_name,item.getProgram());

        // Only the text color marks selection, so several items appear highlighted if several
        // flags are set.
        if(item.isSelect()){
            tvName.setTextColor(Color.parseColor("#F18031"));
        }else{
            tvName.setTextColor(Color.parseColor("#323232"));
        }

    }

}
