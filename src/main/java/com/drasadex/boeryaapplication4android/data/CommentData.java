/*
 * Section list entry for comments. It is either a header row with a title or an item row wrapping
 * one CommentListModel.DataBean.
 */
package com.drasadex.boeryaapplication4android.data;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.drasadex.boeryaapplication4android.network.model.CommentListModel;

public class CommentData extends SectionEntity<CommentListModel.DataBean> {

    /**
     * Also kept here for getData, and stays null on header rows.
     */
    CommentListModel.DataBean data;

    public CommentData(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public CommentData(CommentListModel.DataBean dataBean) {
        super(dataBean);
        this.data = dataBean;
    }

    public CommentListModel.DataBean getData() {
        return data;
    }

}
