/*
 * Lists the user's cart in pages, lets rows be selected one by one or all at once, keeps a running
 * total of the selected rows, and either checks them out or deletes them. cartType switches the
 * bottom bar between checkout mode (0) and manage mode (1) when the navigation bar's right button
 * is pressed. Cart pages come from getCartList with pagestamp set to the upd_dt of the last row
 * received, and deletion goes through delShopCart; both replies arrive in onNext, keyed by task
 * type. A PRODUCT_PAYED event or a successful delete triggers a refresh, which restarts paging and
 * clears the select-all state.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.adapter.CartAdapter;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.dialog.TYDialogAlert;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.CartModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.utils.BigDecimalUtils;
import com.drasadex.boeryaapplication4android.views.TYNavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CartActivity extends BEYActivity implements ResultSubscriber.OnResultListener, OnRefreshListener, OnLoadMoreListener, View.OnClickListener, TYNavigationView.TYNavigationViewRightOnClickLister {
    RecyclerView recycler_view;
    RefreshLayout refreshLayout;
    TYNavigationView ty_nav_view;
    TextView tv_money;
    /**
     * Rows shown by the adapter; the list is created in initAdapter and then filled in place, so
     * the adapter and this activity see the same rows.
     */
    private List<CartModel.DataBean> cartList;
    private CartAdapter adapter;
    /**
     * Paging cursor: empty requests the first page, otherwise it holds the upd_dt of the last row
     * received.
     */
    private String pagestamp = "";
    /**
     * Mirrors the select-all icon; it is set true only when every loaded row is selected, and
     * reset on each refresh or load-more.
     */
    private boolean isAll;
    ImageView iv_all;
    RelativeLayout rl_all;
    TextView tv_ok;
    private TextView tv_price;

    /**
     * 0 is checkout mode, where tv_ok pays for the selection; 1 is manage mode, where tv_ok
     * deletes the selection and tv_price clears the cart. onClickRightBar flips it.
     */
    private int cartType = 0;
    private LinearLayout ll_hint;
    private LinearLayout ll_money;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0, true, true);
        setContentView(R.layout.activity_shopping_cart);
        init();
    }

    @Override
    public void onEventBus(EventMessage event) {
        super.onEventBus(event);

        if (event.getTag() == EventAction.PRODUCT_PAYED) {
            // Reloads the cart from the first page through onRefresh.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void initView() {
        super.initView();
        recycler_view = $(R.id.recycler_view);
        refreshLayout = $(R.id.refreshLayout);
        iv_all = $(R.id.iv_all);
        rl_all = $(R.id.rl_all);
        tv_money = $(R.id.tv_money);
        ty_nav_view = $(R.id.ty_nav_view);
        tv_ok = $(R.id.tv_ok);
        tv_price = $(R.id.tv_price);
        ll_hint = $(R.id.ll_hint);
        ll_money = $(R.id.ll_money);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        recycler_view.setLayoutManager(new LinearLayoutManager(this));

        cartList = new ArrayList<>();
        adapter = new CartAdapter(cartList);
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        rl_all.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_price.setOnClickListener(this);
        ty_nav_view.setTyNavigationViewRightOnClickLister(this);


        // Rows report quantity and selection changes through this listener; whatever the tag, the
        // total is recomputed afterwards.
        adapter.setAdapterListener(new CartAdapter.OnSelectListener() {

            @Override
            public void onSelect(int tag, boolean select) {
                if (tag == CartAdapter.NUMCHANGE) {
                    //数量改变

                } else if (tag == CartAdapter.SELECTCHANGE) {
                    // 选中状态改变
                    if (select) {
                        // Selecting a row turns select-all on only if it completes the set: with
                        // three rows loaded, the icon switches once all three report selected.
                        int selectedCount = 0;
                        for (CartModel.DataBean dataBean :
                                cartList) {
                            if (dataBean.isSelect()) {
                                selectedCount += 1;
                            }
                        }
                        if (selectedCount == cartList.size()) {
                            isAll = true;
                            iv_all.setImageResource(R.mipmap.shop_btn_selected);
                        }
                    } else {
                        // Deselecting any row means not every row is selected, so select-all goes
                        // off at once without counting.
                        isAll = false;
                        iv_all.setImageResource(R.mipmap.shop_btn_select);
                    }
                }

                countMoney();

            }

            @Override
            public void onDel(String shop_car_id) {
                delCart(shop_car_id);
            }
        });
    }

    /**
     * 计算总金额
     */
    private void countMoney() {

        // The total starts at "0.0" and adds price × num for each selected row through
        // BigDecimalUtils string arithmetic; with nothing selected the label shows "0.0". This
        // text is later sent as the MONEY extra on checkout, so it has to be recomputed after
        // every selection or data change.
        String money = "0.0";
        for (CartModel.DataBean dataBean :
                cartList) {
            if (dataBean.isSelect()) {
                //计算金额
                String uprice = dataBean.getPrice();
                money = BigDecimalUtils.add(money, BigDecimalUtils.mul(uprice, dataBean.getNum(), 2), 2);
            }
        }
        tv_money.setText(money);
    }

    @Override
    public void initValidata() {
        super.initValidata();
        // Initial load: autoRefresh runs onRefresh, which resets the cursor and fetches the first
        // page.
        refreshLayout.autoRefresh();
    }


    private void getCartData() {
        HashMap<String, String> params = new HashMap();
        params.put("user_id", User.getInstance().getUserId());
        params.put("pagestamp", pagestamp);
        HTTPHelper.getInstance().getCartList(params, RequestAction.CART_LIST, this);
    }


    /**
     * Takes one or more cart ids; the comma-joined string is built only to detect a call with no
     * ids, which shows a toast instead of sending a request.
     */
    private void delCart(String... shopCarIds) {
        StringBuilder ids = new StringBuilder();
        for (String s :
                shopCarIds) {
            ids.append(s + ",");
        }

        if (ids.length() == 0) {
            showShortToast("您的购物车里还没有任何商品");
            return;
        }

        // The ids are sent as a JSON array of single-key objects in the carids field; for example,
        // ids "7" and "9" become [{"shop_car_id":"7"},{"shop_car_id":"9"}].
        List<HashMap<String, String>> pars = new ArrayList<>();
        for (String s :
                shopCarIds) {
            HashMap<String, String> par = new HashMap<>();
            par.put("shop_car_id", s);
            pars.add(par);
        }

        HashMap<String, String> params = new HashMap();

        params.put("carids", new Gson().toJson(pars));
        HTTPHelper.getInstance().delShopCart(params, RequestAction.CART_DEL, this);
    }

    @Override
    public void onCompleted(int taskType) {

        // Runs after every task, so both pull indicators are stopped whichever request finished.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onStart(int taskType) {

    }

    @Override
    public void onError(int taskType) {
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel model, int taskType) {
        if (taskType == RequestAction.CART_LIST) {
            CartModel cartModel = (CartModel) model;
            if (handleHttpData(cartModel)) {

                // An empty cursor marks a first-page reply, so the old rows are dropped before the
                // new ones are appended; later pages are added after them.
                if (pagestamp.isEmpty()) {
                    cartList.clear();
                }

                cartList.addAll(cartModel.getData());
                // The cursor moves only when this page has rows, so an empty page leaves it where
                // it was.
                if (cartModel.getData().size() > 0) {
                    pagestamp = cartModel.getData().get(cartModel.getData().size() - 1).getUpd_dt();
                }

                // The empty-cart hint is shown only when no rows are loaded at all.
                if (cartList.size() > 0) {
                    ll_hint.setVisibility(View.GONE);
                } else {
                    ll_hint.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();

                // The total is recomputed because the rows, and their selected flags, have just
                // been replaced or extended.
                countMoney();
            }
        } else if (taskType == RequestAction.CART_DEL) {
            //删除
            BEYModel beyModel = (BEYModel) model;

            if (handleHttpData(beyModel)) {
                Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                // After a delete the list is reloaded from the first page rather than edited
                // locally, which also resets select-all.
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting the cursor makes this a first-page load; select-all is cleared because the
        // rows are about to be replaced.
        pagestamp = "";
        isAll = false;
        iv_all.setImageResource(R.mipmap.shop_btn_select);
        getCartData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Newly loaded rows may not be selected, so select-all is switched off before fetching the
        // next page, while the cursor is kept.
        isAll = false;
        iv_all.setImageResource(R.mipmap.shop_btn_select);
        getCartData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_all) {
            // Select-all sets every loaded row to the opposite of the current isAll and redraws
            // the list, and the total is then recomputed.
            if (isAll) {
                isAll = false;
                iv_all.setImageResource(R.mipmap.shop_btn_select);
                for (CartModel.DataBean dataBean :
                        cartList) {
                    dataBean.setSelect(false);
                }
                adapter.notifyDataSetChanged();
            } else {
                isAll = true;
                iv_all.setImageResource(R.mipmap.shop_btn_selected);
                for (CartModel.DataBean dataBean :
                        cartList) {
                    dataBean.setSelect(true);
                }
                adapter.notifyDataSetChanged();
            }
            countMoney();
        } else if (v.getId() == R.id.tv_ok) {
            //结算或删除选中商品
            ArrayList<CartModel.DataBean> selected = new ArrayList<>();
            for (CartModel.DataBean dataBean :
                    cartList) {
                if (dataBean.isSelect()) {
                    selected.add(dataBean);
                }
            }

            // Neither checkout nor delete goes ahead with an empty selection.
            if (selected.size() == 0) {
                showShortToast("你还没有选择宝贝哦");
                return;
            }

            if (cartType == 0) {
                // Checkout passes the selected rows, the displayed total text and a flag marking a
                // purchase from the cart to PayProductsActivity.
                Intent intent = new Intent(this, PayProductsActivity.class);
                intent.putParcelableArrayListExtra(PayProductsActivity.PRODUCT_LIST, selected);
                intent.putExtra(PayProductsActivity.MONEY, tv_money.getText().toString());
                intent.putExtra(PayProductsActivity.ISCART, true);
                startNewActivityNoramlWithIntent(intent);
            } else {
                delCartsDialog(selected);
            }
        } else if (v.getId() == R.id.tv_price && cartType == 1) {
            // In manage mode, where the label reads "清空购物车", this offers every loaded cart row
            // for deletion.
            delCartsDialog(cartList);
        }
    }

    @Override
    public void onClickRightBar() {
        // Switches between the two modes; in manage mode the money row is hidden and the two
        // bottom labels become delete and clear-cart actions.
        if (cartType == 0) {
            ty_nav_view.setRightButtonText("完成");
            cartType = 1;
            tv_ok.setText("删除");
            tv_price.setText("清空购物车");
            ll_money.setVisibility(View.GONE);
        } else {
            ty_nav_view.setRightButtonText("管理");
            cartType = 0;
            tv_ok.setText("结算");
            tv_price.setText("总价");
            ll_money.setVisibility(View.VISIBLE);
        }
    }

    private void delCartsDialog(List<CartModel.DataBean> datas) {
        // With the labels in this order, the deletion runs from clickNegative, paired with 删除,
        // while clickPositive, paired with 我再想想, does nothing.
        TYDialogAlert.showAlertDialog(this, "", "确认将这些宝贝删除？", "我再想想", "删除", true, new TYDialogAlert.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {
            }

            @Override
            public void clickNegative() {
                // Collects each row's shop_car_id into an array so delCart's varargs receive them
                // all in one request.
                String [] shop_car_id = new String[datas.size()];
                for (int i = 0; i < datas.size(); i++) {
                    shop_car_id[i] = datas.get(i).getShop_car_id();
                }

                delCart(shop_car_id);
            }
        });
    }
}
