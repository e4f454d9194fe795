/*
 * Renders organization tabs from each item's isSelect flag. The selected tab gets a visible
 * indicator and a red title, and the others get a hidden indicator and dark text.
 */
package com.drasadex.boeryaapplication4android.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.network.model.OrganizeListModel;

import java.util.List;

public class OrgTabAdapter extends BaseQuickAdapter<OrganizeListModel.DataBean,BaseViewHolder> {
    public OrgTabAdapter(@Nullable List<OrganizeListModel.DataBean> data) {
        super(R.layout.item_org_tab, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrganizeListModel.DataBean item) {
        TextView textView=helper.getView(R.id.tv_name);
        textView.setText(item.getOrganization_name());
        View view=helper.getView(R.id.view);
        // Both branches set visibility and color, because a reused holder keeps whatever state it
        // last had. INVISIBLE keeps the indicator's space, so a change of selection does not shift
        // the layout.
        if (item.isSelect()){
            view.setVisibility(View.VISIBLE);
            textView.setTextColor(Color.parseColor("#eb3828"));
        }else {
            view.setVisibility(View.INVISIBLE);
            textView.setTextColor(Color.parseColor("#202020"));
        }
    }
}
