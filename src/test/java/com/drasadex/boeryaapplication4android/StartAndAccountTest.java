/*
 * Drives the app's start and account screens end to end under Robolectric. Each test launches a
 * screen, clicks and types into its views, waits for the next activity the shadow application
 * records, then asserts on login state, stored preferences, toasts and the rows the test server
 * holds. The tests share process-wide state through the User singleton and the
 * SharedPreferencesHelper instance, so a test that needs a cold start clears memory itself before
 * launching. The helpers at the end find the view of the fragment a tab shows, scroll a list to a
 * row, and open whatever screen a click starts by launching the recorded intent's class with that
 * same intent.
 */
package com.drasadex.boeryaapplication4android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drasadex.boeryaapplication4android.activity.ForgetPWDActivity;
import com.drasadex.boeryaapplication4android.activity.LoginActivity;
import com.drasadex.boeryaapplication4android.activity.LoginAndRegisterActivity;
import com.drasadex.boeryaapplication4android.activity.MainActivity;
import com.drasadex.boeryaapplication4android.activity.PassWordActivity;
import com.drasadex.boeryaapplication4android.activity.RegisterActivity;
import com.drasadex.boeryaapplication4android.activity.SMSCodeActivity;
import com.drasadex.boeryaapplication4android.activity.WelcomeActivity;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.SharedPreferencesTag;
import com.ty.baselibrary.utils.SharedPreferencesHelper;
import com.ty.tysharelibrary.TYSocietyLoginShareUtils;
import com.ty.tysharelibrary.TYSocietyUserInfoBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start and account: the splash with a stored user, register, log in and skip, third-party sign-in and its
 * bind-phone path, forgotten password.
 */
public class StartAndAccountTest extends BEYTestCase {

    @Test
    public void startWithStoredUserOpensMainAndEachTab() {
        loginDemoUser();
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication());
        // The serialized user that the demo login saved is captured before loginOut, because it is
        // written back under the same key right after that call. The launched screens must then
        // rebuild the user from this string alone.
        String stored = prefs.getStringValue(SharedPreferencesTag.USER_INFO, "");
        // a new start: nothing in memory, the user only in the preferences
        User.getInstance().loginOut();
        prefs.putStringValue(SharedPreferencesTag.USER_INFO, stored);

        Application app = RuntimeEnvironment.getApplication();
        // These runtime permissions are granted on the shadow application before the welcome
        // screen starts, and the test relies on that screen going on to the main screen once they
        // are granted.
        shadowOf(app).grantPermissions("android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                "android.permission.READ_EXTERNAL_STORAGE");
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        // waitStarted polls until the shadow application has a started intent queued. Only after
        // that can next pick up the main screen.
        waitStarted();
        MainActivity main = next(MainActivity.class);
        // The welcome screen must finish itself after handing off, so back does not return to the
        // splash.
        assertTrue(welcome.isFinishing());
        assertTrue(User.getInstance().isLogin());

        tab(main, "首页");
        // Home content arrives from the server after the tab shows, so the test waits for the
        // course-centre text rather than checking it at once.
        waitUntil(() -> texts(main).contains("课程中心"));
        View community = tab(main, "社区");
        waitUntil(() -> find(community, "周六训练心得") != null);
        View member = tab(main, "会员");
        // The nickname on the member tab and the phone on the mine tab can only come from the user
        // restored out of the preferences.
        assertEquals("王小明家长", text(member, R.id.tv_nickeName));
        View mine = tab(main, "我的");
        assertEquals("13800000000", text(mine, R.id.tv_phone));
    }

