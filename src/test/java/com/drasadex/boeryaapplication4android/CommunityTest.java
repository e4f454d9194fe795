package com.drasadex.boeryaapplication4android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drasadex.boeryaapplication4android.activity.ArticleDetailActivity;
import com.drasadex.boeryaapplication4android.activity.ArticleListActivity;
import com.drasadex.boeryaapplication4android.activity.ArticleReviewDetailActivity;
import com.drasadex.boeryaapplication4android.activity.BbsDetailActivity;
import com.drasadex.boeryaapplication4android.activity.CouponHuodongDetailActivity;
import com.drasadex.boeryaapplication4android.activity.CourseDetailActivity;
import com.drasadex.boeryaapplication4android.activity.FavoriteActivity;
import com.drasadex.boeryaapplication4android.activity.FavoriteListActivity;
import com.drasadex.boeryaapplication4android.activity.HuoDongDetailActivity;
import com.drasadex.boeryaapplication4android.activity.MainActivity;
import com.drasadex.boeryaapplication4android.activity.MineBbsActivity;
import com.drasadex.boeryaapplication4android.activity.WriteBbsActivity;
import com.drasadex.boeryaapplication4android.fragment.BbsPageFragment;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.CommentBBSModel;
import com.drasadex.boeryaapplication4android.network.model.CommunityListModel;
import com.drasadex.boeryaapplication4android.network.model.FavoriteModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The community tab, post detail, writing posts and my posts, articles, favourites. */
public class CommunityTest extends BEYTestCase {

