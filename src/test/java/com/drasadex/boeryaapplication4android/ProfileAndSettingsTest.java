/*
 * Robolectric tests that drive the profile, settings, message, web page and push screens through
 * their views, then check both what the screens show and the rows the test server holds
 * afterwards. Most tests log in the demo user first. They then launch a screen or follow one
 * opened by a tap, and wait on a condition, because server replies arrive asynchronously. Dialogs,
 * the system picker and DownloadManager are answered by hand through Robolectric shadows. The
 * static helpers at the end find views by their text, read labels, answer sheets, alerts and
 * pickers, reset Glide's statics and read private fields by reflection.
 */
package com.drasadex.boeryaapplication4android;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drasadex.boeryaapplication4android.activity.AboutActivity;
import com.drasadex.boeryaapplication4android.activity.AuthActivity;
import com.drasadex.boeryaapplication4android.activity.FeedActivity;
import com.drasadex.boeryaapplication4android.activity.GuideImageActivity;
import com.drasadex.boeryaapplication4android.activity.LoginAndRegisterActivity;
import com.drasadex.boeryaapplication4android.activity.MainActivity;
import com.drasadex.boeryaapplication4android.activity.MessageCenterActivity;
import com.drasadex.boeryaapplication4android.activity.MessageDetailActivity;
import com.drasadex.boeryaapplication4android.activity.MessageListActivity;
import com.drasadex.boeryaapplication4android.activity.MineInfoActivity;
import com.drasadex.boeryaapplication4android.activity.PhoneResetActivity;
import com.drasadex.boeryaapplication4android.activity.SettingActivity;
import com.drasadex.boeryaapplication4android.activity.WebviewActivity;
import com.drasadex.boeryaapplication4android.service.DownLoadService;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.SharedPreferencesTag;
import com.drasadex.boeryaapplication4android.views.IDCardUploadView;
import com.example.jpushlibrary.JPushUtils;
import com.google.gson.JsonObject;
import com.ty.baselibrary.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile, settings, messages, web pages and push. */
public class ProfileAndSettingsTest extends BEYTestCase {

    /**
     * Customer id of the demo user: server rows are filtered by it, and the push alias is expected
     * to equal it.
     */
    static final String DEMO_ID = "1001";

