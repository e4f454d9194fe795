/*
 * Binds each order in the order list: its number, item count, freight and total, a nested list of
 * its products, a status label and the action buttons that status allows. A tap on the row or on
 * any product reports onDetail. The pay, confirm-receipt and logistics buttons report onPay,
 * onReceive and onExpress. Each listener call is skipped while no listener is set.
 */
package com.drasadex.boeryaapplication4android.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.network.model.CartModel;
import com.drasadex.boeryaapplication4android.network.model.OrderListModel;
import com.drasadex.boeryaapplication4android.network.model.OrderProductModel;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderListModel.DataBean , BaseViewHolder> {
    /**
     * Null until setOnAdapterListener is called, because the constructor does not take one.
     */
    OnAdapterListener onAdapterListener;

    public OrderListAdapter(@Nullable List<OrderListModel.DataBean> data) {
        super(R.layout.item_order_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderListModel.DataBean item) {
        helper.setText(R.id.tv_id,"订单编号: "+item.getOrder_no());
        RecyclerView recyclerView=helper.getView(R.id.recycler_view);
        TextView tvState=helper.getView(R.id.tv_state);
        // Builds the summary from num and freight_price; for example 3 items and freight 10 give
        // "共3件商品 邮费￥10 合计:", and the total goes in a separate view.
        helper.setText(R.id.tv_num,"共"+item.getNum()+"件商品 邮费￥"+item.getFreight_price()+" 合计:");
        helper.setText(R.id.tv_price_all,item.getAll_money());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A new product adapter is created on each bind, so a recycled row lists only the current
        // order's products.
        OrderProductAdapter adapter=new OrderProductAdapter(item.getProductModel().getList());
        recyclerView.setAdapter(adapter);
        // A product tap opens the whole order, so it reports the enclosing order rather than the
        // product position.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onAdapterListener!=null){
                    onAdapterListener.onDetail(item);
                }
            }
        });

        LinearLayout ll_item=helper.getView(R.id.ll_item);
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterListener!=null){
                    onAdapterListener.onDetail(item);
                }
            }
        });

        String delivery_status=item.getDelivery_status();
        String pay_status=item.getPay_status();
        TextView tvWuliu=helper.getView(R.id.tv_wuliu);
        TextView tvShouhuo=helper.getView(R.id.tv_shouhuo);
        TextView tvZhifu=helper.getView(R.id.tv_zhifu);
        TextView tvClose=helper.getView(R.id.tv_close);

        tvZhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterListener!=null){
                    // At tap time each product's num, price, image URL and name are copied into
                    // cart beans, so onPay gets the cart's list shape together with the total, the
                    // order number and the address id.
                    ArrayList<CartModel.DataBean> list=new ArrayList<>();
                    for (OrderProductModel.ListBean bean:item.getProductModel().getList()){
                        CartModel.DataBean dataBean=new CartModel.DataBean();
                        dataBean.setNum(bean.getNum());
                        dataBean.setPrice(bean.getPrice());
                        dataBean.setSource_url(bean.getSource_url());
                        dataBean.setProduct_name(bean.getProduct_name());
                        list.add(dataBean);
                    }
                    onAdapterListener.onPay(list,item.getAll_money(),item.getOrder_no(),item.getAddress_id());
                }
            }
        });

        tvShouhuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterListener!=null){
                    onAdapterListener.onReceive(item);
                }
            }
        });

        tvWuliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterListener!=null){
                    onAdapterListener.onExpress(item);
                }
            }
        });

        // All four action views are hidden first, and only the ones the current status needs are
        // shown again, because a reused holder may still show another order's buttons. tvClose
        // stays hidden in every case.
        goneView(tvWuliu,tvShouhuo,tvZhifu,tvClose);

        // Cleared first, so an unmatched delivery_status leaves the label empty rather than
        // keeping a previous order's text.
        tvState.setText("");
        // A refund of "2" takes priority over everything else. Next, pay_status "0" means unpaid
        // and shows pay, and "1" means cancelled. Only otherwise is delivery_status checked for
        // "1", "2" or "3". Each string compared must be non-null when it is reached.
        if (item.getRefund().equals("2")){
            tvState.setText("已退款");
        }else {
            if (pay_status.equals("0")){
                tvState.setText("待付款");
                tvZhifu.setVisibility(View.VISIBLE);
            }else if (pay_status.equals("1")){
                tvState.setText("已取消");
            }else {
                if (delivery_status.equals("1")){
                    tvState.setText("待发货");
                }else if (delivery_status.equals("2")){
                    // Awaiting pickup is the only state that offers both confirm receipt and
                    // logistics.
                    tvState.setText("待取货");
                    tvShouhuo.setVisibility(View.VISIBLE);
                    tvWuliu.setVisibility(View.VISIBLE);
                }else if (delivery_status.equals("3")){
                    tvState.setText("已确认收货");
                }
            }
        }
    }

    private void goneView(TextView tvWuliu, TextView tvShouhuo, TextView tvZhifu, TextView tvClose) {
        tvZhifu.setVisibility(View.GONE);
        tvWuliu.setVisibility(View.GONE);
        tvShouhuo.setVisibility(View.GONE);
        tvClose.setVisibility(View.GONE);
    }

    public interface OnAdapterListener{
        void onDetail(OrderListModel.DataBean item);
        void onReceive(OrderListModel.DataBean item);
        void onExpress(OrderListModel.DataBean item);
        void onPay(ArrayList<CartModel.DataBean> list, String money, String ordercode, String address_id);
    }

    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        this.onAdapterListener = onAdapterListener;
    }
}
