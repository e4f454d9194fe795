package com.drasadex.boeryaapplication4android;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasadex.boeryaapplication4android.activity.ChildRecordActivity;
import com.drasadex.boeryaapplication4android.activity.HuoDongActivity;
import com.drasadex.boeryaapplication4android.activity.HuoDongDetailActivity;
import com.drasadex.boeryaapplication4android.activity.HuoDongMineActivity;
import com.drasadex.boeryaapplication4android.activity.HuoDongPayActivity;
import com.drasadex.boeryaapplication4android.activity.MatchActivity;
import com.drasadex.boeryaapplication4android.activity.MineChildAddActivity;
import com.drasadex.boeryaapplication4android.activity.MineChildEditActivity;
import com.drasadex.boeryaapplication4android.activity.MineChildrenActivity;
import com.drasadex.boeryaapplication4android.activity.MineInfoActivity;
import com.drasadex.boeryaapplication4android.activity.MyMatchActivity1;
import com.drasadex.boeryaapplication4android.activity.MyWorkAddActivity;
import com.drasadex.boeryaapplication4android.activity.MyWorkEditActivity;
import com.drasadex.boeryaapplication4android.activity.MyWorkTeamEditActivity;
import com.drasadex.boeryaapplication4android.activity.TeamSignActivity;
import com.drasadex.boeryaapplication4android.bean.Child;
import com.drasadex.boeryaapplication4android.fragment.MyMatchFragment;
import com.drasadex.boeryaapplication4android.fragment.TeamMatchFragment;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.MatchTeamSignModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.function.Consumer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activities, matches and children. */
public class ActivitiesMatchChildrenTest extends BEYTestCase {

    /** Waits for the app to start an activity, then launches it (it must be of the given class). */
    static <T extends Activity> T started(Class<T> cls) {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(cls);
    }

