/*
 * Holds a list of coupons from a response, each with an id, an amount and a time stamp as strings.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.io.Serializable;
import java.util.List;

public class CouponListModel extends BEYModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable, so a single coupon can be handed over on its own; all three fields are String
     * and serialize directly.
     */
    public static class DataBean implements Serializable {

        private String coupon_id;
        /**
         * The amount is text; a caller must parse it before arithmetic, and a null or non-numeric
         * value fails at that point.
         */
        private String money;
        private String crt_upd_dt;

        public String getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCrt_upd_dt() {
            return crt_upd_dt;
        }

        public void setCrt_upd_dt(String crt_upd_dt) {
            this.crt_upd_dt = crt_upd_dt;
        }
    }
}
