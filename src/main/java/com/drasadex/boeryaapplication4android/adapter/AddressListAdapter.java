/*
 * Binds shipping address records into list rows showing the address, recipient and phone. Each
 * row's edit text opens the address editing screen with the whole record as an extra. Tapping the
 * row itself hands the record to the listener registered with setOnMenuListener through onSelect.
 */
package com.drasadex.boeryaapplication4android.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.activity.AddressAddActivity;
import com.drasadex.boeryaapplication4android.network.model.AddressModel;

import java.util.List;

public class AddressListAdapter extends BaseQuickAdapter<AddressModel.DataBean, BaseViewHolder> {

    OnMenuClickListener onMenuClickListener;
    /**
     * Used to start the edit activity from the row's click handler.
     */
    Context context;

    public AddressListAdapter(Context context, @Nullable List<AddressModel.DataBean> data) {
        super(R.layout.item_address_list, data);
        this.context = context;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, final AddressModel.DataBean item) {
        // Province, city and street are joined with no separator between them.
        helper.setText(R.id.tv_address, "收货地址: " + item.getProvice_name() + item.getCity_name() + item.getAddress());
        helper.setText(R.id.tv_name, "收货人: " + item.getFull_name());
        helper.setText(R.id.tv_phone, item.getPhone());

        TextView tv_edit = (TextView) helper.getView(R.id.tv_edit);
        LinearLayout ll_edit = (LinearLayout) helper.getView(R.id.ll_edit);
        // Made visible on every bind, so a recycled row never keeps it hidden.
        ll_edit.setVisibility(View.VISIBLE);

        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddressAddActivity.class);
                // The whole item goes in as an extra, so AddressAddActivity receives the full
                // record under UPDATE_DATA.
                intent.putExtra(AddressAddActivity.UPDATE_DATA, item);
                context.startActivity(intent);
            }
        });

        LinearLayout ll_item = (LinearLayout) helper.getView(R.id.ll_item);
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the row tap does nothing.
                if (onMenuClickListener != null) {
                    onMenuClickListener.onSelect(item);
                }
            }
        });
    }

    public void setOnMenuListener(OnMenuClickListener onMenuListener){
        onMenuClickListener = onMenuListener;
    }

    public interface OnMenuClickListener {
        void onEdit(AddressModel.DataBean item);

        void onDelete(String adId);
        void onSelect(AddressModel.DataBean item);

    }
}
