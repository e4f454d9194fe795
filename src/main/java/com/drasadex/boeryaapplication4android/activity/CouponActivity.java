/*
 * Lists the user's coupons with paging and serves two modes, chosen by whether the MONEY_USE extra
 * is present. Without it, money stays -1 and each coupon's button opens the shop. With it, each
 * coupon is compared against the payment amount and either greyed out or made selectable, and
 * selecting one returns it to the caller under COUPON with RESULT_OK. autoRefresh in initListener
 * starts the first load through onRefresh; getData adds the pagestamp cursor only when it is set,
 * and onNext replaces or extends coupons and moves the cursor to the last item's crt_upd_dt.
 * ll_hint is shown only when the list is empty.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ty.baselibrary.adapter.RecyclerAdapter;
import com.ty.baselibrary.adapter.RecyclerViewHolder;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.CouponListModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.util.ArrayList;
import java.util.HashMap;

public class CouponActivity extends BEYActivity implements OnRefreshLoadMoreListener, ResultSubscriber.OnResultListener {
    public static String COUPON = "COUPON";//携带优惠券回去，有则使用
    public static String MONEY_USE = "MONEY_USE";//需要使用优惠券的支付金额,使用为空则仅展示优惠券
    /**
     * -1 is the display-only sentinel; any amount parsed from MONEY_USE switches bindData to
     * selection mode.
     */
    float money = -1;
    RecyclerView recycler_view;
    SmartRefreshLayout refreshLayout;
    RecyclerAdapter<CouponListModel.DataBean> adapter;
    /**
     * Backing list handed to the adapter, changed in place so notifyDataSetChanged sees the new
     * items.
     */
    ArrayList<CouponListModel.DataBean> coupons = new ArrayList<>();
    private LinearLayout ll_hint;


    String pagestamp = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0, true, true);
        setContentView(R.layout.activity_coupon);
        if (getIntent().hasExtra(MONEY_USE))
            money = Float.valueOf(getIntent().getStringExtra(MONEY_USE));
        init();
    }

    @Override
    public void initView() {
        super.initView();
        refreshLayout = $(R.id.refreshLayout);
        recycler_view = $(R.id.recycler_view);
        ll_hint = $(R.id.ll_hint);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        adapter = new RecyclerAdapter<CouponListModel.DataBean>(this, coupons, R.layout.item_coupon) {
            @Override
            public void bindData(RecyclerViewHolder holder, int position, final CouponListModel.DataBean item) {
                holder.setText(R.id.tv_money, item.getMoney());
                // Display-only mode: every coupon button leads to the shop.
                if (money == -1) {
                    holder.setClickListener(R.id.btn_use, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toShop();
                        }
                    });
                } else {
                    LinearLayout view = (LinearLayout) holder.getView(R.id.ll_content);
                    // A coupon is usable only when the payment is strictly greater than its value:
                    // money 50 with a 50 coupon is drawn at half alpha and only shows a toast,
                    // while money 80 with a 20 coupon stays opaque and returns the coupon when
                    // tapped.
                    float itemMoney = Float.valueOf(item.getMoney());
                    //需要处理判断优惠券可用，不可用设置为灰色
                    if (money <= itemMoney) {
                        view.setAlpha(0.5f);
                        holder.setClickListener(R.id.btn_use, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showShortToast("该订单无法使用此优惠券");
                            }
                        });
                    } else {
                        // Alpha is set back explicitly because a recycled item view may still
                        // carry 0.5 from a greyed coupon bound to it earlier.
                        view.setAlpha(1.0f);
                        holder.setClickListener(R.id.btn_use, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                clickCoupon(item);
                            }
                        });
                    }
                }
            }
        };
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Triggers onRefresh, which performs the first load with an empty cursor.
        refreshLayout.autoRefresh();
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pagestamp = "";
        getData();
    }

    void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", User.getInstance().getUserId());
        // The cursor is left out of the request on the first page and after a refresh.
        if (!TextUtils.isEmpty(pagestamp))
            params.put("pagestamp", pagestamp);
        HTTPHelper.getInstance().getMyCouponList(params, RequestAction.MINE_COUPON_LIST, this);
    }

    void toShop() {
        startNewActivityNoraml(CouponActivity.this, ShopActivity.class);

    }

    void clickCoupon(CouponListModel.DataBean item) {
        //点击选中优惠券返回
        Intent intent = new Intent();
        // Sent as an Intent extra, so the item type must be Serializable or Parcelable.
        intent.putExtra(COUPON, item);
        setResult(RESULT_OK, intent);
        finish(CouponActivity.this);
    }

    @Override
    public void onCompleted(int tab) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onError(int tab) {
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onStart(int tab) {

    }

    @Override
    public void onNext(IModel model, int tab) {
        if (tab == RequestAction.MINE_COUPON_LIST) {
            CouponListModel response = (CouponListModel) model;
            if (handleHttpData(response)) {
                // An empty cursor marks a first page or a refresh, so old coupons are dropped
                // first.
                if (TextUtils.isEmpty(pagestamp)) {
                    coupons.clear();
                }
                coupons.addAll(response.getData());

                if (coupons.size() > 0) {
                    // The cursor is taken from the whole list, not just this page, so an empty
                    // later page leaves it on the same last coupon.
                    pagestamp = coupons.get(coupons.size() - 1).getCrt_upd_dt();
                    ll_hint.setVisibility(View.GONE);
                } else {
                    // The empty-state hint appears only when no coupons are loaded at all.
                    ll_hint.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();
            }
        }
    }
}
