/*
 * Robolectric tests for the shop, cart, payment, address, order, express, coupon, recharge and
 * member screens. They mostly log in demo user 1001 and drive screens through views, calling a few
 * callbacks directly. They then check what the screens show and the rows the test server holds.
 * Money is traced through each flow: for example, product 7001 at 89.00 less a 20 coupon is 69.00,
 * and paid from a 500.00 balance it leaves 431.00. The static helpers at the top read the screen's
 * recycler_view, labels and latest toast, hand an activity result back to its caller, and open a
 * product's pay screen.
 */
package com.drasadex.boeryaapplication4android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.drasadex.boeryaapplication4android.activity.AboutActivity;
import com.drasadex.boeryaapplication4android.activity.AccountActivity;
import com.drasadex.boeryaapplication4android.activity.AddressActivity;
import com.drasadex.boeryaapplication4android.activity.AddressAddActivity;
import com.drasadex.boeryaapplication4android.activity.CartActivity;
import com.drasadex.boeryaapplication4android.activity.CouponActivity;
import com.drasadex.boeryaapplication4android.activity.CouponHuodongActivity;
import com.drasadex.boeryaapplication4android.activity.CouponHuodongDetailActivity;
import com.drasadex.boeryaapplication4android.activity.ExpressActivity;
import com.drasadex.boeryaapplication4android.activity.FavoriteActivity;
import com.drasadex.boeryaapplication4android.activity.MainActivity;
import com.drasadex.boeryaapplication4android.activity.MineIntegralActivity;
import com.drasadex.boeryaapplication4android.activity.MineOrderActivity;
import com.drasadex.boeryaapplication4android.activity.OrderDetailActivity;
import com.drasadex.boeryaapplication4android.activity.PayProductsActivity;
import com.drasadex.boeryaapplication4android.activity.RechargeActivity;
import com.drasadex.boeryaapplication4android.activity.ShopActivity;
import com.drasadex.boeryaapplication4android.activity.ShopDetailActivity;
import com.drasadex.boeryaapplication4android.fragment.MemberFragment;
import com.gagakj.alipayandwechatpaylibrary.PayUtils;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopAndMoneyTest extends BEYTestCase {

    /**
     * Each list screen here keeps its rows in a view with id recycler_view, and count and row go
     * through it.
     */
    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    static int count(Activity activity) {
        return list(activity).getAdapter().getItemCount();
    }

    static View row(Activity activity, int position) {
        return row(list(activity), position);
    }

    /**
     * Reads a TextView inside any view, such as one row of a list.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Compares with the latest toast only, so an earlier toast with the same text does not match.
     */
    static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** Hands the result the callee finished with to the caller, as Android does on return. */
    static void returnResult(Activity caller, Activity callee) {
        // Requires the callee to have finished. Its result code and intent go to the caller's
        // result handler under the callee's own intent, as a real return would deliver them.
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        settle(100);
    }

    /** Opens a product's detail and taps 立即购买: the pay screen with that one product. */
    static PayProductsActivity buyNow(String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class);
        intent.putExtra(ShopDetailActivity.SHOP_ID, productId);
        ShopDetailActivity detail = launch(ShopDetailActivity.class, intent);
        // An empty title means the product detail has not arrived yet.
        waitUntil(() -> !text(detail, R.id.tv_title).isEmpty());
        click(detail, R.id.ll_buy);
        PayProductsActivity pay = next(PayProductsActivity.class);
        // The pay screen is ready once the receiver line shows its label, meaning the address has
        // loaded.
        waitUntil(() -> text(pay, R.id.tv_name).startsWith("收货人"));
        return pay;
    }

    static JsonObject demoUser() {
        return server.rows("users", "customer_id", "1001").get(0);
    }

    /** The shop lists the products once their pictures have loaded; a product's detail adds it to the cart, shares and buys. */
    @Test
    public void shopListAndProductDetail() {
        loginDemoUser();
        ShopActivity shop = launch(ShopActivity.class);
        // Three products on the server. Rows appear only once their pictures have loaded.
        waitUntil(() -> count(shop) == 3);
        View first = row(shop, 0);
        assertEquals("儿童足球（4号）", text(first, R.id.tv_title));
        assertEquals("35人购买", text(first, R.id.tv_buy_count));

        // the shop changes a product and the user pulls the list down: the list is told of every row it drops
        // and gains, so the changed row is drawn anew (not its old view) and the rows come in as new ones
        server.update("products", "usercount", "36", "product_id", "7001");
        // told follows the row count the adapter reports: a full change resets it to the current
        // count, and each insert adds its size.
        int[] told = {count(shop)};
        list(shop).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = count(shop);
            }

            @Override
            public void onItemRangeInserted(int start, int n) {
                told[0] += n;
            }
        });
        SmartRefreshLayout pull = shop.findViewById(R.id.refreshLayout);
        pull.autoRefresh();
        waitUntil(() -> !pull.isRefreshing() && count(shop) == 3);
        // Three means the notifications add up exactly to the rows now shown, with no stale rows
        // counted.
        assertEquals(3, told[0]);
        // The row is fetched again because the refresh draws it in a new view.
        first = row(shop, 0);
        assertEquals("36人购买", text(first, R.id.tv_buy_count));

        first.performClick();
        ShopDetailActivity detail = next(ShopDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_title).equals("儿童足球（4号）"));
        assertTrue(texts(detail).contains("已售36"));
        click(detail, R.id.iv_shop_car);
        waitUntil(() -> toast("已添加至购物车"));
        // Adding to the cart creates one cart row for 7001 under the demo user.
        assertEquals(1, server.rows("cart", "customer_id", "1001", "product_id", "7001").size());

        click(detail, R.id.ll_right);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The first share target confirms the share dialog opened.
        assertEquals("微信", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        click(detail, R.id.ll_buy);
        PayProductsActivity pay = next(PayProductsActivity.class);
        // With no coupon chosen, the total equals 7001's price of 89.00.
        assertEquals("￥89.00", text(pay, R.id.tv_price_all));
    }

    /** A product whose picture fails to load is listed all the same, and so are the ones after it. */
    @Test
    public void shopListsProductWithBrokenPicture() {
        // Points 7002's picture at a missing file, so its load fails.
        String url = server.rows("products", "product_id", "7002").get(0).get("source_url").getAsString();
        server.update("products", "source_url", url.replace("7002.png", "gone.png"), "product_id", "7002");
        ShopActivity shop = launch(ShopActivity.class);
        waitUntil(() -> count(shop) == 3);
        // Row 1 is 7002, still listed despite the failed picture.
        assertEquals("训练护腿板", text(row(shop, 1), R.id.tv_title));
    }

    /** The list pulled down again while the pictures of the last pull still load shows each product once. */
    @Test
    public void shopPulledAgainWhilePicturesLoad() throws InterruptedException {
        ShopActivity shop = launch(ShopActivity.class);
        waitUntil(() -> count(shop) == 3);
        // The added query gives every picture a new URL, so each must load again.
        for (JsonObject p : server.rows("products")) {// pictures not loaded yet
            server.update("products", "source_url", p.get("source_url").getAsString() + "?v=2", "product_id", p.get("product_id").getAsString());
        }
        SmartRefreshLayout pull = shop.findViewById(R.id.refreshLayout);
        // The refresh callback is called directly, twice. The pause and idle between them let the
        // first page arrive, so the second pull starts while its pictures still load.
        shop.onRefresh(pull);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();// the first page comes and its pictures start loading
        shop.onRefresh(pull);
        settle(2000);
        // Three rows means the two pulls did not append to each other.
        assertEquals(3, count(shop));
    }

    /** The cart changes quantities at the server, sums the selected rows, deletes and checks out. */
    @Test
    public void cart() {
        loginDemoUser();
        CartActivity cart = launch(CartActivity.class);
        // The demo user's cart starts with two rows.
        waitUntil(() -> count(cart) == 2);
        assertEquals("水彩画套装", text(row(cart, 0), R.id.tv_name));
        View guards = row(cart, 1);
        assertEquals("78.00", text(guards, R.id.tv_price));

        guards.findViewById(R.id.btn_plus).performClick();
        // Plus raises the quantity from 2 to 3 at the server. The row shows its line total: 78.00
        // for two becomes 117.00 for three, at 39.00 each.
        waitUntil(() -> text(guards, R.id.tv_num).equals("3"));
        assertEquals("117.00", text(guards, R.id.tv_price));
        assertEquals("3", server.rows("cart", "shop_car_id", "7101").get(0).get("num").getAsString());

        row(cart, 0).findViewById(R.id.rl_select).performClick();
        // Selecting only the watercolour row sums 59.00. Selecting all sums 59.00 + 117.00 =
        // 176.00.
        assertEquals("59.00", text(cart, R.id.tv_money));
        click(cart, R.id.rl_all);
        assertEquals("176.00", text(cart, R.id.tv_money));

        // Manage mode: delete the watercolour set.
        click(cart, R.id.ll_right);
        // In manage mode the bottom button turns into delete.
        assertEquals("删除", text(cart, R.id.tv_ok));
        // After these two taps only the watercolour row, cart id 7102, is marked, as the later
        // server check shows.
        click(cart, R.id.rl_all);
        row(cart, 0).findViewById(R.id.rl_select).performClick();
        click(cart, R.id.tv_ok);
        // In this confirm dialog, the negative button carries out the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        waitUntil(() -> toast("删除成功") && count(cart) == 1);
        assertTrue(server.rows("cart", "shop_car_id", "7102").isEmpty());

        // Back to checkout: the selected row goes to the pay screen with its sum.
        click(cart, R.id.ll_right);
        // Leaving manage mode and selecting all sends the one remaining 117.00 row to checkout.
        click(cart, R.id.rl_all);
        click(cart, R.id.tv_ok);
        PayProductsActivity pay = next(PayProductsActivity.class);
        // The sum reaches the pay screen as the string extra MONEY.
        assertEquals("117.00", pay.getIntent().getStringExtra(PayProductsActivity.MONEY));
        waitUntil(() -> text(pay, R.id.tv_price_all).equals("￥117.00"));
    }

    /** A product bought with a coupon and the balance; the order waits to be sent. */
    @Test
    public void payProductsWithCouponAndBalance() {
        loginDemoUser();
        PayProductsActivity pay = buyNow("7001");
        // The default address and the 500.00 balance are shown before any choice.
        assertEquals("收货地址: 上海市上海市浦东新区示范路1号", text(pay, R.id.tv_address));
        assertEquals("￥500.00", text(pay, R.id.tv_blance));

        click(pay, R.id.ll_coupon);
        CouponActivity coupons = next(CouponActivity.class);
        waitUntil(() -> count(coupons) == 2);
        View twenty = row(coupons, 0);
        assertEquals("20", text(twenty, R.id.tv_money));
        twenty.findViewById(R.id.btn_use).performClick();
        // Handing the coupon screen's result to the pay screen applies the 20 coupon: 89.00 - 20 =
        // 69.00.
        returnResult(pay, coupons);
        assertEquals("-20元", text(pay, R.id.tv_coupon));
        assertEquals("￥69.00", text(pay, R.id.tv_price_all));

        click(pay, R.id.ll_blance);
        click(pay, R.id.btn_pay);
        waitUntil(() -> toast("支付成功"));
        MineOrderActivity orders = next(MineOrderActivity.class);
        assertTrue(pay.isFinishing());
        // 500.00 - 69.00 leaves 431.00, and coupon 8202 is marked used with status 1.
        assertEquals("431.00", demoUser().get("left_money").getAsString());
        assertEquals("1", server.rows("coupons", "coupon_id", "8202").get(0).get("status").getAsString());

        // The new order joins three earlier ones and is listed first.
        waitUntil(() -> count(orders) == 4);
        View newest = row(orders, 0);
        assertEquals("待发货", text(newest, R.id.tv_state));
        assertEquals("儿童足球（4号）", text(row((RecyclerView) newest.findViewById(R.id.recycler_view), 0), R.id.tv_name));

        AccountActivity account = launch(AccountActivity.class);
        // The account list gains the purchase of -69.00 at the top.
        waitUntil(() -> count(account) == 3);
        View spent = row(account, 0);
        assertEquals("购买商品", text(spent, R.id.tv_type));
        assertEquals("-69.00", text(spent, R.id.tv_money));
    }

    /** Points that cover the goods pay the whole order; Alipay and WeChat answer unpaid and the order stays unpaid. */
    @Test
    public void payProductsWithPointsOrUnpaid() {
        loginDemoUser();
        PayProductsActivity pay = buyNow("7002");
        // Plus raises the quantity, taking the total to 78.00.
        row(pay, 0).findViewById(R.id.btn_plus).performClick();
        assertEquals("￥78.00", text(pay, R.id.tv_price_all));
        click(pay, R.id.ll_score);
        // Points cover the whole 78.00, so nothing is left to pay. The points balance falls from
        // 200 to 122.
        assertEquals("￥0.00", text(pay, R.id.tv_price_all));
        click(pay, R.id.btn_pay);
        waitUntil(() -> toast("支付成功"));
        next(MineOrderActivity.class);
        assertEquals("122", demoUser().get("left_points").getAsString());
        // The order paid with points has pay_status 2.
        assertEquals("2", server.rows("product_orders", "points_money", "78").get(0).get("pay_status").getAsString());

        PayProductsActivity ali = buyNow("7003");
        click(ali, R.id.ll_ali);
        click(ali, R.id.btn_pay);
        // Paying by Alipay records a trade of type 1 for 59.00, but the payment itself answers as
        // failed.
        waitUntil(() -> toast("支付失败"));
        List<JsonObject> trades = server.rows("trades", "pay_type", "1");
        assertEquals(1, trades.size());
        assertEquals("59.00", trades.get(0).get("total_amount").getAsString());
        // The payment reported done by the app is checked with the server, which has no payment for it.
        ali.onPaySuccess(PayUtils.PayUtils_ALI);
        waitUntil(() -> toast("订单未支付"));
        assertFalse(ali.isFinishing());

        click(ali, R.id.ll_wechat);
        click(ali, R.id.btn_pay);
        waitUntil(() -> server.rows("trades", "pay_type", "2").size() == 1);
        waitUntil(() -> toast("支付失败"));
        // Two orders of the demo user remain unpaid after these attempts.
        List<JsonObject> unpaid = server.rows("product_orders", "customer_id", "1001", "pay_status", "0");
        assertEquals(2, unpaid.size());
    }

    /** A balance that covers the price less the coupon pays, though it is short of the full price. */
    @Test
    public void balanceCoversPriceLessCoupon() {
        // Balance 80.00 is below the 89.00 price but covers 69.00 after the coupon, leaving 80.00
        // - 69.00 = 11.00.
        server.update("users", "left_money", "80.00", "customer_id", "1001");
        loginDemoUser();
        PayProductsActivity pay = buyNow("7001");
        click(pay, R.id.ll_coupon);
        CouponActivity coupons = next(CouponActivity.class);
        row(coupons, 0).findViewById(R.id.btn_use).performClick();
        returnResult(pay, coupons);
        click(pay, R.id.ll_blance);
        click(pay, R.id.btn_pay);
        waitUntil(() -> toast("支付成功"));
        assertEquals("11.00", demoUser().get("left_money").getAsString());
    }

    /** A payment the server refuses leaves the pay button to try again. */
    @Test
    public void refusedPaymentCanBeRetried() {
        loginDemoUser();
        PayProductsActivity pay = buyNow("7001");
        click(pay, R.id.ll_blance);
        // The balance is emptied on the server after it was chosen, so only the server can refuse.
        server.update("users", "left_money", "0.00", "customer_id", "1001");// spent meanwhile
        click(pay, R.id.btn_pay);
        waitUntil(() -> toast("余额不足"));
        // After the refusal, the pay button can be tapped again.
        assertTrue(pay.findViewById(R.id.btn_pay).isClickable());
    }

    /** Addresses are listed, edited (keeping the province), added with a province and city, deleted, and picked for an order. */
    @Test
    public void addresses() {
        loginDemoUser();
        AddressActivity addresses = launch(AddressActivity.class);
        // The demo user has two addresses, with the default listed first.
        waitUntil(() -> count(addresses) == 2);
        assertEquals("收货地址: 上海市上海市浦东新区示范路1号", text(row(addresses, 0), R.id.tv_address));

        row(addresses, 1).findViewById(R.id.tv_edit).performClick();
        AddressAddActivity edit = next(AddressAddActivity.class);
        // The editor is ready when its province list shows three rows.
        waitUntil(() -> count(edit) == 3);
        type(edit, R.id.et_address, "朝阳区新街3号");
        click(edit, R.id.tv_save);
        waitUntil(() -> toast("更新地址成功"));
        JsonObject edited = server.rows("addresses", "address_id", "3002").get(0);
        // Changing only the street keeps the stored province.
        assertEquals("北京市", edited.get("provice_name").getAsString());
        assertEquals("朝阳区新街3号", edited.get("address").getAsString());

        click(addresses, R.id.ll_right);
        AddressAddActivity add = next(AddressAddActivity.class);
        waitUntil(() -> count(add) == 3);
        type(add, R.id.et_name, "李华");
        type(add, R.id.et_phone, "13900000000");
        type(add, R.id.et_address, "南山区科技路5号");
        click(add, R.id.ll_address);
        // Row 2 is a province whose cities replace the list. Row 1 of that city list is then
        // picked, giving the province and city label.
        row(add, 2).performClick();
        waitUntil(() -> text(add, R.id.tv_city).equals("广州市"));
        row(add, 1).performClick();
        assertEquals("广东省 深圳市", text(add, R.id.tv_address1));
        click(add, R.id.tv_save);
        waitUntil(() -> toast("添加地址成功"));
        assertTrue(add.isFinishing());

        AddressActivity again = launch(AddressActivity.class);
        waitUntil(() -> count(again) == 3);
        // The new address comes after the existing two.
        assertEquals("收货地址: 北京市北京市朝阳区新街3号", text(row(again, 1), R.id.tv_address));
        assertEquals("收货地址: 广东省深圳市南山区科技路5号", text(row(again, 2), R.id.tv_address));

        row(again, 2).findViewById(R.id.tv_edit).performClick();
        AddressAddActivity delete = next(AddressAddActivity.class);
        click(delete, R.id.tv_del);
        // Here the positive button confirms the delete, unlike in the cart's dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitUntil(() -> toast("删除成功"));
        assertTrue(server.rows("addresses", "full_name", "李华").isEmpty());

        // Picked for an order: the freight of the Beijing address is added.
        PayProductsActivity pay = buyNow("7001");
        click(pay, R.id.ll_adress);
        AddressActivity pick = next(AddressActivity.class);
        waitUntil(() -> count(pick) == 2);
        row(pick, 1).performClick();
        // Picking the Beijing address adds its 10 freight: 89.00 + 10 = 99.00.
        returnResult(pay, pick);
        assertEquals("收货地址: 北京市北京市朝阳区新街3号", text(pay, R.id.tv_address));
        assertEquals("(含运费10元)", text(pay, R.id.tv_express));
        assertEquals("￥99.00", text(pay, R.id.tv_price_all));
    }

    /** A province tapped twice before its cities come still lists its cities to pick from. */
    @Test
    public void provinceTappedTwice() {
        loginDemoUser();
        AddressAddActivity add = launch(AddressAddActivity.class);
        waitUntil(() -> count(add) == 3);
        click(add, R.id.ll_address);
        View guangdong = row(add, 2);
        guangdong.performClick();
        // The second tap comes before the cities arrive. The city list must still form for the
        // pick below.
        guangdong.performClick();
        waitUntil(() -> text(add, R.id.tv_city).equals("广州市"));
        row(add, 1).performClick();
        assertEquals("广东省 深圳市", text(add, R.id.tv_address1));
    }

    /** Orders by state, an order's detail and express, confirming receipt, and paying an unpaid order. */
    @Test
    public void myOrders() {
        loginDemoUser();
        MineOrderActivity orders = launch(MineOrderActivity.class);
        // The first tab lists three orders.
        waitUntil(() -> count(orders) == 3);
        TabLayout tabs = orders.findViewById(R.id.tablayout);

        // Tab 3 narrows the list to the one order awaiting pickup.
        tabs.getTabAt(3).select();
        waitUntil(() -> count(orders) == 1);
        View sent = row(orders, 0);
        assertEquals("待取货", text(sent, R.id.tv_state));
        sent.findViewById(R.id.tv_wuliu).performClick();
        ExpressActivity express = next(ExpressActivity.class);
        waitUntil(() -> count(express) == 3);
        assertEquals("SF1234567890", text(express, R.id.tv_orderno));
        assertEquals("运输中", text(row(express, 0), R.id.tv_status));

        sent.findViewById(R.id.ll_item).performClick();
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_order_id).equals("20250320150000654321"));
        assertEquals("收货人: 王大明", text(detail, R.id.tv_name));
        assertEquals("儿童足球（4号）", text(row(detail, 0), R.id.tv_name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_express).getVisibility());

        sent.findViewById(R.id.tv_shouhuo).performClick();
        waitUntil(() -> toast("收货成功"));
        // Confirming receipt removes the order from this tab and sets its delivery_status to 3.
        waitUntil(() -> count(orders) == 0);
        assertEquals("3", server.rows("product_orders", "order_id", "7501").get(0).get("delivery_status").getAsString());

        tabs.getTabAt(1).select();
        waitUntil(() -> count(orders) == 1 && text(row(orders, 0), R.id.tv_state).equals("待付款"));
        row(orders, 0).findViewById(R.id.tv_zhifu).performClick();
        PayProductsActivity pay = next(PayProductsActivity.class);
        // The unpaid order keeps its own address and freight.
        waitUntil(() -> text(pay, R.id.tv_address).equals("收货地址: 北京市北京市朝阳区样板街2号"));
        assertEquals("￥88.00", text(pay, R.id.tv_price_all));
        click(pay, R.id.ll_blance);
        click(pay, R.id.btn_pay);
        waitUntil(() -> toast("支付成功"));
        assertEquals("2", server.rows("product_orders", "order_id", "7502").get(0).get("pay_status").getAsString());
        // 500.00 - 88.00 leaves 412.00.
        assertEquals("412.00", demoUser().get("left_money").getAsString());

        tabs.getTabAt(2).select();
        // Tab 2 then lists two orders.
        waitUntil(() -> count(orders) == 2);
    }

    /** A tab left before its orders came shows none of them in the tab chosen next. */
    @Test
    public void myOrdersTabLeftBeforeItsReply() {
        loginDemoUser();
        MineOrderActivity orders = launch(MineOrderActivity.class);
        waitUntil(() -> count(orders) == 3);
        TabLayout tabs = orders.findViewById(R.id.tablayout);
        // Tab 1 is left before its reply. A late reply for it must not fill tab 3.
        tabs.getTabAt(1).select();
        tabs.getTabAt(3).select();
        settle(1000);
        // Only tab 3's single order is shown.
        assertEquals(1, count(orders));
        assertEquals("待取货", text(row(orders, 0), R.id.tv_state));
    }

    /** Loading more past the last order keeps the list; loading more again does not go back to the first page. */
    @Test
    public void myOrdersLoadMorePastTheEnd() {
        loginDemoUser();
        MineOrderActivity orders = launch(MineOrderActivity.class);
        waitUntil(() -> count(orders) == 3);
        RefreshLayout more = orders.findViewById(R.id.refreshLayout);
        // Loading more past the last order brings nothing.
        orders.onLoadMore(more);
        settle(500);
        PayProductsActivity pay = buyNow("7003");// a newer order, for the first page only
        click(pay, R.id.ll_ali);
        click(pay, R.id.btn_pay);
        waitUntil(() -> toast("支付失败"));
        orders.onLoadMore(more);
        settle(500);
        // Still three rows: the second load more did not fetch page one again, which would now
        // include the new unpaid order.
        assertEquals(3, count(orders));
    }

    /** The express screen shows the state of the shipment's latest trace. */
    @Test
    public void expressShowsLatestState() {
        loginDemoUser();
        server.update("express_traces", "state", "3", "time", "2025-03-22 08:10:00");// the courier records it signed for
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpressActivity.class);
        intent.putExtra(ExpressActivity.EXPRESS_NO, "SF1234567890");
        intent.putExtra(ExpressActivity.EXPRESS_TYPE, "shunfeng");
        ExpressActivity express = launch(ExpressActivity.class, intent);
        waitUntil(() -> count(express) == 3);
        // Row 0 shows the newest trace, and its state 3 is rendered as signed for.
        assertEquals("已签收", text(row(express, 0), R.id.tv_status));
    }

    /** My coupons lead to the shop; coupon activities are listed, searched, opened and made a favourite and back. */
    @Test
    public void couponsAndCouponActivities() {
        loginDemoUser();
        CouponActivity coupons = launch(CouponActivity.class);
        waitUntil(() -> count(coupons) == 2);
        // Using the second coupon opens the shop.
        row(coupons, 1).findViewById(R.id.btn_use).performClick();
        next(ShopActivity.class);

        CouponHuodongActivity activities = launch(CouponHuodongActivity.class);
        waitUntil(() -> count(activities) == 2);
        EditText search = activities.findViewById(R.id.et_search);
        search.setText("课程");
        // The keyboard's search action filters the list to the one match.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> count(activities) == 1);
        View found = row(activities, 0);
        assertEquals("课程季优惠", text(found, R.id.tv_title));

        found.performClick();
        CouponHuodongDetailActivity detail = next(CouponHuodongDetailActivity.class);
        View fav = detail.findViewById(R.id.btn_fav);
        assertFalse(fav.isSelected());
        fav.performClick();
        waitUntil(() -> toast("收藏成功") && fav.isSelected());
        // Favouriting writes a favorites row of kind preferential for 8102. Tapping again deletes
        // it.
        assertEquals(1, server.rows("favorites", "kind", "preferential", "target_id", "8102").size());
        fav.performClick();
        waitUntil(() -> toast("取消收藏成功") && !fav.isSelected());
        assertTrue(server.rows("favorites", "kind", "preferential", "target_id", "8102").isEmpty());
    }

    /** A recharge of a package or a typed amount makes a recharge order paid through Alipay/WeChat (answered unpaid); account records and points list. */
    @Test
    public void rechargeAccountAndPoints() {
        loginDemoUser();
        RechargeActivity recharge = launch(RechargeActivity.class);
        waitUntil(() -> count(recharge) == 3);
        // The first package's amount is shown before any choice.
        assertEquals("500.00", text(recharge, R.id.tv_money));
        row(recharge, 1).findViewById(R.id.tv_money).performClick();
        click(recharge, R.id.btn_ok);
        // With no payment method chosen, nothing is sent and a toast asks for one.
        assertEquals("请选择充值方式", ShadowToast.getTextOfLatestToast());
        click(recharge, R.id.ll_ali);
        click(recharge, R.id.btn_ok);
        waitUntil(() -> toast("支付失败"));
        // A typed amount is used in place of the chosen package.
        type(recharge, R.id.et_money, "50");
        click(recharge, R.id.ll_wechat);
        click(recharge, R.id.btn_ok);
        waitUntil(() -> server.rows("trades", "pay_type", "2").size() == 1);
        // Two unpaid recharge orders, the package first and then the typed 50.00. The Alipay trade
        // carries service_type 1.
        List<JsonObject> orders = server.rows("recharges", "customer_id", "1001", "pay_status", "0");
        assertEquals(2, orders.size());
        assertEquals("500.00", orders.get(0).get("all_money").getAsString());
        assertEquals("50.00", orders.get(1).get("all_money").getAsString());
        assertEquals("1", server.rows("trades", "pay_type", "1").get(0).get("service_type").getAsString());

        AccountActivity account = launch(AccountActivity.class);
        waitUntil(() -> count(account) == 2);
        // The account screen heads with the 500.00 balance and lists two records.
        assertEquals("500.00", text(account, R.id.tv_money));
        assertEquals("购买课程", text(row(account, 0), R.id.tv_type));
        assertEquals("+620.00", text(row(account, 1), R.id.tv_money));
        // The header's right button leads to recharge.
        click(account, R.id.ll_right);
        next(RechargeActivity.class);

        MineIntegralActivity points = launch(MineIntegralActivity.class);
        // One points record, with the 200 total shown above it.
        waitUntil(() -> count(points) == 1);
        assertEquals("200", text(points, R.id.tv_sorce));
        assertEquals("获取积分", text(row(points, 0), R.id.tv_type));
        assertEquals("+200", text(row(points, 0), R.id.tv_money));
    }

    /** The member tab shows the user's level, points, coupons and the VIP text, and links to its screens. */
    @Test
    public void memberTab() {
        loginDemoUser();
        MainActivity main = launch(MainActivity.class);
        ((android.view.ViewGroup) main.findViewById(R.id.ty_navigate_tab_bar_tabs)).getChildAt(2).performClick();
        settle(200);
        // Child 2 of the tab bar opens the member tab. Its fragment is then found among the main
        // screen's fragments.
        MemberFragment member = null;
        // The last MemberFragment found is the one used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MemberFragment) {
                member = (MemberFragment) f;
            }
        }
        View view = member.getView();
        // The level text comes from the server, so it is waited for before the other labels are
        // read.
        waitUntil(() -> text(view, R.id.tv_content).startsWith("普通会员：注册即可获得。"));
        assertEquals("王小明家长", text(view, R.id.tv_nickeName));
        assertEquals("普通会员", text(view, R.id.tv_lv));
        assertEquals("距离白银会员仅差一步哦~", text(view, R.id.tv_next));
        assertEquals("200", text(view, R.id.tv_score));
        assertEquals("2", text(view, R.id.tv_coupon));

        view.findViewById(R.id.ll_score).performClick();
        next(MineIntegralActivity.class);
        view.findViewById(R.id.ll_youhui).performClick();
        next(CouponActivity.class);
        view.findViewById(R.id.ll_huodong).performClick();
        next(CouponHuodongActivity.class);
        view.findViewById(R.id.ll_fav).performClick();
        next(FavoriteActivity.class);
        view.findViewById(R.id.iv_about).performClick();
        next(AboutActivity.class);
    }
}
