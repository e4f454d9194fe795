/*
 * Holds a list of DataBean entries, each a from_type, a pay_money and a pay_dt kept as strings.
 * Nothing here sums, signs or orders the entries.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class MyFinanceModel extends BEYModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String from_type;
        /**
         * pay_money is text, so totals need parsing. A value such as "12.50" is stored exactly as
         * given, and is null when unset.
         */
        private String pay_money;
        private String pay_dt;

        public String getFrom_type() {
            return from_type;
        }

        public void setFrom_type(String from_type) {
            this.from_type = from_type;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public String getPay_dt() {
            return pay_dt;
        }

        public void setPay_dt(String pay_dt) {
            this.pay_dt = pay_dt;
        }
    }
}
