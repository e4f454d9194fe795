/*
 * Robolectric tests that drive the home tab, the course centre, course detail and booking, course
 * payment and the "my courses" screens against the test server. Each test logs in where it needs a
 * user, launches an activity, waits for its network data, then acts on views and checks three
 * things: the activities started (through the shadow application's queue), toasts and dialogs, and
 * the server's tables read back by column/value pairs. The queue of started activities is consumed
 * in order by started and getNextStartedActivity, so every navigation a step causes must be read
 * before the next one is checked. The static helpers let the tests share the banner, filter-popup,
 * booking and touch steps.
 */
package com.drasadex.boeryaapplication4android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.drasadex.boeryaapplication4android.activity.ArticleDetailActivity;
import com.drasadex.boeryaapplication4android.activity.ArticleListActivity;
import com.drasadex.boeryaapplication4android.activity.ArticleReviewDetailActivity;
import com.drasadex.boeryaapplication4android.activity.CourseAddressChangeActivity;
import com.drasadex.boeryaapplication4android.activity.CourseAdjustActivity;
import com.drasadex.boeryaapplication4android.activity.CourseAdjustHistoryActivity;
import com.drasadex.boeryaapplication4android.activity.CourseCenterActivity;
import com.drasadex.boeryaapplication4android.activity.CourseDetailActivity;
import com.drasadex.boeryaapplication4android.activity.CourseLeaveActivity;
import com.drasadex.boeryaapplication4android.activity.CourseLeaveHistoryActivity;
import com.drasadex.boeryaapplication4android.activity.HuoDongActivity;
import com.drasadex.boeryaapplication4android.activity.HuoDongDetailActivity;
import com.drasadex.boeryaapplication4android.activity.MainActivity;
import com.drasadex.boeryaapplication4android.activity.MatchActivity;
import com.drasadex.boeryaapplication4android.activity.MessageCenterActivity;
import com.drasadex.boeryaapplication4android.activity.MineChildrenActivity;
import com.drasadex.boeryaapplication4android.activity.MineCourseActivity;
import com.drasadex.boeryaapplication4android.activity.PayCourseActivity;
import com.drasadex.boeryaapplication4android.activity.RechargeActivity;
import com.drasadex.boeryaapplication4android.activity.ScoreActivity;
import com.drasadex.boeryaapplication4android.activity.ShopActivity;
import com.drasadex.boeryaapplication4android.activity.ShopDetailActivity;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.service.DownLoadService;
import com.gagakj.alipayandwechatpaylibrary.PayUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests read and change server tables as rows(table, column, value, ...) and update(table,
 * setColumn, setValue, whereColumn, whereValue, ...), so a test can check what the app wrote or
 * set up a case before launching a screen.
 */
public class HomeAndCoursesTest extends BEYTestCase {

