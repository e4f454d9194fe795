/*
 * Holds a list of DataBean entries, each five strings with plain accessors and no checks on any
 * value.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class MessageListModel extends BEYModel {

    /**
     * Null until set. getData returns the stored list, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String message_id;
        private String title;
        private String msg_contents;
        /**
         * isread is text rather than a boolean, so a read check is a string comparison, and an
         * unset value is null. setIsread only replaces the local string.
         */
        private String isread;
        /**
         * create_time is kept as text, so sorting or formatting by time requires parsing it first.
         */
        private String create_time;

        public String getMessage_id() {
            return message_id;
        }

        public void setMessage_id(String message_id) {
            this.message_id = message_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMsg_contents() {
            return msg_contents;
        }

        public void setMsg_contents(String msg_contents) {
            this.msg_contents = msg_contents;
        }

        public String getIsread() {
            return isread;
        }

        public void setIsread(String isread) {
            this.isread = isread;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
