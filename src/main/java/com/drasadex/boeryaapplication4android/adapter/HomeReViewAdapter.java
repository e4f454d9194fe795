/*
 * Binds each item of the horizontal review strip nested in the home list. The thumbnail is the
 * first URL in the item's comma-separated source_url, and the label is its article title.
 */
package com.drasadex.boeryaapplication4android.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.network.model.NewsModel;

import java.util.Arrays;
import java.util.List;

public class HomeReViewAdapter extends BaseQuickAdapter<NewsModel.DataBean,BaseViewHolder> {
    public HomeReViewAdapter(int layoutResId, @Nullable List<NewsModel.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NewsModel.DataBean item) {
        // Only the first entry is used, so "a.jpg,b.jpg" shows a.jpg.
        List<String> list = Arrays.asList(item.getSource_url().split(","));
        String image="";
        if (list.size()>0){
            image=list.get(0);
        }
        // mContext here is the base adapter's own field, because this class declares none.
        Glide.with(mContext).load(image).into((ImageView) helper.getView(R.id.iv_image));
        helper.setText(R.id.tv_name,item.getArticle_title());
    }
}
