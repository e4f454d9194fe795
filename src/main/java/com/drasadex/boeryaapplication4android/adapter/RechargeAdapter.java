/*
 * Lists recharge packages as selectable tiles and keeps at most one selected. A tap clears every
 * package's flag, marks the tapped one, redraws the whole list, then reports that package's amount
 * to the registered listener.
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
import com.drasadex.boeryaapplication4android.network.model.RechargeMealModel;

import java.util.List;

/**
 * @describe  套餐套餐
 * @fileName RechargeAdapter
 */
public class RechargeAdapter extends BaseQuickAdapter<RechargeMealModel.DataBean, BaseViewHolder> {

    public RechargeAdapter(@Nullable List<RechargeMealModel.DataBean> data) {
        super(R.layout.item_recharge_meal, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RechargeMealModel.DataBean item) {

        TextView tvMoney=helper.getView(R.id.tv_money);
        tvMoney.setText(item.getPackage_name());
        // The selected flag alone decides the tile's look, so the full redraw after a tap repaints
        // both the old and the new choice.
        if(item.isSelect()){//是否选中
            tvMoney.setBackgroundResource(R.drawable.shape_stock_main);
            tvMoney.setTextColor(Color.WHITE);
        }else{
            tvMoney.setBackgroundResource(R.drawable.shape_solid_f6f7f9);
            tvMoney.setTextColor(Color.parseColor("#979797"));
        }

        tvMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every item first is what keeps the choice single.
                for(RechargeMealModel.DataBean bean:getData()){
                    bean.setSelect(false);
                }
                // The tapped item was cleared by the loop above, so this branch always ends with
                // it selected; tapping a chosen tile keeps it chosen.
                if(item.isSelect()){
                    item.setSelect(false);
                }else{
                    item.setSelect(true);
                }
                notifyDataSetChanged();
                // The amount passed is the package's money field, not the name shown on the tile.
                if(adapterListener!=null){
                    adapterListener.onSelect(item.getMoney());
                }
            }
        });
    }

    OnAdapterListener adapterListener;

    public void setOnAdapterListener(OnAdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public interface OnAdapterListener{
        void onSelect(String money);
    }

}
