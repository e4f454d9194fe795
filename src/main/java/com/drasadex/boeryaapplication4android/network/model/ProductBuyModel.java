/*
 * Holds one order both ways: it is filled and serialised as the data of a buy request, and it is
 * read back in the same shape from the result. Prices, counts and totals are strings, so whoever
 * fills the model formats them. The ordered items travel as cart rows in list.
 */
package com.drasadex.boeryaapplication4android.network.model;

import java.util.List;

/**
 * 下单的订单：作为 buyProduct 的 data 部分（Gson 转成 JSON）发出，返回时也是这个结构（ProductBuyResultModel 的 data）。
 * message 是买家留言，所以这里不继承 BEYModel（否则与其 message 重名，Gson 无法处理）。
 */
public class ProductBuyModel {

    private String order_no;
    private String order_pay_no;
    private String order_user_id;
    private String order_user_name;
    private String address_id;
    private String num;
    /**
     * Money fields are text. The sender must write them in the form the server parses, for example
     * "10.00".
     */
    private String price;
    private String freight_price;
    private String all_money;
    private String deduct_from;
    private String message;
    /**
     * Kept as a raw string, so its accepted values are whatever the server expects.
     */
    private String shopcar;
    /**
     * The ordered items reuse the cart's row type, so they serialise with the cart's field names.
     * If this list is null, the key is left out of the JSON.
     */
    private List<CartModel.DataBean> list;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_pay_no() {
        return order_pay_no;
    }

    public void setOrder_pay_no(String order_pay_no) {
        this.order_pay_no = order_pay_no;
    }

    public String getOrder_user_id() {
        return order_user_id;
    }

    public void setOrder_user_id(String order_user_id) {
        this.order_user_id = order_user_id;
    }

    public String getOrder_user_name() {
        return order_user_name;
    }

    public void setOrder_user_name(String order_user_name) {
        this.order_user_name = order_user_name;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFreight_price() {
        return freight_price;
    }

    public void setFreight_price(String freight_price) {
        this.freight_price = freight_price;
    }

    public String getAll_money() {
        return all_money;
    }

    public void setAll_money(String all_money) {
        this.all_money = all_money;
    }

    public String getDeduct_from() {
        return deduct_from;
    }

    public void setDeduct_from(String deduct_from) {
        this.deduct_from = deduct_from;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getShopcar() {
        return shopcar;
    }

    public void setShopcar(String shopcar) {
        this.shopcar = shopcar;
    }

    public List<CartModel.DataBean> getList() {
        return list;
    }

    public void setList(List<CartModel.DataBean> list) {
        this.list = list;
    }
}
