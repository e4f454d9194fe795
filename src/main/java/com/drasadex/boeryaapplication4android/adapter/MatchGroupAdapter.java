/*
 * Shows each match group as a button labelled with its name. A tap on the button passes the bound
 * group to the listener given in the constructor or replaced through the setter.
 */
package com.drasadex.boeryaapplication4android.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.network.model.MatchGroupModel;

import java.util.List;

public class MatchGroupAdapter extends BaseQuickAdapter<MatchGroupModel.MatchBean,BaseViewHolder> {
    public OnAdapterListener onAdapterListener;

    public MatchGroupAdapter(@Nullable List<MatchGroupModel.MatchBean> data, MatchGroupAdapter.OnAdapterListener onAdapterListener) {
        super(R.layout.item_match_group, data);
        this.onAdapterListener = onAdapterListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MatchGroupModel.MatchBean item) {
        helper.setText(R.id.tv_name,item.getName());
        // tv_name serves both as the text target above and as the button here, so the layout must
        // declare it as a Button.
        Button button=helper.getView(R.id.tv_name);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a listener set later through
                // setOnAdapterListener also serves rows already bound. It is called without a null
                // check, so a listener must be present before any tap.
                onAdapterListener.onClick(item);
            }
        });
    }

    public interface OnAdapterListener{
        void onClick(MatchGroupModel.MatchBean bean);
    }

    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        this.onAdapterListener = onAdapterListener;
    }
}