    /**
     * Walks the profile screen in order: avatar, nickname, a cancelled WeChat binding, real-name
     * auth with three photos, then a phone change. Each change is checked on screen and in the
     * server's users row.
     */
    @Test
    public void profileAvatarNicknameBindAuthAndPhone() throws Exception {
        loginDemoUser();
        MainActivity main = mineTab();
        click(main, R.id.tv_name);
        MineInfoActivity info = next(MineInfoActivity.class);

        // avatar: album → OSS upload → addOss, and the refreshed user shows it
        click(info, R.id.ll_icon);
        chooseSheetItem(0);
        answerPicker(info, "avatar.png");
        // The icon URL changes only once the upload has finished. The regex accepts any one folder
        // between images/android/ and the file name, so the test does not depend on how that
        // folder is named.
        waitUntil(() -> User.getInstance().getUserIcon().matches(".*/images/android/[^/]+/avatar.png"));
        assertEquals("头像替换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(User.getInstance().getUserIcon(), demoUser().get("source_url").getAsString());
        // Removing the scheme and host leaves the object key, and the server must hold a stored
        // file under it.
        assertNotNull(server.object(User.getInstance().getUserIcon().replaceFirst("https://[^/]+/", "")));

        // nickname, sent with the keyboard's done key
        EditText name = info.findViewById(R.id.et_name);
        name.setText("小明妈妈");
        // The save is triggered by the keyboard's done action on the field, not by a button.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> "小明妈妈".equals(User.getInstance().getUserName()));
        assertEquals("小明妈妈", demoUser().get("full_name").getAsString());
        // The mine tab that opened this screen must show the new name too.
        waitUntil(() -> "小明妈妈".equals(text(main, R.id.tv_name)));

        // binding WeChat: the sign-in stand-in answers as the user backing out
        click(info, R.id.ll_bind_wechat);
        // The binding attempt ends with the cancel toast, and the label keeps its unbound text.
        waitUntil(() -> "取消登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未绑定", text(info, R.id.tv_bind_wechat));

        // real-name auth: three ID-card photos, then authenticate
        click(info, R.id.ll_auth);
        AuthActivity auth = next(AuthActivity.class);
        // The front, back and hand-held slots, in that order. Index i names each one's file, so
        // card2.png belongs to the hand-held slot checked after the commit.
        int[] slots = {R.id.id_card_fore, R.id.id_card_back, R.id.id_card_with};
        for (int i = 0; i < slots.length; i++) {
            // The wait lambda below reads slot, so it is declared final.
            final IDCardUploadView slot = auth.findViewById(slots[i]);
            click(auth, slots[i]);
            chooseSheetItem(0);
            answerPicker(auth, "card" + i + ".png");
            // An empty image URL means that slot's upload has not come back yet.
            waitUntil(() -> !slot.getImageUrl().isEmpty());
            assertTrue(slot.getImageUrl().endsWith("/card" + i + ".png"));
        }
        click(auth, R.id.btn_commit);
        waitUntil(auth::isFinishing);
        assertTrue(demoUser().get("hand_side").getAsString().endsWith("/card2.png"));
        // A freshly submitted authentication sits on the server with examine_status 0.
        assertEquals("0", demoUser().get("examine_status").getAsString());

        // change phone: SMS code to the new number, then restTel
        click(info, R.id.ll_phone);
        PhoneResetActivity reset = next(PhoneResetActivity.class);
        type(reset, R.id.et_phone, "13900000001");
        click(reset, R.id.btn_code);
        // The code is read back from the server's record of the last SMS sent to that number, so
        // the test needs no fixed code.
        waitUntil(() -> server.lastSmsCode("13900000001") != null);
        type(reset, R.id.et_code, server.lastSmsCode("13900000001"));
        click(reset, R.id.btn_commit);
        // The info screen shows the new number masked, keeping the first three and last four
        // digits: 13900000001 becomes 139****0001.
        waitUntil(() -> "139****0001".equals(text(info, R.id.tv_phone)));
        assertTrue(reset.isFinishing());
        assertEquals("13900000001", demoUser().get("tel").getAsString());
    }

    /**
     * Checks three refusals: the current number asks for no code, a wrong code leaves tel
     * unchanged, and auth with no photos sends nothing.
     */
    @Test
    public void phoneResetAndAuthRefuseWhatTheyCannotSend() {
        loginDemoUser();
        PhoneResetActivity reset = launch(PhoneResetActivity.class);
        // the account's own number asks for no code
        type(reset, R.id.et_phone, "13800000000");
        click(reset, R.id.btn_code);
        assertEquals("与当前手机号码一致，请修改新的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastSmsCode("13800000000"));
        // a wrong code is refused by the server, and the phone stays
        type(reset, R.id.et_phone, "13900000002");
        click(reset, R.id.btn_code);
        waitUntil(() -> server.lastSmsCode("13900000002") != null);
        // Chooses a code sure to differ from the real one: if the server sent 000000 it types
        // 111111, otherwise 000000.
        type(reset, R.id.et_code, server.lastSmsCode("13900000002").equals("000000") ? "111111" : "000000");
        click(reset, R.id.btn_commit);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
        assertEquals("13800000000", demoUser().get("tel").getAsString());
        // real-name auth sends nothing until all three photos are in
        AuthActivity auth = launch(AuthActivity.class);
        click(auth, R.id.btn_commit);
        // The toast names the first missing photo, so with none uploaded it asks for the front.
        assertEquals("请上传身份证正面照", ShadowToast.getTextOfLatestToast());
        // No obverse_side key on the user row shows that no auth request reached the server.
        assertFalse(demoUser().has("obverse_side"));
    }

    /**
     * Settings in order: cache size and clearing, feedback with a type, the about screen's guide
     * and map link, the version check with its apk download and install, and logout.
     */
    @Test
    public void settingsCacheFeedbackAboutUpdateAndLogout() throws Exception {
        loginDemoUser();
        Application app = RuntimeEnvironment.getApplication();
        // Runs before the cache file is written, so the photo cache folder below belongs to this
        // test's application.
        freshGlide();
        File cached = new File(Glide.getPhotoCacheDir(app), "cached.0");
        FileOutputStream out = new FileOutputStream(cached);
        // 2048 bytes give a nonzero size, which the label shows in KB.
        out.write(new byte[2048]);
        out.close();
        MainActivity main = mineTab();
        click(main, R.id.ll_setting);
        SettingActivity setting = next(SettingActivity.class);

        // cache size, then clearing it
        assertTrue(text(setting, R.id.tv_cache).endsWith("KB"));
        click(setting, R.id.ll_clear);
        confirmAlert();
        // After clearing, the label reads 0K and the written file no longer exists.
        waitUntil(() -> "0K".equals(text(setting, R.id.tv_cache)));
        assertFalse(cached.exists());

        // feedback: pick a type, write, send
        click(setting, R.id.ll_feed);
        FeedActivity feed = next(FeedActivity.class);
        // A one-element array lets the lambda hand the popup it found to the code after the wait.
        final PopupWindow[] popup = new PopupWindow[1];
        // Reopens the type popup until its list holds the three types from the server. A try that
        // finds fewer dismisses the popup, so the next click opens a fresh one.
        waitUntil(() -> {
            // the types come from the server; until they have, the list opens empty
            click(feed, R.id.btn_type);
            popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            RecyclerView types = popup[0].getContentView().findViewById(R.id.recycler_view);
            if (types.getAdapter().getItemCount() == 3) {
                return true;
            }
            popup[0].dismiss();
            return false;
        });
        // Row 1, the second type, is stored by the server as feedback_type 2.
        clickRow((RecyclerView) popup[0].getContentView().findViewById(R.id.recycler_view), 1);
        popup[0].getContentView().findViewById(R.id.btn_sure).performClick();
        assertTrue(texts(feed).contains("内容问题"));
        type(feed, R.id.et_content, "希望增加周末的课程");
        click(feed, R.id.btn_commit);
        waitUntil(feed::isFinishing);
        JsonObject sent = server.rows("feedback", "customer_id", DEMO_ID).get(0);
        assertEquals("2", sent.get("feedback_type").getAsString());
        assertEquals("希望增加周末的课程", sent.get("contents").getAsString());
        // Sending feedback also adds a message row for the user under the feedback title.
        waitUntil(() -> !server.rows("messages", "customer_id", DEMO_ID, "title", "意见反馈").isEmpty());

        // about: the guide picture, and the map link once a map app is installed
        click(setting, R.id.ll_about);
        AboutActivity about = next(AboutActivity.class);
        // guideModel is filled once the guide reply arrives. Before that, tapping the nav opens no
        // dialog, as aboutOpensNoSheetWhileItHasNoGuide shows.
        waitUntil(() -> field(about, "guideModel") != null);
        click(about, R.id.tv_nav);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_view).performClick();
        GuideImageActivity guide = next(GuideImageActivity.class);
        assertTrue(guide.getIntent().getStringExtra("url").endsWith("/images/guide/guide.png"));
        click(about, R.id.tv_nav);
        // Without the map package installed, the nav option only toasts.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_nav).performClick();
        assertEquals("请先安装高德地图", ShadowToast.getTextOfLatestToast());
        // Registers a package under the map app's name with the shadow package manager, so the
        // next tap finds it installed.
        PackageInfo map = new PackageInfo();
        map.packageName = "com.autonavi.minimap";
        map.applicationInfo = new ApplicationInfo();
        map.applicationInfo.packageName = map.packageName;
        shadowOf(app.getPackageManager()).installPackage(map);
        click(about, R.id.tv_nav);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_nav).performClick();
        Intent route = shadowOf(app).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", route.getPackage());
        // The route intent is addressed to that package and carries the guide's destination as
        // dlat and dlon.
        assertTrue(route.getDataString().contains("dlat=31.230416&dlon=121.473701"));

        // version: the same as the app's, then a newer one on the server → download
        assertEquals("已是最新版", text(setting, R.id.tv_app));
        click(setting, R.id.ll_app);
        waitUntil(() -> "已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));
        // Raising the server's version to 1.1 makes the next check find a newer one and show the
        // dialog with its release notes.
        server.setSetting("app_version", "app_versions", "1.1");
        click(setting, R.id.ll_app);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && dialogText(ShadowDialog.getLatestDialog()).contains("修复已知问题，提升使用体验"));
        confirmAlert();
        Intent service = shadowOf(app).getNextStartedService();
        assertTrue(service.getStringExtra(DownLoadService.DOWNLOAD_URL).endsWith("/apk/app-release.apk"));
        // Confirming the update starts DownLoadService with the apk URL and finishes the settings
        // screen.
        assertTrue(setting.isFinishing());
        // Robolectric records started services without running them, so the service is built with
        // the captured intent and given one start command.
        Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
        DownloadManager downloads = (DownloadManager) app.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The service keeps its DownloadManager request id in shared preferences. The default 0 is
        // read when none is stored.
        long id = SharedPreferencesHelper.getInstance(app).getLongValue(SharedPreferencesTag.DOWNLOAD_ID, 0);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
        assertTrue(request.getUri().toString().endsWith("/apk/app-release.apk"));
        // the download finishes: the service opens the installer on the file
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Gives the service's receiver time to run before the started activity is read.
        settle(100);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(downloads.getUriForDownloadedFile(id), install.getData());
        assertNotNull(install.getData());

        // log out → LoginAndRegister
        SettingActivity again = launch(SettingActivity.class);
        click(again, R.id.ll_logout);
        confirmAlert();
        waitUntil(again::isFinishing);
        assertFalse(User.getInstance().isLogin());
        // Logout ends on the login and register screen.
        next(LoginAndRegisterActivity.class);
    }

