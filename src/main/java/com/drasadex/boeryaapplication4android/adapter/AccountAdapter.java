/*
 * Binds account transaction records into list rows. Each row shows a label and a signed amount
 * chosen by the record's type code, plus the payment time, on alternating background colours.
 */
package com.drasadex.boeryaapplication4android.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.network.model.MyFinanceModel;

import java.util.List;

public class AccountAdapter extends BaseQuickAdapter<MyFinanceModel.DataBean, BaseViewHolder> {
    public AccountAdapter(@Nullable List<MyFinanceModel.DataBean> data) {
        super(R.layout.item_account, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyFinanceModel.DataBean item) {
        TextView tv_type = (TextView) helper.getView(R.id.tv_type);
        TextView tv_money = (TextView) helper.getView(R.id.tv_money);
        TextView tv_time = (TextView) helper.getView(R.id.tv_time);
        LinearLayout ll_item = (LinearLayout) helper.getView(R.id.ll_item);
        // Type code "1" shows the amount with a plus sign, and codes "2" to "4" with a minus sign.
        // Any other code leaves the type and amount views untouched, so a recycled row keeps its
        // previous text.
        if ("1".equals(item.getFrom_type())) {   //类型（1-充值，2-购买课程，3-购买商品，4购买活动）
            tv_type.setText("充值");
            tv_money.setText("+" + item.getPay_money());
        } else if ("2".equals(item.getFrom_type())) {
            tv_type.setText("购买课程");
            tv_money.setText("-" + item.getPay_money());
        } else if ("3".equals(item.getFrom_type())) {
            tv_type.setText("购买商品");
            tv_money.setText("-" + item.getPay_money());
        } else if ("4".equals(item.getFrom_type())) {
            tv_type.setText("购买活动");
            tv_money.setText("-" + item.getPay_money());
        }
        tv_time.setText(item.getPay_dt());
        // Even adapter positions are white and odd ones light grey; positions 0, 1 and 2 give
        // white, grey, white.
        if (helper.getAdapterPosition() % 2 == 0) {
            ll_item.setBackgroundColor(Color.WHITE);
        } else {
            ll_item.setBackgroundColor(Color.parseColor("#F6F6F6"));
        }

    }
}
