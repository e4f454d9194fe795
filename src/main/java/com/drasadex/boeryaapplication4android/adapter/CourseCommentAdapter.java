package com.drasadex.boeryaapplication4android.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.network.model.CourseCommentModel;
import com.drasadex.boeryaapplication4android.views.ScoreView;

import java.util.List;

/**
 * One row per rating dimension. Scores picked by the user are written back into the item, so the
 * caller reads results from the data list.
 */
public class CourseCommentAdapter extends BaseQuickAdapter<CourseCommentModel.DataBean.DimensionlistBean, BaseViewHolder> {

    public CourseCommentAdapter(@Nullable List<CourseCommentModel.DataBean.DimensionlistBean> data) {
        super(R.layout.item_course_comment, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final CourseCommentModel.DataBean.DimensionlistBean item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.getDimension_name());

        ScoreView scoreview = helper.getView(R.id.scoreview);
        scoreview.setOnScoreListener(new ScoreView.OnScoreSelectListener() {
            @Override
            public void onScore(int viewId , int score) {
                // viewId is ignored. The score is stored only on the bean, and no request is sent
                // here.
                item.setScore(score);
            }
        });
        // The starting score comes from the item, so a rebound row shows the last chosen value. It
        // is set after this row's listener, so a recycled row's old listener doesn't get it.
        scoreview.setScoreView(item.getScore());
    }
}