    /**
     * With the guide request failing, the about screen has no guide data, and tapping the nav
     * shows no dialog.
     */
    @Test
    public void aboutOpensNoSheetWhileItHasNoGuide() {
        server.fail("guide/getGuide");
        AboutActivity about = launch(AboutActivity.class);
        click(about, R.id.tv_nav);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Seeds twelve unread course messages, then checks the unread badge, the per-type counts in
     * the centre, paging of the list, and one message read.
     */
    @Test
    public void messagesCountCentreListDetailAndRead() {
        loginDemoUser();
        for (int i = 1; i <= 12; i++) {
            server.message(DEMO_ID, "2", "课程通知" + i, "第" + i + "条课程通知");
        }
        MainActivity main = launch(MainActivity.class);
        // The expected badge is counted from the server rather than fixed, so seeded unread rows
        // of any type are included.
        int unread = server.rows("messages", "customer_id", DEMO_ID, "isread", "0").size();
        waitUntil(() -> String.valueOf(unread).equals(text(main, R.id.btn_message_count)));
        click(main, R.id.rl_message);
        MessageCenterActivity centre = next(MessageCenterActivity.class);
        RecyclerView types = centre.findViewById(R.id.recycler_view);
        // A course row count other than 0 shows that the centre's counts have loaded.
        waitUntil(() -> !"0".equals(rowText(types, 1, R.id.tv_count)));
        // Rows 0 to 5 match types 1 to 6. A zero count hides the badge as INVISIBLE, which keeps
        // its space in the row.
        for (int i = 0; i < 6; i++) {
            int n = server.rows("messages", "customer_id", DEMO_ID, "type", String.valueOf(i + 1), "isread", "0").size();
            assertEquals(String.valueOf(n), rowText(types, i, R.id.tv_count));
            assertEquals(n == 0 ? View.INVISIBLE : View.VISIBLE, row(types, i).findViewById(R.id.tv_count).getVisibility());
        }

        // 课程消息: newest first, ten a page; scrolling to the end loads the next page
        clickRow(types, 1);
        MessageListActivity list = next(MessageListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        int total = server.rows("messages", "customer_id", DEMO_ID, "type", "2").size();
        // The first page holds ten rows, newest first, so row 0 is the twelfth message.
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        assertEquals("课程通知12", rowText(rows, 0, R.id.tv_content));
        rows.scrollBy(0, 100000);
        // Scrolling far past the end loads the next page. The list then holds total rows, capped
        // at twenty for two pages.
        waitUntil(() -> rows.getAdapter().getItemCount() == Math.min(total, 20));

        clickRow(rows, 0);
        MessageDetailActivity detail = next(MessageDetailActivity.class);
        assertTrue(texts(detail).contains("第12条课程通知"));
        assertTrue(texts(detail).contains("课程消息"));
        // Opening a message hides its unread dot in the list, and the server row's isread becomes
        // 1.
        assertEquals(View.INVISIBLE, row(rows, 0).findViewById(R.id.iv_point).getVisibility());
        waitUntil(() -> "1".equals(server.rows("messages", "title", "课程通知12").get(0).get("isread").getAsString()));
    }

    /**
     * Seeds 25 course messages. The second page fails, the list stays at ten, and a fresh scroll
     * to the end brings the second page after all.
     */
    @Test
    public void messageListAsksAgainForAPageThatFailed() {
        loginDemoUser();
        for (int i = 1; i <= 25; i++) {
            server.message(DEMO_ID, "2", "课程通知" + i, "第" + i + "条课程通知");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)
                .putExtra("code", "2").putExtra("title", "课程消息");
        MessageListActivity list = launch(MessageListActivity.class, intent);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        // the second page fails once; loading more again brings that page
        server.fail("message/getMessageList2");
        rows.scrollBy(0, 100000);
        settle(1000);
        assertEquals(10, rows.getAdapter().getItemCount());
        // Scrolls back a little so the next scroll reaches the end again and asks for more anew.
        rows.scrollBy(0, -100);
        rows.scrollBy(0, 100000);
        waitUntil(() -> rows.getAdapter().getItemCount() > 10);
        // With 25 messages newest first, row 10 is message 15, the first of the second page.
        assertEquals("课程通知15", rowText(rows, 10, R.id.tv_content));
    }

    /**
     * Checks the web screen: the URL it loads, the title after loading, the JavaScript bridge
     * opening the share dialog, and a tel: link going to the dialer.
     */
    @Test
    public void webPageTitleShareBridgeAndTelLink() {
        String url = server.baseUrl() + "richtext.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class).putExtra("url", url);
        WebviewActivity page = launch(WebviewActivity.class, intent);
        WebView web = page.findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // the engine has loaded the page: the bar shows its title
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertTrue(texts(page).contains(web.getTitle()));

        // the page's share button calls the bridge: the share panel opens
        ((WebviewActivity.WebAppInterface) shadowOf(web).getJavascriptInterface("android"))
                .shareWeb("课程分享", "快来一起学", "https://sample-bucket.oss-cn-shanghai.aliyuncs.com/images/course/5001.png", url);
        // The shareWeb call above is what the page's share button invokes through the interface
        // named android. After it, the latest alert is the share dialog.
        settle(100);
        assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // a tel: link opens the dialer instead of loading
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:400-800-0000"));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-0000", dial.getDataString());
    }

    /**
     * Clears the alias, shows that a registration sent while logged out sets none, then that
     * logging in sets it to the demo id.
     */
    @Test
    public void pushRegistrationSetsTheUsersAlias() {
        JPushUtils.setAlias(RuntimeEnvironment.getApplication(), null);
        // logged out, the registration names no one
        JPushUtils.sendRegistrationID(RuntimeEnvironment.getApplication());
        settle(100);
        assertEquals(null, JPushUtils.getAlias());
        // User.login sends the registration; the receiver sets the user's id as the alias
        loginDemoUser();
        waitUntil(() -> DEMO_ID.equals(JPushUtils.getAlias()));
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the main screen and taps its "我的" tab. */
    static MainActivity mineTab() {
        MainActivity main = launch(MainActivity.class);
        // Finds the tab's label by its text, then climbs to the first clickable ancestor, since
        // the label itself may not take clicks.
        View tab = viewWithText(main.getWindow().getDecorView(), "我的");
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        settle(300);
        return main;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the string, or null.
     * Children are visited in order, so an earlier match wins.
     */
    static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the demo user's row anew on each call, so assertions see the server's latest values.
     */
    static JsonObject demoUser() {
        return server.rows("users", "customer_id", DEMO_ID).get(0);
    }

    /**
     * Casts to TextView, so the id must name one on the activity's screen.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Gathers the dialog's texts with the inherited collect and returns them as one list string,
     * enough for contains checks.
     */
    static String dialogText(Dialog dialog) {
        List<String> out = new java.util.ArrayList<>();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** Taps an item of the bottom sheet (TYDialogSheet) now showing. */
    static void chooseSheetItem(int position) {
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.clv_items);
        // The clicked view is null, and the row id given equals the position.
        items.performItemClick(null, position, position);
        settle(100);
    }

    /** Taps the positive button of the alert (TYDialogAlert) now showing. */
    static void confirmAlert() {
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        settle(100);
    }

    /** Answers the system picker the screen just opened with a small PNG written here. */
    static void answerPicker(Activity activity, String name) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Asserts that the screen opened a GET_CONTENT picker, then answers it with an 8x8 blue
        // PNG written to the screen's cache folder.
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        File file = new File(activity.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The file URI comes back as RESULT_OK to the request's intent, reaching the screen's
        // result handler.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        settle(100);
    }

    /**
     * Glide keeps in statics the application it first met and that one's disk cache folder; each test has its own
     * application and folders, so Glide is started anew for this one.
     */
    static void freshGlide() throws Exception {
        // getDeclaredMethod with setAccessible lets the static tearDown be called whatever its
        // access.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        // Also nulls the static wrapper field of DiskLruCacheWrapper, so the disk cache object
        // kept there is not reused.
        Field wrapper = Class.forName("com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper").getDeclaredField("wrapper");
        wrapper.setAccessible(true);
        wrapper.set(null, null);
    }

    /** A field of a screen, read only to wait for its reply to have arrived. */
    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on the runtime class itself, not inherited
        // ones.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
