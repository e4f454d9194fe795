/*
 * Shows one product's detail page. On creation it reads the product id from the intent and sends
 * two independent requests, one for the product fields and one for its image list. Both answers
 * come back through onNext and are told apart by request code. The detail answer fills the text
 * views and stores the data that the buy and share actions depend on. The image answer feeds the
 * banner and keeps the first image URL for the popup, the order line and the share thumbnail. The
 * cart icon posts an add-to-cart request, buy opens the payment screen with a one-item order, and
 * the right navigation button opens a share sheet.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ty.baselibrary.loader.BannerGlideImageLoader;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.tysharelibrary.TYSocietyLoginShareUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.CartModel;
import com.drasadex.boeryaapplication4android.network.model.OSSModel;
import com.drasadex.boeryaapplication4android.network.model.ShopDetailModel;
import com.drasadex.boeryaapplication4android.popupwindow.PopupImage;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.utils.ScreenUtils;
import com.drasadex.boeryaapplication4android.views.TYNavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopDetailActivity extends BEYActivity implements ResultSubscriber.OnResultListener, View.OnClickListener, TYNavigationView.TYNavigationViewRightOnClickLister {

    /**
     * URL of the first image from the image request; null until that answer arrives, and it stays
     * null if the returned list is empty.
     */
    private String sourceUrl;
    /**
     * Intent extra key under which callers must pass the product id; if it is missing, goodId is
     * null.
     */
    public static String SHOP_ID = "SHOP_ID";
    TYNavigationView navigation_bar;
    TextView tv_price;
    Banner banner;
    ImageView iv_shop_car;
    TextView tv_title;
    TextView tv_fare;
    TextView tv_sold_count;
    TextView tv_address;
    TextView tv_model;
    /**
     * Set by setContent once the detail answer is accepted; the share action checks it and does
     * nothing while it is null.
     */
    ShopDetailModel.DataBean goodDetail;
    String goodId;

    LinearLayout ll_kefu;
    RelativeLayout ll_buy;
    /**
     * Set in onNext from the same detail answer as goodDetail; the buy action checks this one, so
     * buying is inert until the detail has loaded.
     */
    private ShopDetailModel.DataBean shopData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0,true,true);
        setContentView(R.layout.activity_shop_detail);
        goodId = getIntent().getStringExtra(SHOP_ID);
        initView();
        initListener();

        // The two requests are independent and their answers may arrive in either order; each is
        // handled by its own branch of onNext.
        getGoodDetail();
        getOss();
    }

    private void getOss() {
        HTTPHelper.getInstance().getOss(goodId,RequestAction.GET_OSS,this);
    }

    @Override
    public void initView() {
        super.initView();
        navigation_bar = $(R.id.navigation_bar);
        banner = $(R.id.banner);
        banner.setImageLoader(new BannerGlideImageLoader(false));

        // The cast requires the banner's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // Height is three quarters of screen width, divided first in integers: width 1080 gives
        // 1080/4 = 270, times 3 = 810; width 1082 also gives 810 because the remainder is dropped.
        layoutParams.height = ScreenUtils.getScreenWidth(this)/4*3;
        banner.setLayoutParams(layoutParams);
        tv_price = $(R.id.tv_price);
        iv_shop_car = $(R.id.iv_shop_car);
        tv_title = $(R.id.tv_title);
        tv_fare = $(R.id.tv_fare);
        tv_sold_count = $(R.id.tv_sold_count);
        tv_address = $(R.id.tv_address);
        tv_model = $(R.id.tv_model);
        ll_kefu = $(R.id.ll_kefu);
        ll_buy = $(R.id.ll_buy);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Position is ignored, so whichever banner page is tapped, the popup opens on
                // sourceUrl, the first image.
                PopupImage popupImage = new PopupImage(ShopDetailActivity.this,sourceUrl);
                popupImage.show(R.layout.activity_shop_detail);
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        navigation_bar.setTyNavigationViewRightOnClickLister(this);
        iv_shop_car.setOnClickListener(this);
        ll_kefu.setOnClickListener(this);
        ll_buy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.iv_shop_car){
            addToCart();
        }else if(v.getId()==R.id.ll_kefu){
            Intent intent = new Intent(this,WebviewActivity.class);
            intent.putExtra("url","http://api.shop.example/contact.html");
            startNewActivityNoramlWithIntent(intent);
        }else if(v.getId()==R.id.ll_buy){
            // Returns silently until the detail answer has set shopData.
            if(shopData==null)return;
            Intent intent = new Intent(this,PayProductsActivity.class);
            ArrayList<CartModel.DataBean> products = new ArrayList<>();
            CartModel.DataBean dataBean = new CartModel.DataBean();
            dataBean.setProduct_name(shopData.getProduct_name());
            // Quantity is fixed at one, so the MONEY extra below is simply the single item's
            // price.
            dataBean.setNum("1");
            dataBean.setSource_url(sourceUrl);
            dataBean.setPrice(shopData.getPrice());
            dataBean.setProduct_id(shopData.getProduct_id());
            dataBean.setDelivery_place(shopData.getDelivery_place());
            products.add(dataBean);
            intent.putParcelableArrayListExtra(PayProductsActivity.PRODUCT_LIST,products);
            intent.putExtra(PayProductsActivity.MONEY, shopData.getPrice());
            // Tells the payment screen that this order was built here and not from the cart.
            intent.putExtra(PayProductsActivity.ISCART,false);
            startNewActivityNoramlWithIntent(intent);
        }
    }

    @Override
    public void onClickRightBar() {
        if(goodDetail==null)return;
        // The thumbnail is built from sourceUrl as it stands at tap time, and the link carries
        // goodId as its id parameter.
        TYSocietyLoginShareUtils.ShareBuilder shareBuilder =new  TYSocietyLoginShareUtils.ShareBuilder(this)
                .withWeb(goodDetail.getProduct_name(),goodDetail.getDescript(),TYSocietyLoginShareUtils.getImage(this,sourceUrl),"http://www.shop.example/mobile/product.html?id="+goodId);
        shareBuilder.open();
    }


    /**
     * Adds one unit of this product for the current user; the reply comes back in onNext under
     * CART_ADD, and a failure reaches onError.
     */
    private void addToCart() {
        HashMap<String,String> map = new HashMap<>();
        map.put("user_id", User.getInstance().getUserId());
        map.put("product_id",goodId);
        map.put("num","1");
        HTTPHelper.getInstance().addToCart(map,RequestAction.CART_ADD,this);
    }

    @Override
    public void onStart(int requestCode) {

    }

    @Override
    public void onCompleted(int requestCode) {

    }

    @Override
    public void onError(int requestCode) {
        // Every request code fails with the same generic toast.
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel model, int requestCode) {
        // Each branch casts the model to the type its request code returns, and uses the data only
        // when handleHttpData accepts it.
        if(requestCode==RequestAction.GET_SHOP_DETAIL){
            ShopDetailModel shopDetailModel = (ShopDetailModel)model;
            if(handleHttpData(shopDetailModel)){
                shopData = shopDetailModel.getData();
                setContent(shopData);
            }
        }else if(requestCode==RequestAction.GET_OSS){
            OSSModel ossModel = (OSSModel)model;
            if(handleHttpData(ossModel)){
                List<String> list = new ArrayList<>();
                // Keeps image URLs in server order: three entries give a three-page banner, and
                // the first one becomes sourceUrl.
                for (OSSModel.DataBean dataBean : ossModel.getData()) {
                    list.add(dataBean.getSource_url());
                }
                if(list.size()>0){
                    sourceUrl = list.get(0);
                }

                // The banner is given the list and started even when the list is empty.
                banner.setImages(list);
                banner.start();
            }
        }else if(requestCode==RequestAction.CART_ADD){
            BEYModel beyModel = (BEYModel)model;
            if(handleHttpData(beyModel)){
                showShortToast("已添加至购物车");
            }
        }

    }

    void getGoodDetail(){
        HashMap<String,String> map = new HashMap<>();
        map.put("product_id",goodId);
        HTTPHelper.getInstance().getShopDetail(map,RequestAction.GET_SHOP_DETAIL,this);
    }

    void setContent(ShopDetailModel.DataBean dataBean){
        goodDetail = dataBean;
        tv_price.setText(dataBean.getPrice());
        tv_title.setText(dataBean.getProduct_name());
        // The sold count is shown after a fixed label prefix.
        tv_sold_count.setText("已售"+dataBean.getUsercount());
        tv_address.setText(dataBean.getDelivery_place());
        tv_model.setText(dataBean.getDescript());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the share library can finish flows it started from this activity.
        TYSocietyLoginShareUtils.onActivityResult(this, requestCode, resultCode, data);
    }

}