    /** The activity the app started last, checked to be of the given class; the intent is returned. */
    static Intent started(Class<?> cls) {
        // Starts can come after asynchronous work, so this waits first; peekNextStartedActivity
        // does not consume the start, so the read below still finds it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the start from the queue, so each call checks the next
        // navigation; an unread start would be checked by a later call instead.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The null check turns a missing start into a failed equality rather than an exception,
        // but an implicit intent without a component would still throw on getComponent, which is
        // why homeTab reads the web-link intent directly.
        assertEquals(cls.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Taps page i of a banner (a ViewPager of images), scrolled to it first. */
    static void tapBanner(View banner, int i) {
        // The banner's first child is taken to be its ViewPager, so a banner of any other layout
        // fails with a ClassCastException.
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        // smoothScroll false jumps straight to the page, so no scroll animation has to finish
        // before the pages are compared.
        pager.setCurrentItem(i, false);
        // Gives the pager a moment to lay out the new page before child positions are read.
        settle(50);
        for (int c = 0; c < pager.getChildCount(); c++) {
            // A ViewPager's child order is the order pages were added, not page order, so the
            // shown page is the child whose left edge equals the scroll offset; with 480-pixel
            // pages and i = 2, that is the child with left 960.
            if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                pager.getChildAt(c).performClick();
                return;
            }
        }
        // Reached when no child lines up with the scroll offset, that is, the page was not laid
        // out at the expected place.
        throw new AssertionError("no banner page " + i);
    }

    /** Home: banner routes by url_type, sections from the server, buttons, "more" links, unread badge, update prompt. */
    @Test
    public void homeTab() throws Exception {
        // Logging in first means the home screen loads with a user, which the unread-message badge
        // depends on.
        loginDemoUser();
        // The server reports version 2.0 for the app, and the app answers this with the update
        // prompt checked below.
        server.setSetting("app_version", "app_versions", "2.0");
        MainActivity main = launch(MainActivity.class);
        // Rows used below follow that layout: 0 header, 1 course-centre title, 2 to 5 courses, 6
        // reviews title, 7 the row of reviews, 8 news title, 9 and 10 news, which makes eleven.
        final RecyclerView list = main.findViewById(R.id.recycler_view);
        // header view, 课程中心 + the 4 newest courses, 精彩回顾 + one row of reviews, 教育资讯 + 2 news
        waitUntil(() -> list.getAdapter().getItemCount() == 11);

        // the server's newer version is offered (answered at the end)
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // Held in a local because getLatestDialog would point to any dialog shown later, and the
        // prompt is only answered at the end of the test.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The dialog's texts are gathered from its whole view tree, so the order of these strings
        // on screen does not matter.
        assertTrue(texts(prompt).containsAll(Arrays.asList("更新说明", "修复已知问题，提升使用体验", "确定升级", "取消")));

        // one unread message in the store
        Button badge = main.findViewById(R.id.btn_message_count);
        // The badge stays hidden until the unread count arrives, so the wait is on visibility
        // before the count is read.
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        // The store holds one unread message for the demo user, so the badge shows the text 1.
        assertEquals("1", badge.getText().toString());

        View banner = main.findViewById(R.id.banner);
        // Pages 0 to 3 route by their url_type to a course, an activity, an article and a shop
        // detail, each carrying the id from the banner row; page 0 opens course 5001.
        tapBanner(banner, 0);
        // The course screen takes its id under the literal key COURSE_ID, not a constant of the
        // activity.
        assertEquals("5001", started(CourseDetailActivity.class).getStringExtra("COURSE_ID"));
        tapBanner(banner, 1);
        assertEquals("8001", started(HuoDongDetailActivity.class).getStringExtra(HuoDongDetailActivity.HUODONG_ID));
        tapBanner(banner, 2);
        assertEquals("6003", started(ArticleDetailActivity.class).getStringExtra(ArticleDetailActivity.ARTICLE_ID));
        tapBanner(banner, 3);
        assertEquals("7001", started(ShopDetailActivity.class).getStringExtra(ShopDetailActivity.SHOP_ID));
        tapBanner(banner, 4);
        // Page 4 opens a web page through an implicit ACTION_VIEW intent that names no component,
        // so the queue is read here instead of through started.
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.edu-app.example/summer.html", link.getDataString());

        // ll_course_center starts HuoDongActivity, not CourseCenterActivity; the test pins the
        // screen each button actually opens.
        click(main, R.id.ll_course_center);
        started(HuoDongActivity.class);
        click(main, R.id.ll_match);
        started(MatchActivity.class);
        click(main, R.id.ll_shop);
        started(ShopActivity.class);
        click(main, R.id.ll_recharge);
        started(RechargeActivity.class);
        // The message button sits on the same header as the badge and opens the message centre.
        click(main, R.id.rl_message);
        started(MessageCenterActivity.class);

        // Row 2, the first of the four newest courses, shows this name.
        assertTrue(texts(main).contains("少儿足球启蒙班"));
        // Row 1 is the course-centre title; its "more" link opens the full course centre.
        row(list, 1).findViewById(R.id.tv_more).performClick();
        started(CourseCenterActivity.class);
        // Row 2 is course 5001, the same course as banner page 0.
        row(list, 2).performClick();
        assertEquals("5001", started(CourseDetailActivity.class).getStringExtra("COURSE_ID"));

        // Row 7 holds a nested RecyclerView with the reviews, so a review is tapped inside it
        // rather than in the outer list.
        View reviews = row(list, 7);
        assertTrue(texts(main).contains("绘画班作品展评"));
        row((RecyclerView) reviews.findViewById(R.id.recycler_view), 0).performClick();
        // The first review in that row opens review 6002 on the review detail screen.
        assertEquals("6002", started(ArticleReviewDetailActivity.class).getStringExtra(ArticleReviewDetailActivity.REVIEW_ID));
        // Row 6, the reviews title, opens the article list for category 6101 in the review model;
        // the news title at row 8 reuses the same screen with another category and model.
        row(list, 6).findViewById(R.id.tv_more).performClick();
        Intent more = started(ArticleListActivity.class);
        assertEquals("6101", more.getStringExtra(ArticleListActivity.CATEGORY_ID));
        assertEquals(ArticleListActivity.MODEL_REVIRE, more.getIntExtra(ArticleListActivity.MODEL, -1));

        // Row 9 is the first news item, 6004, whose title is checked before its start is read.
        row(list, 9).performClick();
        assertTrue(texts(main).contains("暑期兴趣班选择指南"));
        assertEquals("6004", started(ArticleDetailActivity.class).getStringExtra(ArticleDetailActivity.ARTICLE_ID));
        // Row 8 is the news title; its "more" link opens the article list too.
        row(list, 8).findViewById(R.id.tv_more).performClick();
        more = started(ArticleListActivity.class);
        assertEquals("6102", more.getStringExtra(ArticleListActivity.CATEGORY_ID));
        // The two "more" links differ only in category and model, so both extras are checked.
        assertEquals(ArticleListActivity.MODEL_ARTICLE, more.getIntExtra(ArticleListActivity.MODEL, -1));

        // upgrading starts the download of the server's package and closes the app
        prompt.findViewById(R.id.positiveButton).performClick();
        // The download runs as a started service, so it is read from the service queue, not the
        // activity queue.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
        // Only the end of the URL is checked, since the host part comes from the server's
        // settings.
        assertTrue(download.getStringExtra(DownLoadService.DOWNLOAD_URL).endsWith("/apk/app-release.apk"));
        // After starting the download the main screen finishes itself.
        assertTrue(main.isFinishing());
    }

    /** The course names a course list shows, in order. */
    static List<String> courseNames(RecyclerView list) {
        // Reads tv_title at every adapter position, so the list is as long as getItemCount and
        // keeps adapter order.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }

    /** In the filter popup just opened, taps the row at this position of the list with this id, then a button of it. */
    static void filter(int listId, int position, int buttonId) {
        // The filter buttons open a PopupWindow, so the content is found through the shadow
        // application's latest popup, not the activity.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Lets the popup's list bind its rows before one is tapped.
        settle(50);
        // Tapping a row only selects it; nothing is applied until the button below is pressed.
        row((RecyclerView) content.findViewById(listId), position).performClick();
        // Pressing btn_sure applies the chosen value, and pressing btn_reset clears that one
        // filter.
        content.findViewById(buttonId).performClick();
        // Gives the list request time to start before the caller begins waiting on the new count.
        settle(50);
    }

    /** Course centre: first page of 10, the next page on scrolling to the end, search, the three filters, detail. */
    @Test
    public void courseCentre() throws Exception {
        // No login step comes first, so the course centre loads and filters without one.
        CourseCenterActivity centre = launch(CourseCenterActivity.class);
        final RecyclerView list = centre.findViewById(R.id.recycler_view);
        // The first page holds 10 courses.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("少儿足球启蒙班", courseNames(list).get(0));
        // a user scrolling from the top down to the end of the list
        row(list, 0);
        // 100000 pixels is far more than ten rows, so the list reaches its end and asks for page
        // two, which adds one course and makes 11.
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("亲子足球体验班", courseNames(list).get(10));

        EditText search = centre.findViewById(R.id.et_search);
        // Search runs on the keyboard's search action, not on text change, so setting the text
        // alone leaves the list as it was.
        search.setText("篮球");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // Three courses match 篮球, in the order the server returns them.
        assertEquals(Arrays.asList("少儿篮球提高班", "少儿篮球启蒙班", "少儿篮球暑期班"), courseNames(list));
        // An empty query searches again without a keyword and brings back the first page of 10.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);

        // organisations newest first: 小画家美术中心, 阳光足球俱乐部
        click(centre, R.id.btn_organize);
        // Position 1 of the organisation list is 阳光足球俱乐部, whose courses number 7.
        filter(R.id.recycler_view, 1, R.id.btn_sure);
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
        assertTrue(texts(centre).contains("阳光足球俱乐部"));
        // type: parent 体育, child 篮球
        click(centre, R.id.btn_type);
        // The type popup has a parent list and a child list, recycler_view_2; position 1 of the
        // child list is 篮球.
        filter(R.id.recycler_view_2, 1, R.id.btn_sure);
        // The count falls from 7 to 3, so the type filter is applied on top of the organisation
        // filter.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // The filter button takes the name of the chosen value as its label.
        assertTrue(texts(centre).contains("篮球"));
        click(centre, R.id.btn_age);
        // Position 2 of the age list is 9-12岁, which leaves one course.
        filter(R.id.recycler_view, 2, R.id.btn_sure);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("少儿篮球暑期班"), courseNames(list));
        assertTrue(texts(centre).contains("9-12岁"));
        click(centre, R.id.btn_age);
        // Reset on the age filter gives back 3, not 10, so it clears only the age while the
        // organisation and type filters stay.
        filter(R.id.recycler_view, 2, R.id.btn_reset);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // After a reset the age button shows its placeholder label again.
        assertTrue(texts(centre).contains("适合年龄"));

        // The third course of the three left is 5009.
        row(list, 2).performClick();
        assertEquals("5009", started(CourseDetailActivity.class).getStringExtra("COURSE_ID"));
    }

    static String text(Activity activity, int id) {
        // The view must be a TextView; any other view type throws a ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Course detail: info and images, favourite off and on, share panel, change of time and shop, booking chosen children → PayCourse. */
    @Test
    public void courseDetail() throws Exception {
        loginDemoUser();
        // The detail screen reads the course id from the plain COURSE_ID extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("COURSE_ID", "5002");
        CourseDetailActivity detail = launch(CourseDetailActivity.class, intent);
        // The time line stays empty until the detail has arrived, so each detail test waits on it
        // before acting.
        waitUntil(() -> text(detail, R.id.tv_time).length() > 0);
        assertTrue(texts(detail).containsAll(Arrays.asList("少儿篮球提高班", "6-9岁", "篮球", "体能训练", "运球、传球与投篮技巧训练", "150.00",
                "每周两次，每次60分钟，提高协调性与对抗能力。")));
        // The address and time lines carry a label prefix; the time joins the slot's start times
        // with a comma.
        assertEquals("上课地点: 浦东训练中心", text(detail, R.id.tv_address));
        assertEquals("上课时间: 周三 17:00,18:00", text(detail, R.id.tv_time));
        ViewPager images = (ViewPager) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0);
        // The detail's image pager gets its adapter only after loading, and this course has one
        // image.
        waitUntil(() -> images.getAdapter() != null && images.getAdapter().getCount() == 1);

        // the demo user keeps this course among the favourites
        View fav = detail.findViewById(R.id.btn_fav);
        // The demo user starts with this course among the favourites, so the button shows selected
        // once loaded.
        waitUntil(fav::isSelected);
        fav.performClick();
        waitUntil(() -> !fav.isSelected());
        // Turning the favourite off deletes the row on the server, not only the button state.
        assertTrue(server.rows("favorites", "kind", "course", "customer_id", "1001", "target_id", "5002").isEmpty());
        fav.performClick();
        waitUntil(fav::isSelected);
        // Turning it on again writes exactly one row, not a duplicate of the earlier one.
        assertEquals(1, server.rows("favorites", "kind", "course", "customer_id", "1001", "target_id", "5002").size());

        // ll_right is the top-right share button.
        click(detail, R.id.ll_right);
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // The panel offers four targets in this order.
        assertArrayEquals(new CharSequence[]{"微信", "微信朋友圈", "新浪微博", "QQ"}, shadowOf(panel).getItems());
        // No check follows the choice, so the step only shows that picking WeChat goes through
        // without an exception.
        shadowOf(panel).clickOnItem(0);
        settle(100);

        click(detail, R.id.btn_change_time);
        Dialog times = ShadowDialog.getLatestDialog();
        ((NumberPicker) times.findViewById(R.id.time_picker)).setValue(1);
        times.findViewById(R.id.btn_sure).performClick();
        assertEquals("上课时间: 周五 17:00,18:00", text(detail, R.id.tv_time));

        click(detail, R.id.btn_change_address);
        // The shop list opens as a new activity, taken from the start the click made.
        CourseAddressChangeActivity shops = next(CourseAddressChangeActivity.class);
        // Row 1 is 徐汇训练中心, shop 4102.
        row((RecyclerView) shops.findViewById(R.id.recycler_view), 1).performClick();
        click(shops, R.id.btn_sure);
        // The new shop's times are fetched, so the test waits until the time line shows its first
        // slot, 周日.
        waitUntil(() -> text(detail, R.id.tv_time).equals("上课时间: 周日 15:00,16:00"));
        assertEquals("上课地点: 徐汇训练中心", text(detail, R.id.tv_address));

        click(detail, R.id.btn_buy);
        // The time picker is still the latest dialog until the booking dialog appears, so the wait
        // compares against it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != times);
        Dialog children = ShadowDialog.getLatestDialog();
        settle(50);
        RecyclerView kids = children.findViewById(R.id.recycler_view);
        // in the booking picker a child can be edited, the add item can't
        assertEquals(View.VISIBLE, row(kids, 0).findViewById(R.id.tv_edit).getVisibility());
        assertEquals(View.GONE, row(kids, 1).findViewById(R.id.tv_edit).getVisibility());
        // Row 0 is 王小明, child 2001.
        row(kids, 0).performClick();
        children.findViewById(R.id.btn_sure).performClick();
        Intent pay = started(PayCourseActivity.class);
        // The order is written before the pay screen opens, with the shop and week chosen on the
        // detail screen.
        List<JsonObject> orders = server.rows("course_orders", "course_id", "5002", "customer_id", "1001");
        assertEquals(1, orders.size());
        assertEquals("4102", orders.get(0).get("shop_id").getAsString());
        // Week id 7 is the Sunday slot picked after the shop change; the adjust test uses week 6
        // for Saturday.
        assertEquals("7", orders.get(0).get("week_id").getAsString());
        // The chosen child is linked to the order through a booking row keyed by the order id.
        assertEquals(1, server.rows("bookings", "order_id", orders.get(0).get("order_id").getAsString(), "children_id", "2001").size());
        assertEquals(orders.get(0).get("order_no").getAsString(), pay.getStringExtra(PayCourseActivity.ORDER));
        assertEquals("150.00", pay.getStringExtra(PayCourseActivity.MONEY));
        assertEquals("徐汇训练中心", pay.getStringExtra(PayCourseActivity.SHOP_NAME));
        // The pay screen gets the slot as start-end with a dash, while the detail line lists the
        // start times with a comma.
        assertEquals("周日 15:00-16:00", pay.getStringExtra(PayCourseActivity.SHOP_TIME));
    }

    /** Booking with no children on record sends the user to add one. */
    @Test
    public void bookingWithoutChildren() throws Exception {
        // This user, customer 1002, has no children on record.
        login("13700000000", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("COURSE_ID", "5001");
        CourseDetailActivity detail = launch(CourseDetailActivity.class, intent);
        waitUntil(() -> text(detail, R.id.tv_time).length() > 0);
        click(detail, R.id.btn_buy);
        // With no child to pick, booking opens the children screen instead of a picker and shows
        // this hint.
        started(MineChildrenActivity.class);
        assertEquals("请先在\"我的子女\"中添加子女", ShadowToast.getTextOfLatestToast());
        // Nothing is ordered for this user.
        assertTrue(server.rows("course_orders", "customer_id", "1002").isEmpty());
    }

    /** Books course 5002 (浦东训练中心, 周三) for 王小明 on its detail screen and opens the pay screen it starts. */
    static PayCourseActivity bookBasketball() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("COURSE_ID", "5002");
        CourseDetailActivity detail = launch(CourseDetailActivity.class, intent);
        waitUntil(() -> text(detail, R.id.tv_time).length() > 0);
        click(detail, R.id.btn_buy);
        // Each test starts without dialogs, so the first dialog after the click is the child
        // picker.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog children = ShadowDialog.getLatestDialog();
        // Lets the picker bind its children before row 0 is tapped.
        settle(50);
        row((RecyclerView) children.findViewById(R.id.recycler_view), 0).performClick();
        children.findViewById(R.id.btn_sure).performClick();
        // The pay screen is launched with the exact intent the booking started, so it receives the
        // order extras.
        return launch(PayCourseActivity.class, started(PayCourseActivity.class));
    }

    /** Pay for a course: referral code checked, Alipay and WeChat answered unpaid, balance paid from the stored balance, code bound. */
    @Test
    public void payCourse() throws Exception {
        loginDemoUser();
        PayCourseActivity pay = bookBasketball();
        // This booking is the only order for course 5002, so its first row is the new order.
        String orderNo = server.rows("course_orders", "course_id", "5002").get(0).get("order_no").getAsString();
        waitUntil(() -> text(pay, R.id.tv_title).equals("少儿篮球提高班"));
        assertEquals("￥150.00", text(pay, R.id.tv_price_all));
        // The demo user's stored balance is 500.00.
        assertEquals("￥500.00", text(pay, R.id.tv_blance));
        RecyclerView children = pay.findViewById(R.id.recycler_view);
        waitUntil(() -> children.getAdapter().getItemCount() == 1);

        click(pay, R.id.btn_pay);
        // Without a chosen method the pay button only shows this hint.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        // A wrong referral code is refused when paying, and the code field is then cleared so the
        // next attempts go on without it.
        type(pay, R.id.et_code, "NOPE");
        click(pay, R.id.ll_blance);
        click(pay, R.id.btn_pay);
        waitUntil(() -> "推荐码无效".equals(ShadowToast.getTextOfLatestToast()));
        type(pay, R.id.et_code, "");

        click(pay, R.id.ll_ali);
        click(pay, R.id.btn_pay);
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Alipay reports failure here, yet a trade row with pay_type 1 exists in WAIT_BUYER_PAY,
        // so the server trade is made whatever the payment outcome.
        assertEquals("WAIT_BUYER_PAY", server.rows("trades", "order_no", orderNo, "pay_type", "1").get(0).get("trade_status").getAsString());
        // the app then asks the server, which has no paid trade for the order
        pay.onPaySuccess(PayUtils.PayUtils_ALI);
        waitUntil(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));

        // Without the reset the toast wait below could match the earlier 支付失败 at once.
        ShadowToast.reset();
        click(pay, R.id.ll_wechat);
        click(pay, R.id.btn_pay);
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.rows("trades", "order_no", orderNo, "pay_type", "2").size());
        // After a failed WeChat attempt, which writes a pay_type 2 trade, the order's pay_status
        // is still 1.
        assertEquals("1", server.rows("course_orders", "order_no", orderNo).get(0).get("pay_status").getAsString());

