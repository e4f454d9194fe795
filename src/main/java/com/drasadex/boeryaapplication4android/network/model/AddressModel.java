/*
 * Response model that carries a list of addresses. Each DataBean is Parcelable, so an address can
 * be put into an Intent or Bundle and rebuilt on the other side. The Parcel constructor must read
 * the ten strings in exactly the order that writeToParcel writes them. Every field is a string,
 * including the default flag and the price, so any interpretation of those values is left to
 * callers.
 */
package com.drasadex.boeryaapplication4android.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class AddressModel extends BEYModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable {

        private String address_id;
        private String full_name;
        private String phone;
        private String provice_id;
        private String provice_name;
        private String city_id;
        private String city_name;
        private String address;
        /**
         * A string flag, not a boolean; callers compare its text.
         */
        private String is_default;
        /**
         * Also a string; nothing in this class parses it.
         */
        private String price;

        /**
         * This plain constructor leaves every field null. The Parcel constructor is used only by
         * CREATOR.
         */
        public DataBean() {
        }

        /**
         * Reads fields in the same order writeToParcel writes them. A new field has to be added at
         * the same position in both methods; otherwise every later value shifts into the wrong
         * field.
         */
        protected DataBean(Parcel in) {
            address_id = in.readString();
            full_name = in.readString();
            phone = in.readString();
            provice_id = in.readString();
            provice_name = in.readString();
            city_id = in.readString();
            city_name = in.readString();
            address = in.readString();
            is_default = in.readString();
            price = in.readString();
        }

        /**
         * CREATOR is the static field Android looks up to rebuild DataBean objects and arrays from
         * a Parcel.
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
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // All ten strings are written in a fixed order. A null string is written and read back
            // as null.
            dest.writeString(address_id);
            dest.writeString(full_name);
            dest.writeString(phone);
            dest.writeString(provice_id);
            dest.writeString(provice_name);
            dest.writeString(city_id);
            dest.writeString(city_name);
            dest.writeString(address);
            dest.writeString(is_default);
            dest.writeString(price);
        }

        public String getAddress_id() {
            return address_id;
        }

        public void setAddress_id(String address_id) {
            this.address_id = address_id;
        }

        public String getFull_name() {
            return full_name;
        }

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvice_id() {
            return provice_id;
        }

        public void setProvice_id(String provice_id) {
            this.provice_id = provice_id;
        }

        public String getProvice_name() {
            return provice_name;
        }

        public void setProvice_name(String provice_name) {
            this.provice_name = provice_name;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
