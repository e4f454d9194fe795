/*
 * Holds one DataBean with two lists, normallist and toplist, that share the row type
 * NormallistBean. A row can be passed between Android components as a Parcelable. writeToParcel
 * writes ten Strings and then one byte, and the Parcel constructor reads them back in that same
 * order. The isTop flag travels in that byte but is never derived from which list a row came from,
 * so code that merges the lists must set it. Every other value stays a raw String.
 */
package com.drasadex.boeryaapplication4android.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.drasadex.boeryaapplication4android.network.BEYModel;

import java.util.List;

public class CommunityListModel extends BEYModel {

    /**
     * Null until setData runs. Even after that, getNormallist and getToplist may each be null on
     * their own.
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
         * Because both lists hold NormallistBean, nothing on an element records which list held
         * it.
         */
        private List<NormallistBean> normallist;
        private List<NormallistBean> toplist;

        public List<NormallistBean> getNormallist() {
            return normallist;
        }

        public void setNormallist(List<NormallistBean> normallist) {
            this.normallist = normallist;
        }

        public List<NormallistBean> getToplist() {
            return toplist;
        }

        public void setToplist(List<NormallistBean> toplist) {
            this.toplist = toplist;
        }

        public static class NormallistBean implements Parcelable {

            /**
             * replycount is a String here, unlike the int in FavoriteBBSModel rows, so a count
             * must be parsed before any arithmetic.
             */
            private String replycount;
            private String bbs_content;
            private String bbs_id;
            private String bbs_status;
            private String crt_dt;
            private String customer_id;
            private String full_name;
            private String list_order;
            private String source_url;
            private String subject;

            // 是否置顶
            private boolean isTop;

            /**
             * No other field sets this flag. setTop must be called to mark a row as pinned (a Parcel
             * copy keeps it), and it is false otherwise.
             */
            public boolean isTop() {
                return isTop;
            }

            public void setTop(boolean top) {
                isTop = top;
            }

            /**
             * Leaves every String null and isTop false; it is the public way to build a row
             * without a Parcel.
             */
            public NormallistBean() {

            }

            /**
             * Reads the fields in exactly the order writeToParcel writes them. Reordering either
             * side shifts each value into the wrong field.
             */
            protected NormallistBean(Parcel in) {
                replycount = in.readString();
                bbs_content = in.readString();
                bbs_id = in.readString();
                bbs_status = in.readString();
                crt_dt = in.readString();
                customer_id = in.readString();
                full_name = in.readString();
                list_order = in.readString();
                source_url = in.readString();
                subject = in.readString();
                // The boolean is stored as one byte, and any non-zero value reads back as true,
                // matching the 1 or 0 that writeToParcel writes.
                isTop = in.readByte() != 0;
            }

            /**
             * Android rebuilds rows through a public static field with exactly this name, so
             * renaming or removing it makes unparceling fail at runtime.
             */
            public static final Creator<NormallistBean> CREATOR = new Creator<NormallistBean>() {
                @Override
                public NormallistBean createFromParcel(Parcel in) {
                    return new NormallistBean(in);
                }

                @Override
                public NormallistBean[] newArray(int size) {
                    // Returns an array of nulls of the requested size for the platform to fill, as
                    // typed arrays of this class require.
                    return new NormallistBean[size];
                }
            };

            public String getReplycount() {
                return replycount;
            }

            public void setReplycount(String replycount) {
                this.replycount = replycount;
            }

            public String getBbs_content() {
                return bbs_content;
            }

            public void setBbs_content(String bbs_content) {
                this.bbs_content = bbs_content;
            }

            public String getBbs_id() {
                return bbs_id;
            }

            public void setBbs_id(String bbs_id) {
                this.bbs_id = bbs_id;
            }

            public String getBbs_status() {
                return bbs_status;
            }

            public void setBbs_status(String bbs_status) {
                this.bbs_status = bbs_status;
            }

            public String getCrt_dt() {
                return crt_dt;
            }

            public void setCrt_dt(String crt_dt) {
                this.crt_dt = crt_dt;
            }

            public String getCustomer_id() {
                return customer_id;
            }

            public void setCustomer_id(String customer_id) {
                this.customer_id = customer_id;
            }

            public String getFull_name() {
                return full_name;
            }

            public void setFull_name(String full_name) {
                this.full_name = full_name;
            }

            public String getList_order() {
                return list_order;
            }

            public void setList_order(String list_order) {
                this.list_order = list_order;
            }

            public String getSource_url() {
                return source_url;
            }

            public void setSource_url(String source_url) {
                this.source_url = source_url;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            @Override
            public int describeContents() {
                // Zero means the parcel for this row carries no file descriptors or other special
                // objects.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Each added field must be appended at the same position here and in the Parcel
                // constructor, or every later value lands in the wrong field.
                dest.writeString(replycount);
                dest.writeString(bbs_content);
                dest.writeString(bbs_id);
                dest.writeString(bbs_status);
                dest.writeString(crt_dt);
                dest.writeString(customer_id);
                dest.writeString(full_name);
                dest.writeString(list_order);
                dest.writeString(source_url);
                dest.writeString(subject);
                // isTop goes last as 1 or 0, so a pinned row writes byte 1 and reads back as true.
                dest.writeByte((byte) (isTop ? 1 : 0));
            }
        }
    }
}
