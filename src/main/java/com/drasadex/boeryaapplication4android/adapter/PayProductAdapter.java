/*
 * Binds each cart entry to a product row in the payment list, showing name, image, price and
 * quantity, and optionally letting the user change the quantity in place. The minus and plus
 * buttons edit the entry's quantity string directly and update the shown count. They then call the
 * registered listener so the owner can recompute totals from the same list.
 */
package com.drasadex.boeryaapplication4android.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ty.baselibrary.widget.RoundAngleImageView;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.network.model.CartModel;

import java.util.List;

/**
 * @describe 支付产品adapter
 * @fileName PayProductAdapter
 */
public class PayProductAdapter extends BaseQuickAdapter<CartModel.DataBean, BaseViewHolder>{

    /**
     * Fixed at construction; when false the quantity buttons are hidden, so the list cannot change
     * quantities.
     */
    boolean isPlus;

    public PayProductAdapter(@Nullable List<CartModel.DataBean> data, boolean isPlus) {
        super(R.layout.item_pay_product, data);
        this.isPlus=isPlus;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, CartModel.DataBean item) {

        helper.setText(R.id.tv_name,item.getProduct_name());

        RoundAngleImageView ivPro=helper.getView(R.id.iv_head);
        Glide.with(mContext).load(item.getSource_url()).into(ivPro);

        TextView tvPrice=helper.getView(R.id.tv_price);
        tvPrice.setText(item.getPrice());

        TextView tvNum=helper.getView(R.id.tv_num);
        tvNum.setText(item.getNum());

        Button btnSub=helper.getView(R.id.btn_sub);
        Button btnPlus=helper.getView(R.id.btn_plus);

        if(isPlus){//是否显示
            btnSub.setVisibility(View.VISIBLE);
            btnPlus.setVisibility(View.VISIBLE);
        }else{
            btnSub.setVisibility(View.GONE);
            btnPlus.setVisibility(View.GONE);
        }

        //减一
        btnSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity is kept as a string, so a count of "1" blocks the decrement with a
                // toast; otherwise "3" becomes "2", and both the entry's stored value and the
                // label change.
                if(item.getNum().equals("1")){
                    Toast.makeText(mContext,"受不了了，宝贝不能再减少了哦",Toast.LENGTH_SHORT).show();
                }else{
                    int num=Integer.parseInt(item.getNum());
                    --num;
                    item.setNum(""+num);
                    tvNum.setText(""+num);
                    // The listener gets no arguments, so it must read the updated quantities from
                    // the adapter's data.
                    if(onAdapterListener!=null){//通知修改数量
                        onAdapterListener.numChange();
                    }
                }
            }
        });

        //加一
        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper limit is checked here; "2" becomes "3" in the same way.
                int num=Integer.parseInt(item.getNum());
                ++num;
                item.setNum(""+num);
                tvNum.setText(""+num);
                if(onAdapterListener!=null){//通知修改数量
                    onAdapterListener.numChange();
                }
            }
        });

    }

    /**
     * Read only when a button is clicked, so it may be set after rows are bound.
     */
    OnAdapterListener onAdapterListener;

    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        this.onAdapterListener = onAdapterListener;
    }

    public interface OnAdapterListener{
        void numChange();
    }
}
