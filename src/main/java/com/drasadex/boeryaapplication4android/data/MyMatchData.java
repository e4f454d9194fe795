/*
 * Wraps one row of a multi-type list. The int type is reported through getItemType so the list
 * adapter can pick a layout for the row, and model carries the row's data as an untyped Object
 * that callers cast according to the type.
 */
package com.drasadex.boeryaapplication4android.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 我的比赛列表的一行：type 0 是轮次标题（model 为 String），1 是作品，2 是待重新上传的作品（model 为 MyMatchModel.DataBean.ListBean）
 */
public class MyMatchData implements MultiItemEntity {

    private int type;
    private Object model;

    public MyMatchData(int type, Object model) {
        this.type = type;
        this.model = model;
    }

    public Object getModel() {
        return model;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
