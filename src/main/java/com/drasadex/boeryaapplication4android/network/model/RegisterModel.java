/*
 * Holds one DataBean describing a customer record: identifiers, a full name, review status and
 * remarks, linked account ids, a register date, a source URL, a phone number and a balance. Every
 * field has one getter and one setter with no checks. All fields except left_money are Strings
 * that stay null until set.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

public class RegisterModel extends BEYModel {

    /**
     * Null until setData is called, so getData().getTel() and similar chains need a null check
     * first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String customer_id;
        private String district_id;
        /**
         * examine_remarks and examine_status are set independently, with no check that they agree.
         */
        private String examine_remarks;
        private String examine_status;
        private String full_name;
        private String identity_number;
        /**
         * is_auth and is_bind_third are Strings, not booleans, so an unset value is null, and
         * callers must compare text instead of testing a truth value.
         */
        private String is_auth;
        private String is_bind_third;
        /**
         * Primitive double, so it reads 0.0 when never set and a missing balance looks like zero.
         * Binary rounding also applies, so for example 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double left_money;
        /**
         * qqid, weiboid and weixinid are three separate Strings, each null until set; nothing here
         * requires any of them.
         */
        private String qqid;
        /**
         * Kept as text; nothing here parses it or checks its format.
         */
        private String register_dt;
        private String source_url;
        private String tel;
        private String weiboid;
        private String weixinid;

        public String getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public String getDistrict_id() {
            return district_id;
        }

        public void setDistrict_id(String district_id) {
            this.district_id = district_id;
        }

        public String getExamine_remarks() {
            return examine_remarks;
        }

        public void setExamine_remarks(String examine_remarks) {
            this.examine_remarks = examine_remarks;
        }

        public String getExamine_status() {
            return examine_status;
        }

        public void setExamine_status(String examine_status) {
            this.examine_status = examine_status;
        }

        public String getFull_name() {
            return full_name;
        }

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }

        public String getIdentity_number() {
            return identity_number;
        }

        public void setIdentity_number(String identity_number) {
            this.identity_number = identity_number;
        }

        public String getIs_auth() {
            return is_auth;
        }

        public void setIs_auth(String is_auth) {
            this.is_auth = is_auth;
        }

        public String getIs_bind_third() {
            return is_bind_third;
        }

        public void setIs_bind_third(String is_bind_third) {
            this.is_bind_third = is_bind_third;
        }

        public double getLeft_money() {
            return left_money;
        }

        public void setLeft_money(double left_money) {
            this.left_money = left_money;
        }

        public String getQqid() {
            return qqid;
        }

        public void setQqid(String qqid) {
            this.qqid = qqid;
        }

        public String getRegister_dt() {
            return register_dt;
        }

        public void setRegister_dt(String register_dt) {
            this.register_dt = register_dt;
        }

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getWeiboid() {
            return weiboid;
        }

        public void setWeiboid(String weiboid) {
            this.weiboid = weiboid;
        }

        public String getWeixinid() {
            return weixinid;
        }

        public void setWeixinid(String weixinid) {
            this.weixinid = weixinid;
        }
    }
}
