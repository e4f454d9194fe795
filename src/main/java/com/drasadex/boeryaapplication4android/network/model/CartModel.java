/*
 * Response model for the shopping cart: a list of DataBean items. Each item is Parcelable, so it
 * can be put into an Intent or Bundle. Besides its eight string fields, each item carries a
 * boolean isSelect flag with its own accessors, and that flag also travels through the parcel.
 * Quantity and price stay strings, so any totals need parsing by the caller.
 */
package com.drasadex.boeryaapplication4android.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class CartModel extends BEYModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable {

        private String shop_car_id;
        private String product_id;
        private String product_name;
        private String source_url;
        private String price;
        /**
         * Quantity as a string; callers parse it before doing arithmetic.
         */
        private String num;
        private String delivery_place;
        private String upd_dt;

        /**
         * The only non-string field. In the parcel it is stored as one byte, 1 for true and 0 for
         * false.
         */
        private boolean isSelect;

        public DataBean() {
        }

        /**
         * Reads the eight strings and then the selection byte, in the same order writeToParcel
         * writes them.
         */
        protected DataBean(Parcel in) {
            shop_car_id = in.readString();
            product_id = in.readString();
            product_name = in.readString();
            source_url = in.readString();
            price = in.readString();
            num = in.readString();
            delivery_place = in.readString();
            upd_dt = in.readString();
            // Any nonzero byte reads as true, so the value 1 written below round-trips to true.
            isSelect = in.readByte() != 0;
        }

        /**
         * CREATOR is the static field Android looks up to rebuild items and arrays from a Parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(shop_car_id);
            dest.writeString(product_id);
            dest.writeString(product_name);
            dest.writeString(source_url);
            dest.writeString(price);
            dest.writeString(num);
            dest.writeString(delivery_place);
            dest.writeString(upd_dt);
            // The boolean goes last, as a single byte. It must stay last in both writeToParcel and
            // the Parcel constructor, or the strings before it would be read out of order.
            dest.writeByte((byte) (isSelect ? 1 : 0));
        }

        public String getShop_car_id() {
            return shop_car_id;
        }

        public void setShop_car_id(String shop_car_id) {
            this.shop_car_id = shop_car_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getDelivery_place() {
            return delivery_place;
        }

        public void setDelivery_place(String delivery_place) {
            this.delivery_place = delivery_place;
        }

        public String getUpd_dt() {
            return upd_dt;
        }

        public void setUpd_dt(String upd_dt) {
            this.upd_dt = upd_dt;
        }

        /**
         * The accessors are named isSelect and setSelect, not getIsSelect.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
