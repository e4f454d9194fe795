/*
 * Plain holder for a customer's account data: contact and identity fields, third-party account
 * ids, review status, balances and VIP level details. Each field has a getter and a setter and
 * nothing else. There is only Java's default constructor, so every field starts as null or 0 until
 * it is set. Unlike Child, this class does not implement Serializable.
 */
package com.drasadex.boeryaapplication4android.bean;

public class UserBean {
    private String customer_id;

    public String getVip_level_next_txt() {
        return vip_level_next_txt;
    }

    public void setVip_level_next_txt(String vip_level_next_txt) {
        this.vip_level_next_txt = vip_level_next_txt;
    }

    public int getCouponcount() {
        return couponcount;
    }

    public void setCouponcount(int couponcount) {
        this.couponcount = couponcount;
    }

    /**
     * An int, so an absent count reads as 0, which can't be told apart from a real zero.
     */
    private int couponcount;

    /**
     * Points and money balances are Strings kept exactly as given, so callers must parse them
     * before comparing or summing.
     */
    public String getLeft_points() {
        return left_points;
    }

    public void setLeft_points(String left_points) {
        this.left_points = left_points;
    }

    public String getVip_level_txt() {
        return vip_level_txt;
    }

    public void setVip_level_txt(String vip_level_txt) {
        this.vip_level_txt = vip_level_txt;
    }

    public String getVip_tel() {
        return vip_tel;
    }

    public void setVip_tel(String vip_tel) {
        this.vip_tel = vip_tel;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    private String vip_tel;
    /**
     * The level is an int, with separate text fields for it: vip_level_txt for the current level
     * and vip_level_next_txt for the next. Nothing here keeps the number and the texts in step.
     */
    private int vip_level;
    private String left_points;
    private String vip_level_txt;

    private String vip_level_next_txt;

    private String district_id;
    private String examine_remarks;
    /**
     * Review status and remarks are free Strings, and this class sets no allowed values for them.
     */
    private String examine_status;
    private String full_name;

    private String identity_number;
    /**
     * Flags such as is_auth and is_bind_third are Strings, not booleans, so callers compare their
     * text rather than testing true or false.
     */
    private String is_auth;
    private String is_bind_third;
    private String left_money;
    /**
     * qqid, weiboid and weixinid each hold an id for a separate third-party account, and each
     * stays null until its setter runs.
     */
    private String qqid;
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

    public String getLeft_money() {
        return left_money;
    }

    public void setLeft_money(String left_money) {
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
