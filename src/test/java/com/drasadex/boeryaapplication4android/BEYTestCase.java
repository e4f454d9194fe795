package com.drasadex.boeryaapplication4android;

import android.app.Activity;
import android.net.InetAddresses;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.LoginModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import server.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: one API stand-in server for the JVM (the app's HTTPHelper and OSSUtils are singletons
 * that keep the address they were first built with), its store laid anew from the seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BEYTestCase.ShadowInetAddresses.class)
public abstract class BEYTestCase {
    protected static ApiServer server;
    static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startServer() {
        if (server == null) {
            server = ApiServer.start();
            System.setProperty("bey.api.url", server.baseUrl());
            System.setProperty("bey.oss.endpoint", "localhost:" + server.port());
        } else {
            server.reset();
        }
        User.getInstance().loginOut();
    }

    /**
     * Robolectric answers android.net.InetAddresses.isNumericAddress by resolving the name, so "localhost" counts as
     * numeric there and the OSS SDK then sends no Host header; as on a device, only an address literal is numeric.
     */
    @Implements(InetAddresses.class)
    public static class ShadowInetAddresses {
        @Implementation
        protected static boolean isNumericAddress(String address) {
            return address.matches("[0-9.]+") || address.contains(":");
        }
    }

    /** Idles the main looper until the condition holds, for at most 15 s. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets replies already on their way arrive. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.add(controller);
        settle(300);
        return controller.get();
    }

    /** Destroys the screens a test opened, so none of them still answers events in the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : screens) {
            try {
                controller.destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen the app finished itself may refuse a second destroy
            }
        }
        screens.clear();
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Launches the next activity the app started, which must be of the given class. */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(cls.getName())) {
            fail("expected " + cls.getSimpleName() + " to start, got " + intent);
        }
        return launch(cls, intent);
    }

    /** Logs the seeded demo user in through the app's own login call, as LoginActivity does. */
    public static void loginDemoUser() {
        login("13800000000", "123456");
    }

    /** Logs a user of the store in through the app's own login call, as LoginActivity does. */
    public static void login(String tel, String password) {
        LoginModel reply = (LoginModel) call(l -> HTTPHelper.getInstance().login(map("tel", tel, "password", password), RequestAction.LOGIN, l));
        User.getInstance().login(reply.getData());
    }

    /** Sends one request through the app's own HTTPHelper and waits for its reply. */
    public static IModel call(Consumer<ResultSubscriber.OnResultListener> request) {
        final IModel[] reply = new IModel[1];
        request.accept(new ResultSubscriber.OnResultListener() {
            @Override
            public void onStart(int requestCode) {
            }

            @Override
            public void onNext(IModel model, int requestCode) {
                reply[0] = model;
            }

            @Override
            public void onCompleted(int requestCode) {
            }

            @Override
            public void onError(int requestCode) {
            }
        });
        waitUntil(() -> reply[0] != null);
        return reply[0];
    }

    public static HashMap<String, String> map(String... kv) {
        HashMap<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The row shown for an adapter position, once the list holds it (scrolled to, and laid out if it has no size). */
    public static View row(RecyclerView list, int position) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        settle(50);
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            fail("no row " + position);
        }
        return holder.itemView;
    }

    /** The shown TextView with this text, or null. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            fail("no view " + id);
        }
        view.performClick();
        settle(100);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The texts shown on the screen, in view order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
