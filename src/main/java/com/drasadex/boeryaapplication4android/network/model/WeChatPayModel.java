/*
 * Holds a WeChat pay reply whose data carries the app payment parameters. Each field maps onto the
 * matching PayReq field, and all are strings. If any value is missing, the payment request cannot
 * be built.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

public class WeChatPayModel extends BEYModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 微信 App 支付调起参数（PayReq 所需），键名与 PayReq 的字段一致
     */
    public static class DataBean {

        private String appId;
        private String partnerId;
        private String prepayId;
        /**
         * Named packageValue rather than package because package is a Java keyword. The reply has
         * to use this key for it to be filled.
         */
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        /**
         * The signature comes with the other values in this bean, which are passed on to PayReq
         * exactly as received.
         */
        private String sign;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public void setPackageValue(String packageValue) {
            this.packageValue = packageValue;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
