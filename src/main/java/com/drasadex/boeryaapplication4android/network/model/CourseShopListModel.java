/*
 * Holds a list of shops from a response, each with an id, a name and an address. Entries implement
 * Parcelable: writeToParcel writes the three strings, and CREATOR rebuilds an entry through the
 * Parcel constructor, so an entry can move between Android components.
 */
package com.drasadex.boeryaapplication4android.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class CourseShopListModel extends BEYModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable {

        private String shop_id;
        private String shop_name;
        private String address;

        /**
         * Needed alongside the Parcel constructor so that an empty entry can still be created.
         */
        public DataBean() {
        }

        /**
         * Reads in the same order that writeToParcel writes: shop_id, shop_name, address. Changing
         * one order without the other swaps the values.
         */
        protected DataBean(Parcel in) {
            shop_id = in.readString();
            shop_name = in.readString();
            address = in.readString();
        }

        /**
         * Android looks up this static field by name to rebuild entries; newArray only allocates,
         * leaving each slot null.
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
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(shop_id);
            dest.writeString(shop_name);
            dest.writeString(address);
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
