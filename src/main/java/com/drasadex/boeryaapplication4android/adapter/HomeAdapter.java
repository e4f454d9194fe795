/*
 * Binds the home screen's sectioned list: header rows show a title and an optional "more" link,
 * and content rows use one of three layouts chosen by item type. Course rows show a cover and a
 * name. Hot-news rows show a title, an abstract and up to three cover images taken from a
 * comma-separated URL string. Review rows hold a horizontal nested list whose item taps go to the
 * listener given at construction. Images are loaded with Glide using the context passed to the
 * constructor.
 */
package com.drasadex.boeryaapplication4android.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.bean.Course;
import com.drasadex.boeryaapplication4android.data.HomeData;
import com.drasadex.boeryaapplication4android.network.model.NewsModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主界面
 */

public class HomeAdapter extends BaseSectionMultiItemQuickAdapter<HomeData,BaseViewHolder> {
    /**
     * Hides the base adapter's own mContext field, so every Glide call in this class uses the
     * context handed to the constructor.
     */
    Context mContext;
    /**
     * May be null; review taps are forwarded only when it is set.
     */
    onNewReviewOnClickListener listener;

    public HomeAdapter(Context context,int layoutResId, List<HomeData> data,onNewReviewOnClickListener listener) {
        // layoutResId is the layout for section header rows; the item types registered below
        // supply the content layouts.
        super(layoutResId, data);
        this.mContext=context;
        this.listener=listener;
        // item types: 1 course, 3 hot news, 2 news review
        addItemType(HomeData.COURSE, R.layout.item_home_class);
        addItemType(HomeData.NEWS_HOT, R.layout.item_home_new_hot);
        addItemType(HomeData.NEWS_REVIEW, R.layout.item_home_new_review);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, HomeData item) {
        helper.setText(R.id.tv_title,item.header);
        helper.setVisible(R.id.tv_more,item.isMore);
        // Registers tv_more as a child view, so its taps reach the adapter's item-child click
        // listener rather than the row click listener.
        helper.addOnClickListener(R.id.tv_more);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeData item) {
        switch (item.getItemType()) {
            case HomeData.COURSE:
                Course course=item.getHomeItem().getCourse();
                Glide.with(mContext).load(course.getSource_url()).into((ImageView) helper.getView(R.id.iv_course_cover));
                helper.setText(R.id.tv_course_title,course.getCourse_name());
                break;
            case HomeData.NEWS_REVIEW:
                // A new layout manager and adapter are built on every bind, so a recycled row
                // always shows the reviews of the item now bound to it.
                RecyclerView recyclerView=helper.getView(R.id.recycler_view);
                LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                ArrayList<NewsModel.DataBean> reviews=item.getHomeItem().getReviews();
                HomeReViewAdapter adapter=new HomeReViewAdapter(R.layout.item_home_new_review_item,reviews);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (listener!=null){
                            // position is the index within this row's review list, not within the
                            // home list.
                            listener.onClick(position);
                        }
                    }
                });
                recyclerView.setAdapter(adapter);
                break;
            case HomeData.NEWS_HOT:
                NewsModel.DataBean news=item.getHomeItem().getNews();
                helper.setText(R.id.tv_news_title,news.getArticle_title())
                        .setText(R.id.tv_news_content,news.getAbstract_txt());
                // Splitting on commas gives one entry per URL; for example "a.jpg,b.jpg" gives two
                // entries, which selects the two-image branch below.
                List<String> list = Arrays.asList(news.getSource_url().split(","));
                if (list.size()==0){
                    // setGone shows the view when its second argument is true and hides it as GONE
                    // when it is false.
                    helper.setGone(R.id.ll_image_view,false);
                }else if (list.size()==1){
                    // Each branch sets the visibility of every container it depends on, because a
                    // reused holder may still carry the state left by a row with a different image
                    // count.
                    helper.setGone(R.id.ll_image_view,true);
                    helper.setGone(R.id.ll_images,false);
                    Glide.with(mContext).load(list.get(0)).into((ImageView) helper.getView(R.id.iv_news_cover));
                }else if (list.size()==2){
                    helper.setGone(R.id.ll_image_view,true);
                    helper.setGone(R.id.ll_images,true);
                    helper.setGone(R.id.iv_news_cover_2,false);
                    Glide.with(mContext).load(list.get(0)).into((ImageView) helper.getView(R.id.iv_news_cover));
                    Glide.with(mContext).load(list.get(1)).into((ImageView) helper.getView(R.id.iv_news_cover_1));
                }else {
                    // Three or more URLs load only the first three, and any further entries are
                    // ignored.
                    helper.setGone(R.id.ll_image_view,true);
                    helper.setGone(R.id.ll_images,true);
                    helper.setGone(R.id.iv_news_cover_2,true);
                    Glide.with(mContext).load(list.get(0)).into((ImageView) helper.getView(R.id.iv_news_cover));
                    Glide.with(mContext).load(list.get(1)).into((ImageView) helper.getView(R.id.iv_news_cover_1));
                    Glide.with(mContext).load(list.get(2)).into((ImageView) helper.getView(R.id.iv_news_cover_2));
                }
                break;
            default:break;
        }
    }
    public interface onNewReviewOnClickListener{
        void onClick(int position);
    }
}
