/*
 * Holds one DataBean of six String values as the data of a BEYModel subclass, each reached through
 * its own getter and setter.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

public class MessageCountsModel extends BEYModel {

    /**
     * A single object: getData is null until setData runs, and each value inside is null until it
     * is set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Each value is a String, so treating them as numbers needs parsing: "2" and "3" must
         * become 2 and 3 before they add to 5. Null or non-numeric text makes Integer.parseInt
         * throw.
         */
        private String kecheng;
        private String qingjia;
        private String shangke;
        private String shangping;
        private String tiaoke;
        private String xiotong;

        public String getShangke() {
            return shangke;
        }

        public void setShangke(String shangke) {
            this.shangke = shangke;
        }

        public String getKecheng() {
            return kecheng;
        }

        public void setKecheng(String kecheng) {
            this.kecheng = kecheng;
        }

        public String getXiotong() {
            return xiotong;
        }

        public void setXiotong(String xiotong) {
            this.xiotong = xiotong;
        }

        public String getTiaoke() {
            return tiaoke;
        }

        public void setTiaoke(String tiaoke) {
            this.tiaoke = tiaoke;
        }

        public String getQingjia() {
            return qingjia;
        }

        public void setQingjia(String qingjia) {
            this.qingjia = qingjia;
        }

        public String getShangping() {
            return shangping;
        }

        public void setShangping(String shangping) {
            this.shangping = shangping;
        }
    }
}
