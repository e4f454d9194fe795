/*
 * Holds a list of activity entries from a response; the list is stored by reference and each entry
 * is a string-only bean. Entries implement Serializable, so a single entry can go through Java
 * serialization on its own.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.io.Serializable;
import java.util.List;

public class CouponHuoDongListModel extends BEYModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so adding or removing a field changes the default one and
     * copies serialized before the change no longer read back.
     */
    public static class DataBean implements Serializable {

        /**
         * Kept as text even if numeric, so any comparison is by string.
         */
        private String activity_id;
        private String activity_name;
        private String source_url;
        private String contents;
        private String last_upd_dt;

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public String getLast_upd_dt() {
            return last_upd_dt;
        }

        public void setLast_upd_dt(String last_upd_dt) {
            this.last_upd_dt = last_upd_dt;
        }
    }
}
