/*
 * Binds one product row inside an order: its image, name, price text and quantity.
 */
package com.drasadex.boeryaapplication4android.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ty.baselibrary.widget.RoundAngleImageView;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.network.model.OrderProductModel;

import java.util.List;

public class OrderProductAdapter  extends BaseQuickAdapter<OrderProductModel.ListBean,BaseViewHolder> {
    public OrderProductAdapter(@Nullable List<OrderProductModel.ListBean> data) {
        super(R.layout.item_order_product, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderProductModel.ListBean item) {
        RoundAngleImageView image=helper.getView(R.id.iv_head);
        Glide.with(mContext).load(item.getSource_url()).into(image);
        helper.setText(R.id.tv_name,item.getProduct_name());
        helper.setText(R.id.tv_price,item.getPrice());
        // The quantity gets an "x" prefix, so num 2 shows "x2"; the price is shown as the string
        // supplied, with no formatting.
        helper.setText(R.id.tv_count,"x"+item.getNum());
    }
}
