/*
 * Lists shop products in a two-column staggered grid with pull-to-refresh and load-more paging.
 * Each page request sends pagestamp, which is empty for the first page; the list_order of the last
 * product received becomes the stamp for the next page. Products are not shown as soon as they
 * arrive: handleImageData loads their pictures one by one to work out each tile's height, and only
 * then adds them to shops, the list the adapter shows. The loading field ties pages to the running
 * chain, so a refresh can cut off an old chain and later pages can join the current one.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.utils.DensityUtil;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.ShopModel;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.views.TYNavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopActivity extends BEYActivity implements OnRefreshLoadMoreListener, ResultSubscriber.OnResultListener, BaseQuickAdapter.OnItemClickListener, TYNavigationView.TYNavigationViewRightOnClickLister {

    SmartRefreshLayout refreshLayout;
    RecyclerView recycler_view;
    Adapter adapter;
    ArrayList<ShopModel.DataBean> shops = new ArrayList<>();
    /**
     * Empty means the next response replaces the list; otherwise it holds the list_order of the
     * last product of the previous page.
     */
    String pagestamp = "";
    /**
     * The products whose pictures are loading, in server order; null when none are. A later page
     * joins its end.
     */
    List<ShopModel.DataBean> loading;
    TYNavigationView navview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(Color.TRANSPARENT, true, true);
        setContentView(R.layout.activity_shop);
        // Views must exist before the adapter is attached, and the adapter must exist before
        // initListener sets its click listener, so these three calls keep this order. autoRefresh
        // in initListener starts the first load through onRefresh.
        initView();
        initAdapter();
        initListener();
    }
    @Override
    public void initView() {
        super.initView();
        refreshLayout = $(R.id.refreshLayout);
        recycler_view = $(R.id.recycler_view);
        navview = $(R.id.navview);
        navview.setTyNavigationViewRightOnClickLister(this);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);

    }
    @Override
    public void initAdapter() {
        super.initAdapter();
        adapter = new Adapter(this, R.layout.item_shop, shops);
        recycler_view.setAdapter(adapter);

    }
    @Override
    public void initListener() {
        super.initListener();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.autoRefresh();
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // shops is the adapter's own data list, so the clicked position indexes it directly; only
        // products whose pictures have been handled are in it.
        ShopModel.DataBean dataBean = shops.get(position);
        Intent intent = new Intent(this, ShopDetailActivity.class);
        intent.putExtra(ShopDetailActivity.SHOP_ID, dataBean.getProduct_id());
        startNewActivityNoramlWithIntent(intent);

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getShopGoods();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting the stamp makes the next response clear the list; the old products stay shown
        // until a non-empty page arrives.
        pagestamp = "";
        getShopGoods();
    }

    @Override
    public void onStart(int requestCode) {

    }

    @Override
    public void onError(int requestCode) {
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onCompleted(int requestCode) {
        // Both indicators are ended whichever request finished, since one listener serves both
        // refresh and load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onNext(IModel model, int requestCode) {
        if (requestCode == RequestAction.GET_SHOP_LIST) {
            ShopModel shopModel = (ShopModel) model;
            if (handleHttpData(shopModel)) {
                // An empty page changes nothing, so a refresh that returns no products keeps the
                // old list.
                if (shopModel.getData().size() > 0) {
                    if (pagestamp.isEmpty()) {
                        shops.clear();
                        adapter.notifyDataSetChanged();
                        // A chain still loading the old pages adds no more.
                        loading = null;
                    }
                    String newPageStamp = shopModel.getData().get(shopModel.getData().size() -1 ).getList_order();
                    // A page ending in the same list_order as the previous one is treated as
                    // already received and dropped, so a repeated page is not added twice.
                    if (!pagestamp.equals(newPageStamp)) {
                        if (loading != null) {
                            // The running chain checks datas.size() at each step, so products
                            // appended here are picked up when it reaches them.
                            loading.addAll(shopModel.getData());
                        } else {
                            loading = shopModel.getData();
                            this.handleImageData(loading, 0);
                        }
                        pagestamp = newPageStamp;

                    }
                }
            }
        }
    }
    void getShopGoods() {
        HashMap<String, String> validatemap = new HashMap<>();
        validatemap.put("pagestamp", pagestamp);
        HTTPHelper.getInstance().getShop(validatemap, RequestAction.GET_SHOP_LIST, this);
    }

    //获取图片的尺寸
    void handleImageData(final List<ShopModel.DataBean> datas, final int index) {
        // Images load one at a time, each starting only after the previous one is ready, so shops
        // keeps server order. A picture that fails to load still adds its product.
        if (index < datas.size()) {
            final ShopModel.DataBean item = datas.get(index);
            Glide.with(this).load(item.getSource_url()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // A refresh sets loading to a new list or to null, so a picture arriving for
                    // an older chain is dropped and that chain ends here.
                    if (datas != loading) {
                        return;
                    }
                    int imageWith = 170;
                    // The tile width is fixed at 170 dp and the height keeps the picture's ratio.
                    // For example, a 400x600 bitmap gives 600/400*170 = 255 dp, which dip2px turns
                    // into pixels; the 1x1 failure bitmap gives 170 dp.
                    float imageH = resource.getHeight() * 1.0f / resource.getWidth() * imageWith;
                    int newDimensionHeight = DensityUtil.dip2px(ShopActivity.this, imageH);
                    item.setImageH(newDimensionHeight);
                    shops.add(item);
                    adapter.notifyItemInserted(shops.size() - 1);
                    handleImageData(datas, index + 1);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // The product is listed all the same, sized as a square picture.
                    onResourceReady(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), null);
                }
            });
        } else {
            // The chain has reached the end of every page given to it, so the next page starts a
            // new chain.
            loading = null;
        }
    }

    @Override
    public void onClickRightBar() {
        startNewActivityNoramlWithIntent(new Intent(this,CartActivity.class));
    }

}