    @Test
    public void skipLetsAGuestOpenEachTabAndItsScreens() {
        LoginAndRegisterActivity start = launch(LoginAndRegisterActivity.class);
        click(start, R.id.ll_nologin);
        MainActivity main = next(MainActivity.class);
        assertTrue(start.isFinishing());

        View home = tab(main, "首页");
        waitUntil(() -> texts(main).contains("课程中心"));
        // Each id is clicked and the screen it starts is launched. open asserts that something was
        // started, so a view that starts nothing fails the test.
        for (int id : new int[]{R.id.rl_message, R.id.ll_course_center, R.id.ll_match, R.id.ll_shop, R.id.ll_recharge}) {
            open(home, id);
        }
        for (String row : new String[]{"少儿足球启蒙班", "足球启蒙班体验测评", "如何培养孩子的运动习惯"}) {
            openRow(home, row);
        }
        for (String section : new String[]{"课程中心", "精彩回顾", "教育资讯"}) {
            // scrollTo returns the section heading's text view. Its parent row also holds that
            // section's tv_more link, which is the view clicked here.
            open(((View) scrollTo(home, section).getParent()).findViewById(R.id.tv_more));
        }
        View community = tab(main, "社区");
        open(community, R.id.iv_write);
        View member = tab(main, "会员");
        for (int id : new int[]{R.id.btn_phone, R.id.iv_about, R.id.ll_fav, R.id.ll_huodong, R.id.ll_score, R.id.ll_youhui}) {
            open(member, id);
        }
        View mine = tab(main, "我的");
        for (int id : new int[]{R.id.ll_address, R.id.ll_setting, R.id.ll_mine_huodong, R.id.ll_mine_order, R.id.ll_mine_bbs}) {
            open(mine, id);
        }
        // After every screen has been visited the guest is still not logged in. Because the
        // default is "", a missing key passes as well as an empty one.
        assertFalse(User.getInstance().isLogin());
        assertEquals("", SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication())
                .getStringValue(SharedPreferencesTag.USER_INFO, ""));
    }

    @Test
    public void registerWithPhoneSmsCodeAndPassword() {
        LoginAndRegisterActivity start = launch(LoginAndRegisterActivity.class);
        click(start, R.id.btn_register);
        RegisterActivity register = next(RegisterActivity.class);
        assertTrue(texts(register).contains("用户注册"));
        type(register, R.id.et_phone, "13900001111");
        click(register, R.id.btn_code);
        waitStarted();
        SMSCodeActivity sms = next(SMSCodeActivity.class);
        EditText code = sms.findViewById(R.id.et_code);
        type(sms, R.id.et_code, server.lastSmsCode("13900001111"));
        // delete pressed on the complete code: the code is checked once, so one password screen opens
        code.setSelection(6);
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals(5, code.length());
        waitStarted();
        PassWordActivity password = next(PassWordActivity.class);
        type(password, R.id.et_pw_1, "abc123");
        type(password, R.id.et_pw_2, "abc123");
        click(password, R.id.btn_commit);
        // The password screen finishes itself on success. The null check at the end shows that no
        // further screen is started, so the flow returns to the screen beneath.
        waitUntil(password::isFinishing);
        assertEquals("注册成功，请返回登录", ShadowToast.getTextOfLatestToast());
        // The server row keeps the password exactly as it was typed, so it is compared directly
        // with the input.
        assertEquals("abc123", server.rows("users", "tel", "13900001111").get(0).get("password").getAsString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void loginWithPhoneAndPasswordStoresTheUser() {
        LoginAndRegisterActivity start = launch(LoginAndRegisterActivity.class);
        click(start, R.id.btn_login);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.et_phone, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        waitStarted();
        // next consumes the main screen's intent. The two finishing checks below show that both
        // the login screen and the start screen close behind it.
        next(MainActivity.class);
        assertTrue(User.getInstance().isLogin());
        assertEquals("1001", User.getInstance().getUserId());
        assertTrue(SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication())
                .getStringValue(SharedPreferencesTag.USER_INFO, "").contains("13800000000"));
        assertTrue(login.isFinishing());
        assertTrue(start.isFinishing());
    }

    @Test
    public void thirdPartySignInCancelledStaysLoggedOutAndItsProfileBindsAPhone() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.iv_qq);
        // Under the test runtime the sign-in reports a cancel. The assertions expect the cancel
        // toast, no login, the login screen still open and no screen started.
        settle(200);
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
        assertFalse(User.getInstance().isLogin());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // what the screen does with a signed-in profile (onLoginSuccess): ask the server, which knows no such account
        HashMap<String, String> profile = new HashMap<>();
        profile.put("uid", "qq-union-7788");
        profile.put("name", "小明妈妈");
        profile.put("iconurl", "");
        TYSocietyUserInfoBean bean = new TYSocietyUserInfoBean(profile);
        bean.setPlatform(TYSocietyLoginShareUtils.PLATFORM.QQ);
        // checkUser is private, so it is looked up by its (int, bean) signature and made
        // accessible. Renaming it or changing its parameters fails this test only at run time,
        // with NoSuchMethodException.
        Method checkUser = LoginActivity.class.getDeclaredMethod("checkUser", int.class, TYSocietyUserInfoBean.class);
        checkUser.setAccessible(true);
        checkUser.invoke(login, TYSocietyLoginShareUtils.PLATFORM.QQ, bean);
        waitStarted();
        // For an account the server does not know, RegisterActivity opens in its bind mode, which
        // shows the bind-phone title instead of the register title.
        RegisterActivity bind = next(RegisterActivity.class);
        assertTrue(texts(bind).contains("手机号绑定"));
        type(bind, R.id.et_phone, "13800000000");
        click(bind, R.id.btn_code);
        waitStarted();
        SMSCodeActivity sms = next(SMSCodeActivity.class);
        // In bind mode a correct code leads straight to the main screen with no password step. The
        // server row for the phone gets its qqid set to the profile's uid.
        type(sms, R.id.et_code, server.lastSmsCode("13800000000"));
        waitStarted();
        next(MainActivity.class);
        assertTrue(User.getInstance().isLogin());
        assertEquals("1001", User.getInstance().getUserId());
        assertEquals("qq-union-7788", server.rows("users", "tel", "13800000000").get(0).get("qqid").getAsString());
    }

    @Test
    public void forgotPasswordSetsANewOneToLogInWith() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_forget_pw);
        ForgetPWDActivity forget = next(ForgetPWDActivity.class);
        type(forget, R.id.et_phone, "13800000000");
        click(forget, R.id.btn_code);
        waitUntil(() -> "验证码请求成功".equals(ShadowToast.getTextOfLatestToast()));
        Button code = forget.findViewById(R.id.btn_code);
        // One second after the request, the button shows the remaining seconds (60 − 1 = 59) and
        // refuses clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59 s", code.getText().toString());
        assertFalse(code.isClickable());
        type(forget, R.id.et_code, server.lastSmsCode("13800000000"));
        type(forget, R.id.et_pwd_1, "654321");
        type(forget, R.id.et_pwd_2, "654321");
        click(forget, R.id.btn_commit);
        waitUntil(forget::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // After 1 + 57 = 58 seconds the countdown is still running. Three more seconds take it to
        // 61, past the 60-second limit, so the label resets and the button works again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(57));
        assertFalse(code.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("获取验证码", code.getText().toString());
        assertTrue(code.isClickable());

        // The login screen stays alive beneath the forgot-password screen, so after that screen
        // finishes the test types straight into it.
        type(login, R.id.et_phone, "13800000000");
        type(login, R.id.et_password, "654321");
        click(login, R.id.btn_login);
        waitStarted();
        next(MainActivity.class);
        assertTrue(User.getInstance().isLogin());
    }

    @Test
    public void codeAskedAgainWithinAMinuteCountsDownOnce() {
        ForgetPWDActivity forget = launch(ForgetPWDActivity.class);
        type(forget, R.id.et_phone, "13800000000");
        click(forget, R.id.btn_code);
        waitUntil(() -> "验证码请求成功".equals(ShadowToast.getTextOfLatestToast()));
        // Five seconds into the first countdown its screen is closed, and the code is then asked
        // for again on a new screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // backed out and opened again, the code asked for anew
        forget.finish();
        ShadowToast.reset();
        ForgetPWDActivity again = launch(ForgetPWDActivity.class);
        type(again, R.id.et_phone, "13800000000");
        click(again, R.id.btn_code);
        waitUntil(() -> "验证码请求成功".equals(ShadowToast.getTextOfLatestToast()));
        Button code = again.findViewById(R.id.btn_code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59 s", code.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("58 s", code.getText().toString());
        // the last tick lands a little after 60 s on the test's clock (each redraw moves it on)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", code.getText().toString());
        assertTrue(code.isClickable());
        // Five further seconds leave the reset label unchanged, so no other countdown is still
        // writing into this button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("获取验证码", code.getText().toString());
    }

    @Test
    public void badInputIsRefused() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_phone, "13800000000");
        type(login, R.id.et_password, "wrong");
        click(login, R.id.btn_login);
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(User.getInstance().isLogin());

        RegisterActivity register = launch(RegisterActivity.class);
        type(register, R.id.et_phone, "13900002222");
        click(register, R.id.btn_code);
        waitStarted();
        SMSCodeActivity sms = next(SMSCodeActivity.class);
        // The wrong code is chosen so it can never equal the real one: "111111" when the real code
        // is "000000", and "000000" otherwise.
        String wrong = server.lastSmsCode("13900002222").equals("000000") ? "111111" : "000000";
        type(sms, R.id.et_code, wrong);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        ForgetPWDActivity forget = launch(ForgetPWDActivity.class);
        type(forget, R.id.et_phone, "13900003333");
        click(forget, R.id.btn_code);
        waitUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // An unregistered number is refused before any code is sent, so the server keeps no code
        // for it and lastSmsCode returns null.
        assertNull(server.lastSmsCode("13900003333"));
    }

    static void waitStarted() {
        // peek leaves the intent queued, so the caller can still take it afterwards.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** Clicks the tab of the given title and returns the view of the fragment it shows. */
    static View tab(MainActivity main, String title) {
        // The tab is found by its visible title anywhere under the decor view, not by an id.
        View tab = find(main.getWindow().getDecorView(), title);
        assertNotNull("no tab " + title, tab);
        tab.performClick();
        settle(500);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The first visible fragment whose tag has the tab-bar prefix is taken as the shown
            // tab, which keeps other fragments on the screen out of the match.
            if (f.isVisible() && f.getTag() != null && f.getTag().startsWith("TYNavigateTabBarView.tab")) {
                return f.getView();
            }
        }
        throw new AssertionError("no fragment shown for " + title);
    }

    static String text(View root, int id) {
        // The cast throws if the id names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks a view of a tab and opens the screen it starts, letting its requests answer. */
    static Activity open(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + id, view);
        return open(view);
    }

    /** Clicks the list row (or the row's view) showing the text and opens the screen it starts. */
    static Activity openRow(View root, String text) {
        View view = scrollTo(root, text);
        // Row text views often have no click handler of their own, so the walk climbs to the
        // nearest ancestor that has one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return open(view);
    }

    /** The view showing the text in the tab's list, scrolling the list up or down until it shows. */
    static View scrollTo(View root, String text) {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        View view = find(root, text);
        // The loop makes at most 40 tries. The first 20 scroll down 300 px each, up to 6000 px,
        // and the next 20 scroll back up 300 px each to reach rows above the starting point.
        for (int i = 0; view == null && i < 40; i++) {
            list.scrollBy(0, i < 20 ? 300 : -300);
            settle(50);
            view = find(root, text);
        }
        assertNotNull("no row " + text, view);
        return view;
    }

    static Activity open(View view) {
        view.performClick();
        settle(100);
        // getNextStartedActivity removes the intent from the queue, so a later waitStarted waits
        // for a new start rather than seeing this one again.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        try {
            // The recorded intent is passed to launch with its own class, so any extras it carries
            // reach the opened screen.
            Activity activity = launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            // The 700 ms settle lets the opened screen's requests answer before the caller moves
            // on.
            settle(700);
            return activity;
        } catch (ClassNotFoundException e) {
            // A class name in the intent that cannot be loaded fails the test as an assertion
            // instead of a checked exception.
            throw new AssertionError(e);
        }
    }
}