    /** Taps an item of the latest dialog sheet. */
    static void sheetItem(int position) {
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.clv_items);
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        settle(100);
    }

    /** Answers the system picker the screen started with this file. */
    static void answerPicker(Activity activity, File file) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** A small PNG picture in the app's cache directory. */
    static File picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The bytes the OSS stand-in keeps at this URL's path, read back over HTTP. */
    static byte[] uploaded(String url) throws IOException {
        String path = url.substring(url.indexOf('/', "https://".length()));
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Lays the screen out (the pager makes its pages and lists their rows only when laid out). */
    static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** The list of the page of My matches showing this fragment class. */
    static RecyclerView page(MyMatchActivity1 activity, Class<?> fragment) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no page " + fragment.getSimpleName());
    }

    /** Ticks the agreement of the latest dialog and agrees. */
    static void agree(String text) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.checkbox) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(text, ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        dialog.findViewById(R.id.positiveButton).performClick();
    }

    /** Waits for the alert with this message and confirms it. */
    static void confirmAlert(String message) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.checkbox) == null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) alert.findViewById(R.id.message)).getText().toString());
        alert.findViewById(R.id.positiveButton).performClick();
    }

    /** Confirms the alert the screen shows with the server's answer to an upload; the screen closes. */
    static void confirmUpload(Activity activity) {
        confirmAlert("成功");
        waitUntil(activity::isFinishing);
    }

    /** Whether a toast with this text has been shown in this test. */
    static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    /** Whether a loading view with this text is showing. */
    static boolean loading(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                return true;
            }
        }
        return false;
    }

    /** Presses the view as a finger does, held past the long-press time, and lifts. */
    static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        settle(100);
    }

    /** Signs the seeded child up to the individual match's group 1, project 11. */
    static void signUpForMatch() {
        assertEquals(200, ((BEYModel) call(l -> HTTPHelper.getInstance().getMatchSignUp(
                map("user_id", "1001", "children_id", "2001", "group_id", "1", "project_id", "11"), 1, l))).getCode());
    }

    /** Signs the seeded child up through the detail screen's picker. */
    static void signUpChild(HuoDongDetailActivity detail) {
        click(detail, R.id.btn_buy);
        pickFirstChild();
    }

    /** In the child picker that is opening: picks the first child and confirms; returns the picker. */
    static Dialog pickFirstChild() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        row((RecyclerView) picker.findViewById(R.id.children_view).findViewById(R.id.recycler_view), 0).performClick();
        picker.findViewById(R.id.btn_sure).performClick();
        return picker;
    }

    @Test
    public void activities_searchFavouriteSignUpAndPayFromMyActivities() {
        loginDemoUser();
        HuoDongActivity list = launch(HuoDongActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(texts(list).contains("免费"));

        // the free one: favourite it, sign the child up at once
        row(rows, 0).performClick();
        HuoDongDetailActivity free = next(HuoDongDetailActivity.class);
        click(free, R.id.btn_fav);
        waitUntil(() -> toasted("收藏成功") && free.findViewById(R.id.btn_fav).isSelected());
        click(free, R.id.btn_fav);
        waitUntil(() -> toasted("取消收藏成功") && !free.findViewById(R.id.btn_fav).isSelected());
        signUpChild(free);
        waitUntil(() -> toasted("报名成功") && free.isFinishing());

        // search, then the paid one: the pay screen; Alipay's stand-in answers unpaid and the user backs out
        type(list, R.id.et_search, "写生");
        ((EditText) list.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(texts(list).contains("周末写生营"));
        assertTrue(texts(list).contains("￥80.00"));
        row(rows, 0).performClick();
        HuoDongDetailActivity paid = next(HuoDongDetailActivity.class);
        signUpChild(paid);
        HuoDongPayActivity pay = started(HuoDongPayActivity.class);
        assertTrue(texts(pay).contains("周末写生营"));
        assertTrue(texts(pay).contains("王小明"));
        assertTrue(texts(pay).contains("确认支付 ￥80.00"));
        click(pay, R.id.ll_ali);
        click(pay, R.id.btn_pay);
        waitUntil(() -> toasted("支付取消"));

        // my activities: the paid one waits to be paid; pay it from the balance
        HuoDongMineActivity mine = launch(HuoDongMineActivity.class);
        RecyclerView mineRows = mine.findViewById(R.id.recycler_view);
        waitUntil(() -> mineRows.getAdapter().getItemCount() == 2);
        View unpaid = row(mineRows, 0);
        assertEquals("周末写生营", ((TextView) unpaid.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(texts(mine).contains("去支付"));
        unpaid.findViewById(R.id.tv_zhifu).performClick();
        HuoDongPayActivity payMine = next(HuoDongPayActivity.class);
        click(payMine, R.id.ll_blance);
        click(payMine, R.id.btn_pay);
        waitUntil(() -> toasted("支付成功") && payMine.isFinishing());
        waitUntil(() -> !texts(mine).contains("去支付"));
        waitUntil(() -> User.getInstance().getBlance().toString().equals("420.00"));
    }

    @Test
    public void activities_paidOrderShowsPaidInMyActivities() {
        loginDemoUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuoDongDetailActivity.class);
        intent.putExtra(HuoDongDetailActivity.HUODONG_ID, "8002");
        signUpChild(launch(HuoDongDetailActivity.class, intent));
        waitUntil(() -> !server.rows("activity_orders", "activity_id", "8002").isEmpty());
        for (String paid : new String[]{"1", "2"}) {// both pay states that count as paid
            server.update("activity_orders", "pay_status", paid, "activity_id", "8002");
            ShadowToast.reset();
            HuoDongMineActivity mine = launch(HuoDongMineActivity.class);
            TextView pay = row((RecyclerView) mine.findViewById(R.id.recycler_view), 0).findViewById(R.id.tv_zhifu);
            assertEquals(View.VISIBLE, pay.getVisibility());
            assertEquals("已支付", pay.getText().toString());
            pay.performClick();
            assertTrue(toasted("该订单已支付"));
        }
    }

    @Test
    public void activities_signUpWithNoChildGoesOnOnceOneIsAdded() {
        login("13700000000", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuoDongDetailActivity.class);
        intent.putExtra(HuoDongDetailActivity.HUODONG_ID, "8001");
        HuoDongDetailActivity detail = launch(HuoDongDetailActivity.class, intent);
        click(detail, R.id.btn_buy);
        waitUntil(() -> toasted("请先在\"我的子女\"中添加子女"));
        MineChildrenActivity children = started(MineChildrenActivity.class);
        click(children, R.id.tv_add);
        MineChildAddActivity add = next(MineChildAddActivity.class);
        saveChild(add, "李小新");
        waitUntil(() -> toasted("子女添加成功"));

        // the detail screen, which had no picker yet, goes on to the sign-up with the new child
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.children_view) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        View child = row((RecyclerView) picker.findViewById(R.id.children_view).findViewById(R.id.recycler_view), 0);
        assertEquals("李小新", ((TextView) child.findViewById(R.id.tv_name)).getText().toString());
        child.performClick();
        picker.findViewById(R.id.btn_sure).performClick();
        waitUntil(() -> toasted("报名成功"));
    }

    @Test
    public void activities_pickerReopenedAfterAChildIsAddedHasNobodyChosen() {
        loginDemoUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuoDongDetailActivity.class);
        intent.putExtra(HuoDongDetailActivity.HUODONG_ID, "8001");
        HuoDongDetailActivity detail = launch(HuoDongDetailActivity.class, intent);
        click(detail, R.id.btn_buy);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView kids = picker.findViewById(R.id.children_view).findViewById(R.id.recycler_view);
        row(kids, 0).performClick();
        picker.findViewById(R.id.iv_close).performClick();

        // a child is added meanwhile and comes first; the picker opened again has nobody chosen, not her
        call(l -> HTTPHelper.getInstance().addMineChildren(map("user_id", "1001", "children_name", "李小红"), 1, l));
        click(detail, R.id.btn_buy);
        waitUntil(() -> picker.isShowing() && kids.getAdapter().getItemCount() == 3);
        assertEquals("李小红", ((TextView) row(kids, 0).findViewById(R.id.tv_name)).getText().toString());
        picker.findViewById(R.id.btn_sure).performClick();
        waitUntil(() -> toasted("请选择要报名的子女"));
        assertTrue(server.rows("activity_orders", "activity_id", "8001").isEmpty());
    }

    @Test
    public void children_addWithAvatarEditRecordDelete() throws IOException {
        loginDemoUser();
        MineChildrenActivity list = launch(MineChildrenActivity.class);
        GridView grid = list.findViewById(R.id.gv_children);
        waitUntil(() -> grid.getAdapter().getCount() == 1);
        assertTrue(texts(list).contains("王小明 小朋友"));

        // add a child with an avatar picked from the gallery and uploaded to OSS
        click(list, R.id.tv_add);
        MineChildAddActivity add = next(MineChildAddActivity.class);
        File avatar = picture("avatar.png");
        pickAvatar(add, avatar);
        waitUntil(() -> toasted("图片保存成功"));
        type(add, R.id.et_name, "李小红");
        click(add, R.id.et_sex);
        sheetItem(1);
        click(add, R.id.ll_birth);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2019, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ((TextView) add.findViewById(R.id.tv_birthday)).getText().toString().equals("2019-5-6"));
        type(add, R.id.et_school, "示范小学");
        type(add, R.id.et_city, "浦东");
        type(add, R.id.et_class, "一年级一班");
        click(add, R.id.btn_save);
        waitUntil(() -> toasted("子女添加成功") && add.isFinishing());
        waitUntil(() -> grid.getAdapter().getCount() == 2);
        Child added = (Child) grid.getAdapter().getItem(0);
        assertEquals("李小红", added.getChildren_name());
        assertEquals("女", added.getSex());
        assertEquals("2019-5-6", added.getBirthday());
        assertArrayEquals(Files.readAllBytes(avatar.toPath()), uploaded(added.getSource_url()));

        // edit her name
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        MineChildEditActivity edit = next(MineChildEditActivity.class);
        assertEquals("示范小学", ((TextView) edit.findViewById(R.id.et_school)).getText().toString());
        type(edit, R.id.et_name, "李晓红");
        click(edit, R.id.btn_save);
        waitUntil(() -> toasted("子女信息编辑成功") && edit.isFinishing());
        // the list reloads when save is tapped, which may be before the server has the new name: pull it down again
        SmartRefreshLayout pull = list.findViewById(R.id.refreshLayout);
        waitUntil(() -> !pull.isRefreshing());
        pull.autoRefresh();
        waitUntil(() -> texts(list).contains("李晓红 小朋友"));

        // the other child's health record
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        MineChildEditActivity first = next(MineChildEditActivity.class);
        click(first, R.id.ll_record);
        ChildRecordActivity record = next(ChildRecordActivity.class);
        waitUntil(() -> texts(record).contains("学会脚内侧停球，注意力更集中。") && texts(record).contains("能完成直线运球，传球准确度有进步。"));

        // delete the new one
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        MineChildEditActivity delete = next(MineChildEditActivity.class);
        click(delete, R.id.ll_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitUntil(() -> toasted("删除子女成功") && delete.isFinishing());
        waitUntil(() -> grid.getAdapter().getCount() == 1);
        assertTrue(texts(list).contains("王小明 小朋友"));
    }

    /** A small one-colour PNG picture at this path in the app's cache directory. */
    static File picture(String name, int color) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The seeded child's edit screen, opened from My children. */
    static MineChildEditActivity editSeededChild() {
        MineChildrenActivity list = launch(MineChildrenActivity.class);
        GridView grid = list.findViewById(R.id.gv_children);
        waitUntil(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        return next(MineChildEditActivity.class);
    }

    /** Fills the add-child form for a girl of this name at the seeded school and saves it. */
    static void saveChild(MineChildAddActivity add, String name) {
        type(add, R.id.et_name, name);
        type(add, R.id.et_sex, "女");
        type(add, R.id.tv_birthday, "2019-5-6");
        type(add, R.id.et_school, "示范小学");
        type(add, R.id.et_city, "浦东");
        type(add, R.id.et_class, "一年级一班");
        click(add, R.id.btn_save);
    }

    /** Picks this file from the gallery as the screen's new avatar. */
    static void pickAvatar(Activity screen, File file) {
        click(screen, R.id.ll_icon);
        sheetItem(0);
        answerPicker(screen, file);
    }

    @Test
    public void children_avatarUploadsAgainAfterTheTokenExpired() throws IOException {
        loginDemoUser();
        MineChildEditActivity edit = editSeededChild();
        pickAvatar(edit, picture("first.png"));
        waitUntil(() -> server.rows("children", "children_id", "2001").get(0).get("source_url").getAsString().endsWith("/first.png"));

        // an hour later the upload token has expired
        server.expireTokens();
        File second = picture("second.png", Color.RED);
        pickAvatar(edit, second);
        waitUntil(() -> server.rows("children", "children_id", "2001").get(0).get("source_url").getAsString().endsWith("/second.png"));
        assertArrayEquals(Files.readAllBytes(second.toPath()),
                uploaded(server.rows("children", "children_id", "2001").get(0).get("source_url").getAsString()));
    }

    @Test
    public void children_avatarUploadFailsWhenNoTokenCanBeHad() throws IOException {
        loginDemoUser();
        MineChildEditActivity edit = editSeededChild();
        server.fail("communal/getStsInfo");
        pickAvatar(edit, picture("offline.png"));
        waitUntil(() -> toasted("图片保存失败"));
    }

    @Test
    public void children_avatarNamedAsTheParentsLeavesTheParentsAvatar() throws IOException {
        loginDemoUser();
        // two pictures from two folders, both named photo.png: the parent's avatar, then the child's
        MineInfoActivity info = launch(MineInfoActivity.class);
        File mine = picture("mine/photo.png", Color.BLUE);
        pickAvatar(info, mine);
        waitUntil(() -> toasted("头像替换成功") && User.getInstance().getUserIcon().endsWith("/photo.png"));
        String parentIcon = User.getInstance().getUserIcon();
        MineChildEditActivity edit = editSeededChild();
        pickAvatar(edit, picture("child/photo.png", Color.RED));
        waitUntil(() -> toasted("图片保存成功"));
        assertArrayEquals(Files.readAllBytes(mine.toPath()), uploaded(parentIcon));
    }

    @Test
    public void myMatches_uploadViewAndReuploadWorks() throws IOException {
        loginDemoUser();
        signUpForMatch();
        HashMap<String, String> team = new HashMap<>();
        team.put("user_id", "1001");
        team.put("group_id", "3");
        team.put("project_id", "13");
        team.put("program", "海鸥队");
        team.put("usercount", "6");
        team.put("companyfrom", "示范小学");
        team.put("area", "浦东");
        team.put("contact", "13800000000");
        team.put("sign_up_images", "https://sample-bucket.example/images/android/list.png");
        assertEquals(200, ((BEYModel) call(l -> HTTPHelper.getInstance().teamSignUp(team, 1, l))).getCode());

        // individual: upload a work of one picture for the signed-up child
        MyMatchActivity1 my = launch(MyMatchActivity1.class);
        waitUntil(() -> texts(my).contains("上传作品"));
        layout(my);
        click(my, R.id.ll_right);
        Dialog picker = pickFirstChild();
        MyWorkAddActivity add = next(MyWorkAddActivity.class);
        assertTrue(texts(add).contains("请为:  足球绘画/幼儿组/王小明  上传作品内容"));
        row((RecyclerView) add.findViewById(R.id.recycler_view), 0).performClick();
        sheetItem(0);
        File drawing = picture("drawing.png");
        answerPicker(add, drawing);
        type(add, R.id.et_title, "我的足球");
        type(add, R.id.et_des, "画了一场比赛");
        click(add, R.id.tv_ok);
        confirmUpload(add);
        RecyclerView works = page(my, MyMatchFragment.class);
        waitUntil(() -> works.getAdapter().getItemCount() == 2);
        View work = row(works, 1);
        assertEquals("幼儿组-绘画-王小明", ((TextView) work.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("我的足球", ((TextView) work.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("审核中", ((TextView) work.findViewById(R.id.tv_type)).getText().toString());
        assertArrayEquals(Files.readAllBytes(drawing.toPath()), uploaded(server.rows("works", "titles", "我的足球").get(0).getAsJsonArray("sources").get(0).getAsString()));

        // view it: the picture the OSS stand-in keeps, read only
        work.findViewById(R.id.ll_item).performClick();
        MyWorkEditActivity view = next(MyWorkEditActivity.class);
        RecyclerView images = view.findViewById(R.id.recycler_view);
        waitUntil(() -> images.getAdapter() != null && images.getAdapter().getItemCount() == 1);
        assertEquals("我的足球", ((TextView) view.findViewById(R.id.et_title)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.tv_ok).getVisibility());

        // re-upload it with a second picture and a new name
        assertEquals(View.VISIBLE, work.findViewById(R.id.btn_reupload).getVisibility());
        work.findViewById(R.id.btn_reupload).performClick();
        MyWorkEditActivity edit = next(MyWorkEditActivity.class);
        RecyclerView editImages = edit.findViewById(R.id.recycler_view);
        waitUntil(() -> editImages.getAdapter() != null && editImages.getAdapter().getItemCount() == 2);
        row(editImages, 1).performClick();
        sheetItem(0);
        File second = picture("drawing2.png");
        answerPicker(edit, second);
        type(edit, R.id.et_title, "我的足球赛");
        click(edit, R.id.tv_ok);
        confirmUpload(edit);
        waitUntil(() -> "我的足球赛".equals(((TextView) row(works, 1).findViewById(R.id.tv_name)).getText().toString()));
        row(works, 1).findViewById(R.id.ll_item).performClick();
        MyWorkEditActivity view2 = next(MyWorkEditActivity.class);
        RecyclerView images2 = view2.findViewById(R.id.recycler_view);
        waitUntil(() -> images2.getAdapter() != null && images2.getAdapter().getItemCount() == 2);

        // team: upload a video work for the signed-up team
        click(my, R.id.tv_type1);
        waitUntil(() -> texts(my).contains("上传作品"));
        click(my, R.id.ll_right);
        waitUntil(() -> ShadowDialog.getLatestDialog() != picker && ShadowDialog.getLatestDialog().isShowing());
        Dialog teams = ShadowDialog.getLatestDialog();
        row((RecyclerView) teams.findViewById(R.id.recycler_view), 0).performClick();
        teams.findViewById(R.id.btn_sure).performClick();
        MyWorkTeamEditActivity teamAdd = next(MyWorkTeamEditActivity.class);
        assertTrue(texts(teamAdd).contains("海鸥队"));
        click(teamAdd, R.id.tv_add);
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "show.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        answerPicker(teamAdd, video);
        type(teamAdd, R.id.et_des, "六个人的颠球");
        click(teamAdd, R.id.tv_ok);
        confirmUpload(teamAdd);
        RecyclerView teamWorks = page(my, TeamMatchFragment.class);
        waitUntil(() -> teamWorks.getAdapter().getItemCount() == 2);
        View teamWork = row(teamWorks, 1);
        assertEquals("团体组-团队足球秀", ((TextView) teamWork.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("六个人的颠球", ((TextView) teamWork.findViewById(R.id.tv_des)).getText().toString());
        assertArrayEquals(Files.readAllBytes(video.toPath()), uploaded(server.rows("team_works", "summary", "六个人的颠球").get(0).getAsJsonArray("sources").get(0).getAsString()));

        // team work edit: a new description, the uploaded video kept
        assertEquals(View.VISIBLE, teamWork.findViewById(R.id.btn_reupload).getVisibility());
        teamWork.findViewById(R.id.btn_reupload).performClick();
        MyWorkTeamEditActivity teamEdit = next(MyWorkTeamEditActivity.class);
        waitUntil(() -> ((TextView) teamEdit.findViewById(R.id.et_des)).getText().toString().equals("六个人的颠球"));
        type(teamEdit, R.id.et_des, "六个人的颠球秀");
        click(teamEdit, R.id.tv_ok);
        confirmUpload(teamEdit);
        waitUntil(() -> "六个人的颠球秀".equals(((TextView) row(teamWorks, 1).findViewById(R.id.tv_des)).getText().toString()));
    }

    @Test
    public void myMatches_uploadWindowEndingAfterNoon() {
        // The phone is put in a zone where it is now 06:xx (so the verdict doesn't hang on the time of day): a round
        // whose upload window ends today at 12:30 is open; read on a 12-hour clock the end would be 00:30, past.
        android.icu.util.TimeZone icuZone = android.icu.util.TimeZone.getDefault();
        java.util.TimeZone javaZone = java.util.TimeZone.getDefault();
        int offset = Math.floorMod(18 - (int) (System.currentTimeMillis() / 3600000 % 24), 24) - 12;
        String zone = String.format(Locale.US, "GMT%+03d:00", offset);
        android.icu.util.TimeZone.setDefault(android.icu.util.TimeZone.getTimeZone(zone));
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            day.setTimeZone(java.util.TimeZone.getTimeZone(zone));
            server.setSetting("match_rule", "match_one_end_work", day.format(new Date()) + " 12:30:00");
            loginDemoUser();
            MyMatchActivity1 my = launch(MyMatchActivity1.class);
            waitUntil(() -> ((ViewPager) my.findViewById(R.id.view_pager)).getAdapter() != null);
            assertTrue(texts(my).contains("上传作品"));
        } finally {
            android.icu.util.TimeZone.setDefault(icuZone);
            java.util.TimeZone.setDefault(javaZone);
        }
    }

    @Test
    public void match_introGroupsAndSignUps() throws IOException {
        loginDemoUser();
        MatchActivity match = launch(MatchActivity.class);
        RecyclerView persons = match.findViewById(R.id.rv_person);
        RecyclerView teams = match.findViewById(R.id.rv_team);
        waitUntil(() -> persons.getAdapter().getItemCount() == 2 && teams.getAdapter().getItemCount() == 1
                && texts(match).contains("王小明"));
        assertTrue(texts(match).toString(), ((TextView) match.findViewById(R.id.tv_about)).getText().toString().contains("个人赛与团体赛均分初赛、复活赛、决赛三轮"));
        assertTrue(texts(match).contains("幼儿组 足球绘画"));
        assertTrue(texts(match).contains("团体组 团队足球秀"));

        // individual: sign the selected child up to a group, then on to My matches
        row(persons, 1).findViewById(R.id.tv_name).performClick();
        agree("报名即表示同意主办方在赛事宣传中使用参赛作品。");
        confirmAlert("您已报名成功");
        MyMatchActivity1 my = started(MyMatchActivity1.class);
        waitUntil(() -> texts(my).contains("上传作品"));
        click(my, R.id.ll_right);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View signed = row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.children_view).findViewById(R.id.recycler_view), 0);
        assertEquals("王小明", ((TextView) signed.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("颠球秀", ((TextView) signed.findViewById(R.id.tv_proj)).getText().toString());

        // team: the form with its sign-up sheet picture uploaded to OSS
        row(teams, 0).findViewById(R.id.tv_name).performClick();
        TeamSignActivity sign = next(TeamSignActivity.class);
        type(sign, R.id.et_title, "海鸥队");
        type(sign, R.id.et_num, "6");
        type(sign, R.id.et_unit, "示范小学");
        type(sign, R.id.et_area, "浦东");
        type(sign, R.id.et_phone, "13800000000");
        click(sign, R.id.iv_cover);
        File sheet = picture("sheet.png");
        answerPicker(sign, sheet);
        click(sign, R.id.tv_ok);
        agree("报名即表示同意主办方在赛事宣传中使用参赛作品。");
        confirmAlert("您已报名成功");
        started(MyMatchActivity1.class);
        assertTrue(sign.isFinishing());
        HashMap<String, String> me = new HashMap<>();
        me.put("user_id", "1001");
        MatchTeamSignModel signedTeams = (MatchTeamSignModel) call(l -> HTTPHelper.getInstance().getTeamSignUpEntry(me, 1, l));
        assertEquals(1, signedTeams.getData().size());
        MatchTeamSignModel.DataBean team = signedTeams.getData().get(0);
        assertEquals("海鸥队", team.getProgram());
        assertEquals("团队足球秀", team.getProject_name());
        assertArrayEquals(Files.readAllBytes(sheet.toPath()), uploaded(team.getSign_up_images()));
    }

    @Test
    public void signingTheSameChildUpTwiceIsRefused() {
        loginDemoUser();
        for (int i = 0; i < 2; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuoDongDetailActivity.class);
            intent.putExtra(HuoDongDetailActivity.HUODONG_ID, "8001");
            HuoDongDetailActivity detail = launch(HuoDongDetailActivity.class, intent);
            signUpChild(detail);
            String expected = i == 0 ? "报名成功" : "您已经为该子女报名过此活动了";
            waitUntil(() -> toasted(expected));
        }

        MatchActivity match = launch(MatchActivity.class);
        RecyclerView persons = match.findViewById(R.id.rv_person);
        waitUntil(() -> persons.getAdapter().getItemCount() == 2 && texts(match).contains("王小明"));
        row(persons, 0).findViewById(R.id.tv_name).performClick();
        agree("报名即表示同意主办方在赛事宣传中使用参赛作品。");
        confirmAlert("您已报名成功");
        row(persons, 0).findViewById(R.id.tv_name).performClick();
        agree("报名即表示同意主办方在赛事宣传中使用参赛作品。");
        waitUntil(() -> toasted("该子女已报名此项目"));
    }

    @Test
    public void activities_applyBeforeTheDetailLoadedLoadsItFirst() {
        loginDemoUser();
        server.fail("activity/getActivityDetail");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuoDongDetailActivity.class);
        intent.putExtra(HuoDongDetailActivity.HUODONG_ID, "8002");
        HuoDongDetailActivity detail = launch(HuoDongDetailActivity.class, intent);
        click(detail, R.id.btn_buy);
        settle(500);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // the server answers again: the next tap loads the detail, the one after signs up
        server.reset();
        click(detail, R.id.btn_buy);
        settle(500);
        signUpChild(detail);
        started(HuoDongPayActivity.class);
    }

    @Test
    public void activities_payingAnOrderPaidMeanwhileHidesTheLoading() {
        loginDemoUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuoDongDetailActivity.class);
        intent.putExtra(HuoDongDetailActivity.HUODONG_ID, "8002");
        signUpChild(launch(HuoDongDetailActivity.class, intent));
        HuoDongPayActivity pay = started(HuoDongPayActivity.class);
        server.update("activity_orders", "pay_status", "2", "activity_id", "8002");
        click(pay, R.id.ll_ali);
        click(pay, R.id.btn_pay);
        waitUntil(() -> toasted("该订单已支付"));
        assertFalse(loading("正在下单..."));
    }

    @Test
    public void children_addRefusedWithAvatarHidesTheLoading() throws IOException {
        loginDemoUser();
        MineChildAddActivity add = launch(MineChildAddActivity.class);
        pickAvatar(add, picture("avatar.png"));
        waitUntil(() -> toasted("图片保存成功"));
        saveChild(add, "  ");// the server takes a blank name as none
        waitUntil(() -> toasted("请输入子女姓名"));
        assertFalse(loading("正在添加..."));
    }

    @Test
    public void myMatches_workAddLongPressAndFailedSubmit() throws IOException {
        loginDemoUser();
        signUpForMatch();
        MyMatchActivity1 my = launch(MyMatchActivity1.class);
        waitUntil(() -> texts(my).contains("上传作品"));
        layout(my);
        click(my, R.id.ll_right);
        pickFirstChild();
        MyWorkAddActivity add = next(MyWorkAddActivity.class);
        RecyclerView images = add.findViewById(R.id.recycler_view);
        row(images, 0).performClick();
        sheetItem(0);
        answerPicker(add, picture("drawing.png"));

        // a long press asks to delete the picture and opens no enlarged view
        longPress(row(images, 0));
        assertEquals("确认这张图片删除？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        assertEquals(1f, add.getWindow().getAttributes().alpha, 0f);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

        // the work request fails: the loading view goes
        server.fail("match/uploadWorks");
        type(add, R.id.et_title, "我的足球");
        click(add, R.id.tv_ok);
        waitUntil(() -> toasted("网络请求失败，请稍后重试"));
        assertFalse(loading("正在上传"));
    }

    @Test
    public void myMatches_workEditFailedSubmitAndNoPictures() {
        loginDemoUser();
        signUpForMatch();
        assertEquals(200, ((BEYModel) call(l -> HTTPHelper.getInstance().uploadWorks(map("user_id", "1001", "children_id", "2001",
                "group_id", "1", "project_id", "11", "oss_type", "images", "titles", "我的足球", "works_id", "",
                "source", "[{\"url\":\"https://sample-bucket.example/images/android/work.png\"}]"), 1, l))).getCode());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWorkEditActivity.class);
        intent.putExtra("workid", server.rows("works", "customer_id", "1001").get(0).get("works_id").getAsString());
        intent.putExtra("stepType", "one");
        intent.putExtra("project_item_id", "");
        intent.putExtra("isEdit", true);
        MyWorkEditActivity edit = launch(MyWorkEditActivity.class, intent);
        RecyclerView images = edit.findViewById(R.id.recycler_view);
        waitUntil(() -> images.getAdapter() != null && images.getAdapter().getItemCount() == 2);

        // the work request fails: the loading view goes
        server.fail("match/uploadWorks");
        click(edit, R.id.tv_ok);
        waitUntil(() -> toasted("网络请求失败，请稍后重试"));
        assertFalse(loading("正在上传"));

        // with its only picture deleted the work is not sent
        row(images, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertEquals(1, images.getAdapter().getItemCount());
        click(edit, R.id.tv_ok);
        assertTrue(toasted("请添加作品"));
    }
}