    /** My organisations: the first behind the fixed icon, the others as tabs; top and normal posts, paged; search. */
    @Test
    public void communityTabListsPostsOfMyOrganisations() {
        loginDemoUser();
        bookCourse("5003", "4103", "6");// the user joins the second organisation (小画家美术中心)
        // Eleven new posts in organisation 4001 fill the first page of ten and push the oldest new
        // post onto the second page, together with the seeded normal post.
        for (int i = 1; i <= 11; i++) {
            post("4001", "训练日记" + i);
        }
        MainActivity main = communityTab();

        RecyclerView list = pageList(main);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);// 1 top + a page of 10
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_top).getVisibility());
        assertEquals("俱乐部春季招新公告", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        // The row after the top post is the newest normal post, so 训练日记11, posted last, comes
        // first.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.iv_top).getVisibility());
        assertEquals("训练日记11", ((TextView) row(list, 1).findViewById(R.id.tv_title)).getText().toString());
        // Scrolling far past the end triggers load more. The second page adds the two remaining
        // normal posts: 1 top + 10 + 2 = 13.
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 13);// the next page: 训练日记1 and 周六训练心得
        list.scrollBy(0, 100000);
        settle(300);
        assertTrue(texts(main).contains("周六训练心得"));

        // The tab list holds only the organisations after the first, which sits behind the fixed
        // icon, so two organisations give one tab.
        RecyclerView tabs = main.findViewById(R.id.rv_tab);
        assertEquals(1, tabs.getAdapter().getItemCount());
        clickText(main, "小画家美术中心");
        waitUntil(() -> texts(main).contains("画展作品分享"));
        assertFalse(texts(main).contains("俱乐部春季招新公告"));

        // The fixed icon switches back to the first organisation. Its page reloads asynchronously,
        // so the title is awaited rather than read at once.
        click(main, R.id.iv_org0);
        waitUntil(() -> titles(pageList(main)).get(0).equals("俱乐部春季招新公告"));
        EditText search = main.findViewById(R.id.et_search);
        search.setText("心得");
        // Only the editor action starts a search; setting the text alone does not.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The match must be the whole list, so the top post that led the list before the search is
        // expected to be gone too.
        waitUntil(() -> titles(pageList(main)).equals(Collections.singletonList("周六训练心得")));
    }

    /** Before any organisation is shown (the user has none), the organisation icon and a search change nothing. */
    @Test
    public void communityTabWithoutOrganisations() {
        // Per the test's own description, this user has no organisation, so no organisation page
        // is ever shown.
        login("13700000000", "123456");
        MainActivity main = launch(MainActivity.class);
        clickText(main, "社区");
        settle(500);
        click(main, R.id.iv_org0);
        EditText search = main.findViewById(R.id.et_search);
        search.setText("心得");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(100);
        // No visible BbsPageFragment means pageList returns null; the icon click and the search
        // must not have created one.
        assertNull(pageList(main));
    }

    /** Post detail: paged comments, a new comment, favourite on and off, deleting one's own post. */
    @Test
    public void postDetailCommentsFavouriteAndDelete() {
        loginDemoUser();
        // Ten new comments plus the post's seeded one make eleven: the header plus a first page of
        // ten, then one more on load more.
        for (int i = 1; i <= 10; i++) {
            comment("9002", "回复" + i);
        }
        MainActivity main = communityTab();
        waitUntil(() -> texts(main).contains("周六训练心得"));
        clickText(main, "周六训练心得");
        BbsDetailActivity detail = next(BbsDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        assertTrue(texts(detail).contains("孩子今天第一次完成了射门，很开心。"));
        waitUntil(() -> list.getAdapter().getItemCount() == 11);// header + a page of 10
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        list.scrollBy(0, 100000);
        settle(300);
        assertTrue(texts(detail).contains("加油！"));

        click(detail, R.id.btn_comment);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Committing an empty comment is answered with a toast, checked right away since no reply
        // is awaited.
        sheet.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) sheet.findViewById(R.id.et_comment)).setText("说得好");
        sheet.findViewById(R.id.btn_commit).performClick();
        waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // comments reads the adapter's data without the header row. After a new comment the list
        // is back to a first page of ten, with the new comment first.
        waitUntil(() -> comments(list).size() == 10 && comments(list).get(0).getReply_content().equals("说得好"));

        list.scrollBy(0, -100000);
        View fav = detail.findViewById(R.id.btn_fav);
        assertFalse(fav.isSelected());
        fav.performClick();
        waitUntil(fav::isSelected);
        // The favourite state is checked on the server through the app's own call, for user 1001
        // and post 9002: count 1 after switching on, 0 after switching off.
        assertEquals(1, ((FavoriteModel) call(l -> HTTPHelper.getInstance().getBbsIsFavorite("1001", "9002", 1, l))).getData().getCount());
        fav.performClick();
        waitUntil(() -> !fav.isSelected());
        assertEquals(0, ((FavoriteModel) call(l -> HTTPHelper.getInstance().getBbsIsFavorite("1001", "9002", 1, l))).getData().getCount());

        View del = detail.findViewById(R.id.iv_del);
        // The delete icon is shown because the post belongs to the logged-in demo user.
        assertEquals(View.VISIBLE, del.getVisibility());
        del.performClick();
        settle(100);
        // Deleting asks for confirmation first; only the dialog's positive button sends the
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitUntil(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The main screen's page is reloaded after the delete, leaving only the top post once the
        // seeded normal post is gone.
        waitUntil(() -> titles(pageList(main)).equals(Collections.singletonList("俱乐部春季招新公告")));
    }

    /** Writing a post to a chosen organisation, then finding it in my posts (and by search there). */
    @Test
    public void writePostAndListMyPosts() {
        loginDemoUser();
        MainActivity main = communityTab();
        click(main, R.id.iv_write);
        WriteBbsActivity write = next(WriteBbsActivity.class);
        Spinner spinner = write.findViewById(R.id.spinner);
        // The spinner is filled from an asynchronous reply, so its adapter may still be null or
        // empty at first.
        waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 2);
        assertEquals("阳光足球俱乐部", spinner.getItemAtPosition(1));// the organisations come newest first
        // Position 1 is the organisation the server query below reads as 4001.
        spinner.setSelection(1);
        settle(200);
        type(write, R.id.et_title, "第一次画水彩");
        click(write, R.id.btn_release);
        // A title without content is refused with a toast, and the screen stays open.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(write, R.id.et_content, "颜色调得很好看。");
        click(write, R.id.btn_release);
        waitUntil(write::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Empty subject and pagestamp ask for organisation 4001's first page, unfiltered. Its
        // normal list is newest first, so the new post leads it.
        CommunityListModel org = (CommunityListModel) call(l -> HTTPHelper.getInstance().getCommunityList(
                map("organization_id", "4001", "subject", "", "pagestamp", ""), 1, l));
        assertEquals("第一次画水彩", org.getData().getNormallist().get(0).getSubject());
        // Index 1, because index 0 of the page's data is the top post.
        waitUntil(() -> "第一次画水彩".equals(titles(pageList(main)).get(1)));// the community page reloaded

        clickText(main, "我的");
        click(main, R.id.ll_mine_bbs);
        MineBbsActivity mine = next(MineBbsActivity.class);
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        // My posts list newest first, so the post just written is row 0.
        assertEquals("第一次画水彩", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        EditText search = mine.findViewById(R.id.et_search);
        search.setText("水彩");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);// 第一次画水彩 and 画展作品分享 (分享一下孩子的水彩作品)
    }

    /** Articles by category and their detail; a review's detail with its comments and a new comment. */
    @Test
    public void articlesAndReviewComments() {
        loginDemoUser();
        MainActivity main = launch(MainActivity.class);
        clickMore(main, "教育资讯");
        ArticleListActivity news = next(ArticleListActivity.class);
        waitUntil(() -> texts(news).contains("暑期兴趣班选择指南"));
        // The news list shows only its category, so the review article, which appears in the other
        // section, is absent here.
        assertTrue(texts(news).contains("教育咨询"));
        assertTrue(texts(news).contains("如何培养孩子的运动习惯"));
        assertFalse(texts(news).contains("足球启蒙班体验测评"));
        clickText(news, "如何培养孩子的运动习惯");
        ArticleDetailActivity article = next(ArticleDetailActivity.class);
        waitUntil(() -> texts(article).contains("如何培养孩子的运动习惯"));
        assertTrue(texts(article).contains("2025-04-03 08:00:00"));

        clickMore(main, "精彩回顾");
        ArticleListActivity reviews = next(ArticleListActivity.class);
        waitUntil(() -> texts(reviews).contains("足球启蒙班体验测评"));
        clickText(reviews, "足球启蒙班体验测评");
        ArticleReviewDetailActivity review = next(ArticleReviewDetailActivity.class);
        waitUntil(() -> texts(review).contains("足球启蒙班体验测评"));
        RecyclerView comments = review.findViewById(R.id.recycler_view);
        waitUntil(() -> comments.getAdapter().getItemCount() == 3);// header, "comments" heading, the seeded comment
        comments.scrollBy(0, 100000);
        assertTrue(texts(review).contains("教练很耐心，孩子很喜欢。"));
        click(review, R.id.btn_comment);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_comment)).setText("我家孩子也在这个班");
        sheet.findViewById(R.id.btn_commit).performClick();
        waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> comments.getAdapter().getItemCount() == 4);
        comments.scrollBy(0, 100000);
        assertTrue(texts(review).contains("我家孩子也在这个班"));
        assertTrue(texts(review).contains("教练很耐心，孩子很喜欢。"));
    }

    /** A review's comments past the first page come on load more. */
    @Test
    public void reviewCommentsLoadMore() {
        loginDemoUser();
        for (int i = 1; i <= 10; i++) {
            // A fresh local per round is needed because the lambda cannot capture the changing
            // loop counter.
            String content = "评论" + i;
            call(l -> HTTPHelper.getInstance().commentArticle(map("article_id", "6001", "customer_id", "1001", "contents", content), 1, l));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleReviewDetailActivity.class);
        // Launching with the review id as an extra opens the detail directly, skipping the list
        // screen.
        intent.putExtra(ArticleReviewDetailActivity.REVIEW_ID, "6001");
        ArticleReviewDetailActivity review = launch(ArticleReviewDetailActivity.class, intent);
        RecyclerView comments = review.findViewById(R.id.recycler_view);
        // Ten new comments plus the seeded one make eleven; the first page of ten plus two header
        // rows gives 12, and load more adds the last one for 13.
        waitUntil(() -> comments.getAdapter().getItemCount() == 12);// header, "comments" heading, a page of 10
        comments.scrollBy(0, 100000);
        waitUntil(() -> comments.getAdapter().getItemCount() == 13);
        comments.scrollBy(0, 100000);
        // The seeded comment is the oldest, so it is shown only after load more.
        assertTrue(texts(review).contains("教练很耐心，孩子很喜欢。"));
    }

    /** The four favourites lists, each opening its detail screen. */
    @Test
    public void favouritesOpenTheirDetails() {
        loginDemoUser();
        // Favourites are added on the server before any screen opens, so each list has them on its
        // first load.
        call(l -> HTTPHelper.getInstance().addActivityFavorite("1001", "8002", 1, l));
        call(l -> HTTPHelper.getInstance().addPreferentialActivityFavorite("1001", "8101", 1, l));
        call(l -> HTTPHelper.getInstance().addBbsFavorite("1001", "9002", 1, l));
        MainActivity main = launch(MainActivity.class);
        clickText(main, "会员");
        click(main, R.id.ll_fav);
        FavoriteActivity fav = next(FavoriteActivity.class);

        // Every list is opened from the same favourites screen, which stays open while each detail
        // is checked.
        click(fav, R.id.ll_course);
        FavoriteListActivity courses = next(FavoriteListActivity.class);
        waitUntil(() -> texts(courses).contains("少儿篮球提高班"));
        clickText(courses, "少儿篮球提高班");
        CourseDetailActivity course = next(CourseDetailActivity.class);
        waitUntil(() -> texts(course).contains("少儿篮球提高班") && course.findViewById(R.id.btn_fav).isSelected());

        click(fav, R.id.ll_huodong);
        FavoriteListActivity activities = next(FavoriteListActivity.class);
        waitUntil(() -> texts(activities).contains("周末写生营"));
        assertTrue(texts(activities).contains("\uffe580.00"));
        clickText(activities, "周末写生营");
        HuoDongDetailActivity activity = next(HuoDongDetailActivity.class);
        // The activity detail receives the favourite's id through this extra.
        assertEquals("8002", activity.getIntent().getStringExtra("HUODONG_ID"));
        waitUntil(() -> activity.findViewById(R.id.btn_fav).isSelected());

        click(fav, R.id.ll_coupon);
        FavoriteListActivity coupons = next(FavoriteListActivity.class);
        waitUntil(() -> texts(coupons).contains("新用户满减券"));
        clickText(coupons, "新用户满减券");
        CouponHuodongDetailActivity coupon = next(CouponHuodongDetailActivity.class);
        waitUntil(() -> coupon.findViewById(R.id.btn_fav).isSelected());

        click(fav, R.id.ll_bbs);
        FavoriteListActivity posts = next(FavoriteListActivity.class);
        waitUntil(() -> texts(posts).contains("周六训练心得"));
        clickText(posts, "周六训练心得");
        BbsDetailActivity post = next(BbsDetailActivity.class);
        assertTrue(texts(post).contains("孩子今天第一次完成了射门，很开心。"));
        assertEquals(View.VISIBLE, post.findViewById(R.id.iv_del).getVisibility());
        waitUntil(() -> post.findViewById(R.id.btn_fav).isSelected());
    }

    // ------------------------------------------------------------------ helpers

    static void post(String orgId, String subject) {
        // The author id comes from the User singleton, so a login must come first. The subject
        // doubles as the body.
        call(l -> HTTPHelper.getInstance().releaseBBS(map("user_id", User.getInstance().getUserId(), "organization_id", orgId,
                "subject", subject, "bbs_content", subject), 1, l));
    }

    static void comment(String bbsId, String content) {
        // Sent as the logged-in user, the same way the post helper sends its posts.
        call(l -> HTTPHelper.getInstance().commentBBS(map("user_id", User.getInstance().getUserId(), "bbs_id", bbsId,
                "reply_content", content), 1, l));
    }

    /** Books a course for the demo child, as CourseDetailActivity sends it. */
    static void bookCourse(String courseId, String shopId, String weekId) {
        // The order wraps one booking row, for child 2001, in a list and repeats its course, shop
        // and week at the top level. The whole map is then sent under the "data" key.
        Map<String, Object> data = new HashMap<>();
        data.put("list", Collections.singletonList(map("course_id", courseId, "shop_id", shopId, "week_id", weekId, "children_id", "2001")));
        data.put("course_id", courseId);
        data.put("shop_id", shopId);
        data.put("week_id", weekId);
        data.put("order_user_id", User.getInstance().getUserId());
        HashMap<String, Object> params = new HashMap<>();
        params.put("data", data);
        call(l -> HTTPHelper.getInstance().orderCourse(params, 1, l));
    }

    /** Scrolls the home list to a section and taps its "more". */
    static void clickMore(MainActivity main, String section) {
        RecyclerView home = main.findViewById(R.id.recycler_view);
        // Starting from the top makes the search for the section the same on every call, whatever
        // the list was scrolled to before.
        home.scrollBy(0, -100000);
        waitUntil(() -> {
            // Each round scrolls down 50 px until the section's title is visible. If it never
            // appears, waitUntil fails after 15 s.
            home.scrollBy(0, find(home, section) == null ? 50 : 0);
            return find(home, section) != null;
        });
        ((View) find(home, section).getParent()).findViewById(R.id.tv_more).performClick();
        settle(100);
    }

    static MainActivity communityTab() {
        MainActivity main = launch(MainActivity.class);
        clickText(main, "社区");
        waitUntil(() -> pageList(main) != null);
        return main;
    }

    /** The list of the organisation page shown in the community tab. */
    static RecyclerView pageList(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // For each added fragment, the manager it is attached to is searched. Fragments not
            // added are skipped, so their manager is never asked for.
            for (Fragment f : tab.isAdded() ? tab.getFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                // Only a visible page with a view counts, so the first such page's list is
                // returned.
                if (f instanceof BbsPageFragment && f.isVisible() && f.getView() != null) {
                    return f.getView().findViewById(R.id.recycler_view);
                }
            }
        }
        // Null when no organisation page is shown, as with a user without organisations.
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<CommentBBSModel.DataBean> comments(RecyclerView list) {
        // The adapter is assumed to be a BaseQuickAdapter of comment beans. Its data holds the
        // comments only, which is why the detail test awaits 10 here while the item count is 11.
        return ((BaseQuickAdapter<CommentBBSModel.DataBean, ?>) list.getAdapter()).getData();
    }

    @SuppressWarnings("unchecked")
    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // The top post is in the same data as the normal ones, so it appears among the titles,
        // first when present.
        for (CommunityListModel.DataBean.NormallistBean post : ((BaseQuickAdapter<CommunityListModel.DataBean.NormallistBean, ?>) list.getAdapter()).getData()) {
            out.add(post.getSubject());
        }
        return out;
    }

    /** Clicks the shown text, or the nearest of its parents that listens to clicks (a list row). */
    static void clickText(Activity activity, String text) {
        // Only visible TextViews whose whole text matches are found; the first in view order wins.
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no text " + text, view);
        // The walk stops at the first view with a click listener, or at the root when none has
        // one; the click goes to that view.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle(100);
    }

}
