/*
 * Binds shop items into a quick-adapter list. For each row it sets the image height from the item,
 * loads the picture with Glide, and fills in the title, price and buyer count.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.network.model.ShopModel;

import java.util.List;

class Adapter extends BaseQuickAdapter<ShopModel.DataBean, BaseViewHolder> {

    Context mContext;

    public Adapter(Context mContext, int layoutResId, @Nullable List<ShopModel.DataBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShopModel.DataBean item) {
        ImageView iv_shop = helper.getView(R.id.iv_shop);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_shop.getLayoutParams();
        // getImageH is cast to int, which drops any fraction (240.8 becomes 240); the cast to
        // LinearLayout.LayoutParams requires the image's parent in the row layout to be a
        // LinearLayout.
        params.height = (int) item.getImageH();
        iv_shop.setLayoutParams(params);
        Glide.with(mContext).load(item.getSource_url()).into(iv_shop);
        helper.setText(R.id.tv_title, item.getProduct_name())
                .setText(R.id.tv_price, item.getPrice())
                .setText(R.id.tv_buy_count, item.getUsercount() + "人购买");
    }
}
