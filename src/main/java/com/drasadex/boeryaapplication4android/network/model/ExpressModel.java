/*
 * Maps a delivery tracking response nested three deep: the response data holds a model, which
 * holds a message, a state and a list of entries, each with a time and a text. Two classes share
 * the simple name DataBean, the outer one at this level and one inside ExpressDataModel, so inside
 * ExpressDataModel the name refers to the inner one.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class ExpressModel extends BEYModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Only wraps the model object; reaching an entry takes getData().getModel().getData(), and any
     * step may return null.
     */
    public static class DataBean {

        private ExpressDataModel model;

        public ExpressDataModel getModel() {
            return model;
        }

        public void setModel(ExpressDataModel model) {
            this.model = model;
        }
    }

    public static class ExpressDataModel {

        private String message;
        private String state;
        /**
         * Resolves to ExpressDataModel.DataBean, the time and text entries, not the outer
         * ExpressModel.DataBean.
         */
        private List<DataBean> data;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private String time;
            private String context;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }
        }
    }
}
