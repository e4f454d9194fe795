/*
 * A five-star rating control in which tapping a star sets a score from 1 to 5, repaints the stars,
 * and notifies a listener with this view's id. score starts at 5, but nothing is painted until the
 * first setScoreView call, so until then the images are whatever the layout defines. Calling
 * setScoreView directly repaints and notifies without changing score, so getScore reports the last
 * tapped value, or 5.
 */
package com.drasadex.boeryaapplication4android.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drasadex.boeryaapplication4android.R;

import java.util.ArrayList;
import java.util.List;

public class ScoreView extends LinearLayout implements View.OnClickListener {

    /**
     * Index i is the star for score i + 1; setScoreView fills the first score entries.
     */
    List<ImageView> starList = new ArrayList<>();
    OnScoreSelectListener onScoreSelectListener;
    int score = 5;

    public ScoreView(Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ScoreView(Context context) {
        this(context,null);
    }

    public ScoreView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_score, this, true);
        ImageView iv_start0 = findViewById(R.id.iv_star_0);
        ImageView iv_start1 = findViewById(R.id.iv_star_1);
        ImageView iv_start2 = findViewById(R.id.iv_star_2);
        ImageView iv_start3 = findViewById(R.id.iv_star_3);
        ImageView iv_start4 = findViewById(R.id.iv_star_4);
        starList.add(iv_start0);
        starList.add(iv_start1);
        starList.add(iv_start2);
        starList.add(iv_start3);
        starList.add(iv_start4);

        iv_start0.setOnClickListener(this);
        iv_start1.setOnClickListener(this);
        iv_start2.setOnClickListener(this);
        iv_start3.setOnClickListener(this);
        iv_start4.setOnClickListener(this);
    }

    /**
     * Example: score 3 clears all five stars, then fills indices 0 to 2; 0 leaves all five empty,
     * and the value must stay within 0 to 5 to index the list.
     */
    public void setScoreView(int score) {
        for(ImageView imageView : starList) {
            imageView.setImageResource(R.mipmap.icon_unstar);
        }
        for(int i = 0; i < score; ++i) starList.get(i).setImageResource(R.mipmap.icon_star);
        // getId lets a single listener tell several ScoreViews apart; it also fires for direct
        // calls, not only taps.
        if (onScoreSelectListener != null) onScoreSelectListener.onScore(getId(), score);
    }

    public int getScore(){
        return score;
    }

    public void setOnScoreListener(OnScoreSelectListener onScoreSelectListener) {
        this.onScoreSelectListener = onScoreSelectListener;
    }

    public interface OnScoreSelectListener{
        void onScore(int id, int score);
    }

    @Override
    public void onClick(View v) {
        // Each case sets score before painting so getScore matches the stars; any other id changes
        // nothing.
        switch (v.getId()){
            case R.id.iv_star_0:
                score = 1;
                setScoreView(score);
                break;
            case R.id.iv_star_1:
                score = 2;
                setScoreView(score);
                break;
            case R.id.iv_star_2:
                score = 3;
                setScoreView(score);
                break;
            case R.id.iv_star_3:
                score = 4;
                setScoreView(score);
                break;
            case R.id.iv_star_4:
                score = 5;
                setScoreView(score);
                break;
        }
    }
}
