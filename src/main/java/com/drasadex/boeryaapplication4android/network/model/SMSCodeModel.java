/*
 * Holds one DataBean with an sms_code, its sms_id, a tel, an end_dt and an is_time_ut value, all
 * as Strings with plain getters and setters.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

public class SMSCodeModel extends BEYModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as text; nothing here parses it or compares it with the current time, so any time
         * check falls to the caller.
         */
        private String end_dt;
        /**
         * A String, not a boolean, so an unset value is null and callers must compare its text.
         */
        private String is_time_ut;
        private String sms_code;
        private String sms_id;
        private String tel;

        public String getEnd_dt() {
            return end_dt;
        }

        public void setEnd_dt(String end_dt) {
            this.end_dt = end_dt;
        }

        public String getIs_time_ut() {
            return is_time_ut;
        }

        public void setIs_time_ut(String is_time_ut) {
            this.is_time_ut = is_time_ut;
        }

        public String getSms_code() {
            return sms_code;
        }

        public void setSms_code(String sms_code) {
            this.sms_code = sms_code;
        }

        public String getSms_id() {
            return sms_id;
        }

        public void setSms_id(String sms_id) {
            this.sms_id = sms_id;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }
}
