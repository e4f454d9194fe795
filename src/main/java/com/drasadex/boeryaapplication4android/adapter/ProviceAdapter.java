/*
 * Shows one name per row for a province or city list using the same row layout: the province name
 * when the entry has one, otherwise the city name.
 */
package com.drasadex.boeryaapplication4android.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.network.model.ProviceCityModel;

import java.util.List;

/**
 * @describe 城市
 * @fileName ProviceAdapter
 */
public class ProviceAdapter extends BaseQuickAdapter<ProviceCityModel.DataBean, BaseViewHolder>{

    public ProviceAdapter(@Nullable List<ProviceCityModel.DataBean> data) {
        super(R.layout.item_provice_city, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProviceCityModel.DataBean item) {

        // A null province name makes the row show the city name instead.
        if(item.getProvice_name()==null){
            helper.setText(R.id.tv_city,item.getCity_name());
        }else{
            helper.setText(R.id.tv_city,item.getProvice_name());
        }

    }

}
