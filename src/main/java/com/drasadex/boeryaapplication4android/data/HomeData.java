/*
 * Home screen list entry that is both a section (a header or an item) and a multi-type item. Each
 * row carries an itemType from the constants below. Item rows wrap a HomeItem holding a course,
 * one news entry or a list of reviews.
 */
package com.drasadex.boeryaapplication4android.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.drasadex.boeryaapplication4android.bean.Course;
import com.drasadex.boeryaapplication4android.network.model.NewsModel;

import java.util.ArrayList;

public class HomeData extends SectionMultiEntity<HomeData.HomeItem>  implements MultiItemEntity {

    HomeItem homeItem;
    private int itemType;
    /**
     * Set only by the header constructor, so item rows leave it false.
     */
    public boolean isMore;
    public static final int COURSE = 1; //课程
    public static final int NEWS_REVIEW = 2; // 资讯头部
    public static final int NEWS_HOT = 3; // 资讯列表

    /**
     * Header rows get an itemType as well, and their homeItem stays null.
     */
    public HomeData(boolean isHeader, String header, boolean isMore, int itemType) {
        super(isHeader, header);
        this.isMore = isMore;
        this.itemType = itemType;
    }

    public HomeData(HomeItem homeItem, int itemType) {
        super(homeItem);
        this.homeItem = homeItem;
        this.itemType = itemType;
    }

    public HomeItem getHomeItem() {
        return homeItem;
    }



    @Override
    public int getItemType() {
        return this.itemType;
    }

    /**
     * Each constructor fills one payload field, so of course, news and reviews, the other two stay
     * null and their getters return null.
     */
    public static class HomeItem {
        Course course;

        NewsModel.DataBean news;

        ArrayList<NewsModel.DataBean> reviews;

        public HomeItem(Course course) {
            this.course = course;
        }

        public HomeItem(NewsModel.DataBean news) {
            this.news = news;
        }

        public HomeItem(ArrayList<NewsModel.DataBean> reviews) {
            this.reviews = reviews;
        }

        public ArrayList<NewsModel.DataBean> getReviews() {
            return reviews;
        }

        public Course getCourse() {
            return this.course;
        }

        public NewsModel.DataBean getNews() {
            return news;
        }
    }
}
