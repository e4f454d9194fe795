/*
 * Holds a list of recharge packages, each with a name and an amount, plus a select flag that the
 * screen uses to mark the package picked.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class RechargeMealModel extends BEYModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * select 只在本地记录套餐选中状态，不来自接口
     */
    public static class DataBean {

        private String package_name;
        /**
         * The amount is text, so it has to be parsed before any calculation.
         */
        private String money;
        private boolean select;

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