        // A valid code with balance payment pays the order and binds the code in one step.
        type(pay, R.id.et_code, "TJ2025");
        click(pay, R.id.ll_blance);
        click(pay, R.id.btn_pay);
        waitUntil(() -> "已成功绑定推荐码".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.isFinishing());
        JsonObject order = server.rows("course_orders", "order_no", orderNo).get(0);
        assertEquals("2", order.get("pay_status").getAsString());
        assertEquals("TJ2025", order.get("intermedia_code").getAsString());
        // 500.00 less the 150.00 course leaves 350.00 in the user's balance.
        assertEquals("350.00", server.rows("users", "customer_id", "1001").get(0).get("left_money").getAsString());
        // A successful purchase also leaves one message titled 课程购买成功 for the user.
        assertEquals(1, server.rows("messages", "customer_id", "1001", "title", "课程购买成功").size());
    }

    /** My courses: the paid order with its child; leave and adjust requests and their histories; rating the course. */
    @Test
    public void myCourses() throws Exception {
        loginDemoUser();
        MineCourseActivity mine = launch(MineCourseActivity.class);
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        // The demo user has one seeded order, 5501, for course 5001.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View order = row(list, 0);
        assertTrue(texts(mine).containsAll(Arrays.asList("少儿足球启蒙班", "￥120.00", "王小明", "周六 09:00-10:30", "A101", "浦东训练中心", "去评价")));
        // The paid block is shown for a paid order.
        assertEquals(View.VISIBLE, order.findViewById(R.id.ll_payed).getVisibility());

        // leave
        order.findViewById(R.id.btn_leave).performClick();
        CourseLeaveActivity leave = next(CourseLeaveActivity.class);
        RecyclerView leaveChildren = leave.findViewById(R.id.recycler_view);
        waitUntil(() -> leaveChildren.getAdapter().getItemCount() == 1);
        type(leave, R.id.et_resonse, "周六家里有事，请假一次");
        click(leave, R.id.btn_sure);
        // The leave screen finishes on success, so the test waits for that before reading the
        // toast and the row.
        waitUntil(leave::isFinishing);
        assertEquals("请假申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals("周六家里有事，请假一次", server.rows("leaves", "children_id", "2001", "course_id", "5001").get(0).get("apply_reason").getAsString());
        order.findViewById(R.id.btn_leave).performClick();
        // The leave screen is opened again only to reach its history through ll_right.
        leave = next(CourseLeaveActivity.class);
        click(leave, R.id.ll_right);
        CourseLeaveHistoryActivity leaves = next(CourseLeaveHistoryActivity.class);
        waitUntil(() -> ((RecyclerView) leaves.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
        // A new request shows as 审核中 in the history.
        assertTrue(texts(leaves).containsAll(Arrays.asList("少儿足球启蒙班", "审核中", "王小明", "周六家里有事，请假一次")));

        // adjust to the Sunday slot of the same shop
        order.findViewById(R.id.btn_adjust).performClick();
        CourseAdjustActivity adjust = next(CourseAdjustActivity.class);
        RecyclerView adjustChildren = adjust.findViewById(R.id.recycler_view);
        waitUntil(() -> adjustChildren.getAdapter().getItemCount() == 1);
        // the slots arrive unseen; the picker is filled from them on the tap below
        CourseAdjustActivity adjusting = adjust;
        // shopTimes is a private field read by reflection; it stops being null once the slots have
        // arrived.
        waitUntil(() -> field(adjusting, "shopTimes") != null);
        type(adjust, R.id.et_resonse, "周六上午有比赛");
        click(adjust, R.id.btn_adjust);
        Dialog times = ShadowDialog.getLatestDialog();
        NumberPicker picker = times.findViewById(R.id.time_picker);
        // The picker lists the two slots of shop 4101: Saturday first, then Sunday.
        assertEquals(Arrays.asList("周六 09:00-10:30", "周日 09:00-10:30"), Arrays.asList(picker.getDisplayedValues()));
        // Value 1 picks the Sunday slot.
        picker.setValue(1);
        times.findViewById(R.id.btn_sure).performClick();
        waitUntil(adjust::isFinishing);
        assertEquals("调课已申请，待审核", ShadowToast.getTextOfLatestToast());
        JsonObject change = server.rows("adjustments", "children_id", "2001", "course_id", "5001").get(0);
        // The request records plan 5102 and moves the child from week 6 to week 7.
        assertEquals("5102", change.get("plan_id").getAsString());
        assertEquals("6", change.get("week_before_id").getAsString());
        assertEquals("7", change.get("week_after_id").getAsString());
        order.findViewById(R.id.btn_adjust).performClick();
        adjust = next(CourseAdjustActivity.class);
        click(adjust, R.id.ll_right);
        CourseAdjustHistoryActivity changes = next(CourseAdjustHistoryActivity.class);
        waitUntil(() -> ((RecyclerView) changes.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
        assertTrue(texts(changes).containsAll(Arrays.asList("少儿足球启蒙班", "审核中", "王小明", "周六上午有比赛")));

        // rate: 5, 4 and 3 stars over the three dimensions
        order.findViewById(R.id.btn_comment).performClick();
        ScoreActivity score = next(ScoreActivity.class);
        RecyclerView dimensions = score.findViewById(R.id.recycler_view);
        waitUntil(() -> dimensions.getAdapter().getItemCount() == 3);
        // Stars are indexed from 0, so iv_star_4, iv_star_3 and iv_star_2 give scores 5, 4 and 3
        // to the three dimensions.
        int[] stars = {R.id.iv_star_4, R.id.iv_star_3, R.id.iv_star_2};
        for (int i = 0; i < 3; i++) {
            row(dimensions, i).findViewById(stars[i]).performClick();
        }
        type(score, R.id.et_content, "教练认真，孩子进步很快");
        click(score, R.id.btn_ok);
        waitUntil(score::isFinishing);
        JsonObject comment = server.rows("course_comments", "order_id", "5501").get(0);
        assertEquals("教练认真，孩子进步很快", comment.get("comment_conent").getAsString());
        // The scores are stored in dimension order.
        assertEquals("[5, 4, 3]", scores(comment));
        // the list refreshes on the rating's event and offers the rating for viewing
        waitUntil(() -> texts(mine).contains("我的评价"));
    }

    /** My courses: a refunded order shows 已退款 in its pay block, and a tap on it opens no pay screen. */
    @Test
    public void myCoursesRefundedOrderOpensNoPayScreen() throws Exception {
        loginDemoUser();
        // Setting refund to 2 on the seeded order makes it a refunded order.
        server.update("course_orders", "refund", "2", "order_id", "5501");
        MineCourseActivity mine = launch(MineCourseActivity.class);
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        Button pay = row(list, 0).findViewById(R.id.btn_pay);
        assertEquals("已退款", pay.getText().toString());
        // isShown also requires all parents to be visible, so the button is really on screen, not
        // only flagged visible.
        assertTrue(pay.isShown());
        // A touch tap is used because performClick would run the listener even on a view that is
        // not clickable.
        tap(pay);
        // No start may be queued after the tap.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** My courses: 12 orders (4 children, 3 of them added, each booked on the 3 courses with times); scrolled to the end, the next page shows, each order once. */
    @Test
    public void myCoursesNextPageShowsEachOrderOnce() throws Exception {
        loginDemoUser();
        for (String name : new String[]{"王小红", "王小刚", "王小丽"}) {
            // Three children are added, making four with 王小明.
            call(l -> HTTPHelper.getInstance().addMineChildren(map("customer_id", "1001", "children_name", name), 0, l));
        }
        for (JsonObject child : server.rows("children", "customer_id", "1001")) {
            // Each entry holds a course, a shop and a week id; each of the four children is booked
            // on all three.
            for (String[] slot : new String[][]{{"5001", "4101", "6"}, {"5002", "4101", "3"}, {"5003", "4103", "6"}}) {
                HashMap<String, Object> order = new HashMap<>(map("course_id", slot[0], "shop_id", slot[1], "week_id", slot[2], "order_user_id", "1001"));
                order.put("list", Arrays.asList(map("children_id", child.get("children_id").getAsString())));
                // The order request wraps the order map under the key data.
                call(l -> HTTPHelper.getInstance().orderCourse(new HashMap<>(Collections.singletonMap("data", order)), 0, l));
            }
        }
        List<String> times = new ArrayList<>();
        for (JsonObject order : server.rows("course_orders", "customer_id", "1001")) {
            times.add(order.get("order_time").getAsString());
        }
        // Reverse string order equals newest first only when order_time has a fixed-width format
        // with the most significant part first.
        times.sort(Collections.reverseOrder());
        // With order 5501 already on record for 王小明 and 5001, the count of 12 holds only if that
        // repeat booking is refused, as courseRefusals shows the server does: 1 + 11 = 12.
        assertEquals(12, times.size());

        MineCourseActivity mine = launch(MineCourseActivity.class);
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        // The first page shows 10 of the 12 orders.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // An array lets the anonymous observer set a flag the lambda below can read.
        boolean[] loaded = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Set when the adapter is notified of a full data change, as the next page's load
                // does.
                loaded[0] = true;
            }
        });
        row(list, 0);
        list.scrollBy(0, 100000);
        // Waiting on the notification, not on a count, means a page that repeats orders is not
        // missed.
        waitUntil(() -> loaded[0]);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            shown.add(((TextView) row(list, i).findViewById(R.id.tv_order_time)).getText().toString());
        }
        // The shown order times must equal all 12 in newest-first order, 10 from page one plus 2
        // from page two, so a repeated or missing order fails.
        assertEquals(times, shown);
    }

    /** A tap on a view as a finger gives it: down and up, so a view that isn't clickable takes no click. */
    static void tap(View view) {
        // Both events share one down time; the up event comes 50 ms after the down, at position
        // 1,1 with no meta state.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // Gives any click result, such as a started activity, time to happen before the caller
        // checks.
        settle(200);
    }

    /** Refusals: a child booked twice on a course; a rating with a dimension left unscored; a leave without a reason. */
    @Test
    public void courseRefusals() throws Exception {
        loginDemoUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("COURSE_ID", "5001");
        CourseDetailActivity detail = launch(CourseDetailActivity.class, intent);
        waitUntil(() -> text(detail, R.id.tv_time).length() > 0);
        click(detail, R.id.btn_buy);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog children = ShadowDialog.getLatestDialog();
        settle(50);
        // Child 0, 王小明, already holds order 5501 on course 5001.
        row((RecyclerView) children.findViewById(R.id.recycler_view), 0).performClick();
        children.findViewById(R.id.btn_sure).performClick();
        waitUntil(() -> "您已经为该子女预约过此课程了".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal adds no order, so the count stays at the seeded one.
        assertEquals(1, server.rows("course_orders", "course_id", "5001").size());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);

        intent = new Intent(RuntimeEnvironment.getApplication(), ScoreActivity.class).putExtra(ScoreActivity.COURSE_ID, "5001")
                .putExtra(ScoreActivity.ORDER_ID, "5501").putExtra(ScoreActivity.SHOP_ID, "4101");
        ScoreActivity score = launch(ScoreActivity.class, intent);
        RecyclerView dimensions = score.findViewById(R.id.recycler_view);
        waitUntil(() -> dimensions.getAdapter().getItemCount() == 3);
        // Only the first of three dimensions gets a score.
        row(dimensions, 0).findViewById(R.id.iv_star_4).performClick();
        type(score, R.id.et_content, "还不错");
        click(score, R.id.btn_ok);
        // The toast is read without waiting, so the check runs in the app before any request.
        assertEquals("您还有未评价的内容", ShadowToast.getTextOfLatestToast());
        // After settling, neither a comment row nor a finished screen shows that nothing was sent.
        settle(200);
        assertTrue(server.rows("course_comments", "order_id", "5501").isEmpty());
        assertFalse(score.isFinishing());

        intent = new Intent(RuntimeEnvironment.getApplication(), CourseLeaveActivity.class).putExtra(CourseLeaveActivity.COURSE_ID, "5001")
                .putExtra(CourseLeaveActivity.SHOP_ID, "4101").putExtra(CourseLeaveActivity.WEEK_ID, "6").putExtra(CourseLeaveActivity.ORDER_ID, "5501");
        CourseLeaveActivity leave = launch(CourseLeaveActivity.class, intent);
        // Pressing confirm with an empty reason is refused in the app.
        click(leave, R.id.btn_sure);
        assertEquals("请输入请假原因与时间", ShadowToast.getTextOfLatestToast());
        settle(200);
        assertTrue(server.rows("leaves", "course_id", "5001").isEmpty());
    }

    /** On a course detail screen: book, picking the first child. */
    static void bookFirstChild(CourseDetailActivity detail) {
        click(detail, R.id.btn_buy);
        // Waits until the picker is showing, not just created, since a test can run this after
        // other dialogs.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog children = ShadowDialog.getLatestDialog();
        settle(50);
        row((RecyclerView) children.findViewById(R.id.recycler_view), 0).performClick();
        children.findViewById(R.id.btn_sure).performClick();
        settle(200);
    }

    /** Course detail with no time to book: a course with no shops, a shop left with no times, a deleted course. */
    @Test
    public void courseDetailWithoutTimes() throws Exception {
        loginDemoUser();
        // 少儿足球进阶班 has no shop yet
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("COURSE_ID", "5004");
        CourseDetailActivity noShops = launch(CourseDetailActivity.class, intent);
        // shops becomes non-null once the course's shops have loaded, even when the list is empty.
        waitUntil(() -> field(noShops, "shops") != null);
        settle(200);
        // Loading a course with no shop shows no toast; the empty state is reported only when the
        // user acts.
        assertNull(ShadowToast.getTextOfLatestToast());
        click(noShops, R.id.btn_change_time);
        assertEquals("暂无上课时间", ShadowToast.getTextOfLatestToast());
        // Reset so the next check sees a toast from booking, not the one just read.
        ShadowToast.reset();
        bookFirstChild(noShops);
        assertEquals("暂无上课时间", ShadowToast.getTextOfLatestToast());
        assertTrue(server.rows("course_orders", "course_id", "5004").isEmpty());

        // the centre drops the times of 徐汇训练中心 while the detail is open; the user moves there and books
        intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("COURSE_ID", "5002");
        CourseDetailActivity detail = launch(CourseDetailActivity.class, intent);
        waitUntil(() -> text(detail, R.id.tv_time).length() > 0);
        // Moves the course's plans at shop 4102 to shop 4199, so 徐汇训练中心 has no times left for
        // 5002.
        server.update("plans", "shop_id", "4199", "course_id", "5002", "shop_id", "4102");
        click(detail, R.id.btn_change_address);
        CourseAddressChangeActivity shops = next(CourseAddressChangeActivity.class);
        row((RecyclerView) shops.findViewById(R.id.recycler_view), 1).performClick();
        click(shops, R.id.btn_sure);
        // The times for the new shop arrive as an empty list, not null.
        waitUntil(() -> ((List<?>) field(detail, "shopTimes")).isEmpty());
        ShadowToast.reset();
        bookFirstChild(detail);
        assertEquals("暂无上课时间", ShadowToast.getTextOfLatestToast());
        assertTrue(server.rows("course_orders", "course_id", "5002").isEmpty());

        // a course deleted while a link to it remains: its detail is refused, and sharing waits for a detail
        server.update("courses", "course_id", "5099", "course_id", "5003");
        intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("COURSE_ID", "5003");
        CourseDetailActivity gone = launch(CourseDetailActivity.class, intent);
        waitUntil(() -> "课程已经删除".equals(ShadowToast.getTextOfLatestToast()));
        settle(300);
        // After settling the toast is unchanged, so no later message replaces the refusal.
        assertEquals("课程已经删除", ShadowToast.getTextOfLatestToast());
        click(gone, R.id.ll_right);
        // Sharing needs the loaded detail, so no share panel opens.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        click(gone, R.id.btn_change_address);
        // With no detail there are no shops, so the shop change is refused and starts nothing.
        assertEquals("暂无上课地点", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** Adjust: a tap before the slots have come, and a shop left with no slots, open no empty wheel. */
    @Test
    public void adjustWithoutSlots() throws Exception {
        loginDemoUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseAdjustActivity.class).putExtra(CourseAdjustActivity.COURSE_ID, "5001")
                .putExtra(CourseAdjustActivity.SHOP_ID, "4101").putExtra(CourseAdjustActivity.ORDER_ID, "5501").putExtra(CourseAdjustActivity.WEEK_ID, "6");
        // the slot request fails, so the user taps with no slots come
        server.fail("communal/getCoursePlanWeek");
        CourseAdjustActivity failed = launch(CourseAdjustActivity.class, intent);
        // The failure shows the app's general network error text.
        waitUntil(() -> failed.getString(R.string.http_error).equals(ShadowToast.getTextOfLatestToast()));
        type(failed, R.id.et_resonse, "周六上午有比赛");
        click(failed, R.id.btn_adjust);
        // A tap with no slots is refused with this toast rather than opening an empty picker.
        assertEquals("暂无上课时间", ShadowToast.getTextOfLatestToast());

        // the centre drops the course's slots at the order's shop
        server.update("plans", "shop_id", "4199", "course_id", "5001", "shop_id", "4101");
        CourseAdjustActivity adjust = launch(CourseAdjustActivity.class, intent);
        // This time the slots arrive, as an empty list, so shopTimes is no longer null.
        waitUntil(() -> field(adjust, "shopTimes") != null);
        type(adjust, R.id.et_resonse, "周六上午有比赛");
        ShadowToast.reset();
        click(adjust, R.id.btn_adjust);
        assertEquals("暂无上课时间", ShadowToast.getTextOfLatestToast());
        // No picker dialog is shown for an empty slot list.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(server.rows("adjustments", "course_id", "5001").isEmpty());
    }

    /** Pay: an Alipay order the server refuses (the order was paid meanwhile) leaves no loading overlay. */
    @Test
    public void payCourseRefusedAlipayOrder() throws Exception {
        loginDemoUser();
        PayCourseActivity pay = bookBasketball();
        String orderNo = server.rows("course_orders", "course_id", "5002").get(0).get("order_no").getAsString();
        waitUntil(() -> text(pay, R.id.tv_title).equals("少儿篮球提高班"));
        // Marks the order paid after the pay screen opened, so the server refuses the Alipay
        // order.
        server.update("course_orders", "pay_status", "2", "order_no", orderNo);
        click(pay, R.id.ll_ali);
        click(pay, R.id.btn_pay);
        waitUntil(() -> "该订单已支付".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the loading overlay shown for the request; after the refusal it
        // must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, and
        // throws NoSuchFieldException for an unknown name.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        // Needed because the fields read here are private.
        f.setAccessible(true);
        return f.get(owner);
    }

    static String scores(JsonObject comment) {
        List<String> out = new ArrayList<>();
        // Reads score from each entry of the comment's list array, in stored order.
        for (JsonElement e : comment.getAsJsonArray("list")) {
            out.add(e.getAsJsonObject().get("score").getAsString());
        }
        // List.toString gives the form [5, 4, 3] that the tests compare against.
        return out.toString();
    }

    /** The texts a dialog shows. */
    static List<String> texts(Dialog dialog) {
        List<String> out = new ArrayList<>();
        // The decor view is the root of the dialog's whole view tree, so its title and buttons are
        // collected too.
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }
}
