/*
 * Binds shopping cart items into rows and handles the actions inside each row. Tapping the image
 * or the name opens the product detail screen, tapping the select area toggles the item's selected
 * flag, and the plus and minus buttons change the quantity. Quantity changes go to the server
 * through setNum, and the item, quantity text and line price change only when the response code is
 * 200. Selection and quantity changes are both reported to one OnSelectListener, with the type
 * argument telling them apart.
 */
package com.drasadex.boeryaapplication4android.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.widget.RoundAngleImageView;
import com.drasadex.boeryaapplication4android.BEYApplication;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.activity.ShopDetailActivity;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.CartModel;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.utils.BigDecimalUtils;

import java.util.HashMap;
import java.util.List;

public class CartAdapter extends BaseQuickAdapter<CartModel.DataBean, BaseViewHolder> {

    /**
     * Type values passed to OnSelectListener.onSelect: NUMCHANGE after a confirmed quantity
     * change, SELECTCHANGE after a selection toggle.
     */
    public static int NUMCHANGE = 1;
    public static int SELECTCHANGE = 2;

    public CartAdapter(@Nullable List<CartModel.DataBean> data) {
        super(R.layout.item_cart, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final CartModel.DataBean item) {
        helper.setText(R.id.tv_name, item.getProduct_name());
        RoundAngleImageView roundHead = (RoundAngleImageView) helper.getView(R.id.iv_head);
        Glide.with(mContext).load(item.getSource_url()).into(roundHead);
        // Line price is unit price times quantity, with 2 as the scale argument; for a price of
        // 12.5 and a quantity of 3 the product is 37.5.
        final String price = BigDecimalUtils.mul(item.getPrice(), item.getNum(), 2);
        final TextView tv_price = (TextView) helper.getView(R.id.tv_price);
        final TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        tv_price.setText(price);
        final TextView tv_num = (TextView) helper.getView(R.id.tv_num);
        // The quantity is held as a string in the item, so the button handlers parse it before
        // doing arithmetic.
        tv_num.setText(item.getNum());
        RelativeLayout rl_select = (RelativeLayout) helper.getView(R.id.rl_select);
        final ImageView iv_select = (ImageView) helper.getView(R.id.iv_select);
        final ImageView iv_head = (ImageView) helper.getView(R.id.iv_head);
        // The icon is set from the item on every bind because a recycled row may still show
        // another item's state.
        if (item.isSelect()) {
            iv_select.setImageResource(R.mipmap.shop_btn_selected);
        } else {
            iv_select.setImageResource(R.mipmap.shop_btn_select);
        }

        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ShopDetailActivity.class);
                intent.putExtra(ShopDetailActivity.SHOP_ID, item.getProduct_id());
                mContext.startActivity(intent);
            }
        });

        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ShopDetailActivity.class);
                intent.putExtra(ShopDetailActivity.SHOP_ID, item.getProduct_id());
                mContext.startActivity(intent);
            }
        });

        rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag on the item itself, so the state survives rebinding, and reports
                // the new value to the listener with SELECTCHANGE.
                if (item.isSelect()) {
                    item.setSelect(false);
                    iv_select.setImageResource(R.mipmap.shop_btn_select);
                    selectListener.onSelect(SELECTCHANGE, false);
                } else {
                    item.setSelect(true);
                    iv_select.setImageResource(R.mipmap.shop_btn_selected);
                    selectListener.onSelect(SELECTCHANGE, true);
                }
            }
        });
        Button btn_plus = (Button) helper.getView(R.id.btn_plus);
        Button btn_sub = (Button) helper.getView(R.id.btn_sub);
        btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button handlers never change the item themselves. setNum applies the new
                // count only after the server accepts it, so a failed request leaves the shown
                // quantity as it was.
                int numInt = Integer.parseInt(item.getNum());
                int finalNum = numInt + 1;
                setNum(finalNum, item, tv_num, tv_price);
            }
        });
        btn_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int numInt = Integer.parseInt(item.getNum());
                // This button never takes the quantity below 1: at 1 it shows a toast and sends no
                // request. Example: taps take 3 to 2, then 2 to 1, and the next tap stops there.
                if (numInt == 1) {
                    Toast.makeText(mContext, "受不了了,宝贝不能再减少了哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                int finalNum = numInt - 1;
                setNum(finalNum, item, tv_num, tv_price);
            }
        });
    }

    /**
     * Sends shop_car_id and the new quantity as text under CART_NUM. The reply is handled by this
     * method's own anonymous listener, not by the hosting screen. The item and views are captured
     * finals, so the reply updates the row that made the request.
     */
    private void setNum(final int finalNum, final CartModel.DataBean item, final TextView tv_num, final TextView tv_price) {
        HashMap<String, String> map = new HashMap<>();
        map.put("shop_car_id", item.getShop_car_id());
        map.put("num", finalNum + "");
        HTTPHelper.getInstance().setShopNum(map, RequestAction.CART_NUM, new ResultSubscriber.OnResultListener() {
            @Override
            public void onError(int flag) {
                // The toast uses the application instance rather than the row's context.
                Toast.makeText(BEYApplication.getInstance(), BEYApplication.getInstance().getResources().getString(R.string.http_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(IModel response, int flag) {
                if (flag == RequestAction.CART_NUM) {
                    BEYModel model = (BEYModel) response;
                    // Only code 200 counts as success; any other code leaves the item and the row
                    // unchanged and shows no message.
                    if (model.getCode() == 200) {
                        // The item is written first and the views read it back, so the shown text,
                        // the price and the stored quantity all match.
                        item.setNum(finalNum + "");
                        tv_num.setText(item.getNum());
                        String price = BigDecimalUtils.mul(item.getPrice(), item.getNum(), 2);
                        tv_price.setText(price);

                        if (selectListener != null) {
                            // NUMCHANGE lets the listener recalculate cart totals. select is always
                            // false here.
                            selectListener.onSelect(NUMCHANGE, false);
                        }
                    }
                }
            }

            @Override
            public void onCompleted(int flag) {

            }

            @Override
            public void onStart(int flag) {

            }
        });
    }

    /**
     * Set through setAdapterListener and null until then.
     */
    OnSelectListener selectListener;

    public void setAdapterListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public static interface OnSelectListener {
        void onSelect(int type, boolean select);

        void onDel(String id);
    }
}
