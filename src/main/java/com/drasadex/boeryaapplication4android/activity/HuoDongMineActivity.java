/*
 * Shows the current user's activity orders as a pull-to-refresh, load-more list filtered by the
 * search box, and opens either an activity's detail page or its payment page. Refresh, load-more,
 * the keyboard search action and the HUODONG_PAYED event all end in getList, which sends the
 * search text, page cursor and user id to HTTPHelper. The reply comes back in onNext, which fills
 * the shared list and notifies the adapter. The pagestamp field is the page cursor: empty means
 * first page, and each reply sets it to the order_time of the last loaded item.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ty.baselibrary.adapter.RecyclerAdapter;
import com.ty.baselibrary.adapter.RecyclerViewHolder;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.HuoDongMineModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.util.ArrayList;
import java.util.HashMap;

public class HuoDongMineActivity extends BEYActivity implements OnRefreshLoadMoreListener, ResultSubscriber.OnResultListener, RecyclerAdapter.OnItemClickListener, TextView.OnEditorActionListener {

    EditText et_search;

    SmartRefreshLayout refreshLayout;
    RecyclerView recycler_view;
    RecyclerAdapter<HuoDongMineModel.DataBean> adapter;

    /**
     * Backs the adapter directly; it is only changed in place (clear/addAll), so
     * notifyDataSetChanged is enough for the adapter to see new rows, and click positions index
     * into it.
     */
    ArrayList<HuoDongMineModel.DataBean> list = new ArrayList<>();
    /**
     * Paging cursor; empty means "first page", so onRefresh clears it, onNext then replaces
     * instead of appending, and getList omits the parameter.
     */
    String pagestamp = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(Color.TRANSPARENT,true,true);
        setContentView(R.layout.activity_huodong_mine);
        init();

    }

    /**
     * A finished payment posts HUODONG_PAYED; autoRefresh goes through onRefresh, which resets the
     * cursor and reloads, so the row's pay status updates.
     */
    @Override
    public void onEventBus(EventMessage message) {
        super.onEventBus(message);
        if(message.getTag()==EventAction.HUODONG_PAYED){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void initView() {
        super.initView();
        et_search = $(R.id.et_search);
        refreshLayout = $(R.id.refreshLayout);
        recycler_view = $(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // Rows are recycled, so each bind sets every text, the visibility and the click listener
        // again rather than relying on the previous row's state.
        adapter = new RecyclerAdapter<HuoDongMineModel.DataBean>(this,list,R.layout.item_huodong_mine) {
            @Override
            public void bindData(RecyclerViewHolder holder, int position, final HuoDongMineModel.DataBean item) {
                Glide.with(HuoDongMineActivity.this).load(item.getSource_url()).into((ImageView) holder.getView(R.id.iv_img));

                holder.setText(R.id.tv_title,item.getActivity_name())
                        .setText(R.id.tv_time,item.getOrder_time());

                holder.setText(R.id.tv_children,item.getChildrenName());

                // isfree "1" marks a paid activity: the price and the pay button are shown. Any
                // other value shows the free label and hides the button.
                if(item.getIsfree().equals("1")){
                    // 收费
                    holder.setText(R.id.tv_price,"￥"+item.getAll_money());
                    holder.setVisible(R.id.tv_zhifu,View.VISIBLE);
                }else{
                    // 免费
                    holder.setText(R.id.tv_price,"免费");
                    holder.setVisible(R.id.tv_zhifu,View.GONE);
                }

                TextView view = holder.getView(R.id.tv_zhifu);
                if(item.getPay_status().equals("1")){
                    view.setText("已支付");
                }else{
                    view.setText("去支付");
                }

                holder.setText(R.id.tv_zhifu,item.getPay_status().equals("1")?"已支付":"去支付");
                // Both pay_status "1" and "2" count as paid, so the button only shows a toast. Any
                // other status opens the payment screen for this item.
                if(item.getPay_status().equals("1")||item.getPay_status().equals("2")){
                    holder.setText(R.id.tv_zhifu,"已支付");
                    holder.setClickListener(R.id.tv_zhifu, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showShortToast("该订单已支付");
                        }
                    });
                }else{
                    holder.setText(R.id.tv_zhifu,"去支付");
                    holder.setClickListener(R.id.tv_zhifu, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickPay(item);
                        }
                    });
                }

            }
        };
        recycler_view.setAdapter(adapter);
    }

    /**
     * Uses the adapter and views created in initAdapter and initView, so those must already have
     * run; the autoRefresh call triggers the first page load through onRefresh.
     */
    @Override
    public void initListener() {
        super.initListener();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.autoRefresh();

        adapter.setOnItemClickListener(this);

        et_search.setOnEditorActionListener(this);
    }

    /**
     * Leaves pagestamp as set by the last reply, so the request asks for orders after the last
     * loaded item.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pagestamp = "";
        getList();
    }

    /**
     * The position maps straight into list because the adapter is built on that same list
     * instance.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this,HuoDongDetailActivity.class);
        intent.putExtra("HUODONG_ID",list.get(position).getActivity_id());
        intent.putExtra("IMAGE",list.get(position).getSource_url());
        startNewActivityNoramlWithIntent(intent);
    }

    /**
     * Returning false leaves the key event to the default editor handling, e.g. closing the
     * keyboard.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            refreshLayout.autoRefresh();
        }
        return false;
    }

    /**
     * Optional parameters are sent only when non-empty. For example, a first refresh with an empty
     * search box sends just user_id.
     */
    void getList(){
        HashMap<String,String> map = new HashMap<>();
        String search = et_search.getText().toString();
        if(search.length()>0) map.put("activity_name",search);
        if(pagestamp.length()>0) map.put("pagestamp",pagestamp);
        map.put("user_id",User.getInstance().getUserId());

        HTTPHelper.getInstance().getHuodongMine(map,RequestAction.HUODONG_MINE,this);
    }

    /**
     * Passes the whole serializable item under PAY_DETAIL; HuoDongPayActivity falls back to it
     * when no DETAIL extra is present and parses ALL_MONEY as a decimal amount.
     */
    void onClickPay(HuoDongMineModel.DataBean item){
        Intent intent = new Intent(this,HuoDongPayActivity.class);
        intent.putExtra(HuoDongPayActivity.PAY_DETAIL,item);
        intent.putExtra(HuoDongPayActivity.ORDER_NO,item.getOrder_no());
        intent.putExtra(HuoDongPayActivity.CHILDREN,item.getChildrenName());
        intent.putExtra(HuoDongPayActivity.ALL_MONEY,item.getAll_money());
        startNewActivityNoramlWithIntent(intent);
    }

    @Override
    public void onStart(int type) {

    }

    /**
     * Stops both indicators for any request type, since one listener serves both refresh and
     * load-more.
     */
    @Override
    public void onCompleted(int type) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onError(int type) {
        showShortToast(getResources().getString(R.string.http_error));
    }

    /**
     * Example: a refresh returning 10 orders clears the list, adds them and sets pagestamp to the
     * 10th order_time. A later load-more returning 0 orders leaves the list and pagestamp
     * unchanged. If the first page is empty, pagestamp stays empty, so the next load-more asks for
     * the first page again.
     */
    @Override
    public void onNext(IModel data, int type) {
        if(type==RequestAction.HUODONG_MINE){
            HuoDongMineModel model = (HuoDongMineModel) data;
            if(handleHttpData(model)){
                if(pagestamp.length()==0){
                    list.clear();
                }
                list.addAll(model.getData());
                if(list.size()>0){
                    pagestamp = list.get(list.size()-1).getOrder_time();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
