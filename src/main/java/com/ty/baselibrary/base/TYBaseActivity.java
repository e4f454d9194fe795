/*
 * Base activity that forces portrait with no title bar, puts itself on the ActivityUtils stack and
 * the default EventBus, and offers helpers for status bar styling, toasts, notifications and
 * animated navigation. The Up launch helpers tag the intent with the pushUp extra. The started
 * activity reads that extra in onCreate into isFromBottom, which then picks the bottom or right
 * exit animation in finish(Context) and onBackPressed. EventBus registration in onCreate is paired
 * with unregistration in onDestroy. The stack entry is popped by finish(Context) and
 * onBackPressed, not by a plain finish(). The init hooks and onEventBus do nothing here.
 */
package com.ty.baselibrary.base;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.ty.baselibrary.R;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.utils.ActivityUtils;
import com.ty.baselibrary.utils.SharedPreferencesHelper;
import com.ty.baselibrary.utils.StatusBarUtil;
import com.ty.baselibrary.utils.TYLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TYBaseActivity extends FragmentActivity {
    private static final String TAG = "[TYBaseActivity]";
    private static final String PUSH_UP = "pushUp";
    /**
     * True when the launching intent carried pushUp=true, as the Up helpers here and in
     * TYBaseFragment set it. Read once in onCreate and used only to choose the exit animation.
     */
    private boolean isFromBottom = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set. Calling it ahead of
        // super.onCreate keeps it before a subclass's setContentView that follows super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // 强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  //设置屏幕的显示方向

        // 加入堆栈管理
        ActivityUtils.getInstance().pushActivity(this);
        // EventBus refuses to register an object with no @Subscribe method. The empty onEventBus
        // below gives every subclass one.
        EventBus.getDefault().register(this);

        //判断是否是底部向上弹出
        isFromBottom = getIntent().getBooleanExtra(PUSH_UP, false);
    }

    public void init() {

    }

    public void initView() {

    }

    public void initListener() {

    }

    public void initValidata() {

    }

    public void initAdapter() {

    }

    /**
     * Runs on the main thread for every posted EventMessage while the activity is registered,
     * between onCreate and onDestroy. It does nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventMessage eventMessage) {

    }

    /**
     * 传递EventBus事件
     * */
    public void sendEvent(EventMessage eventMessage) {
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * 适配状态栏
     * 状态栏颜色
     * 是否字体高亮
     * 是否沉浸式
     * */
    public void setStatusBar(int color, boolean isBlackFont, boolean translucent) {
        // In the translucent branch the layout may draw under the status bar. The else branch
        // colors the bar and then pushes the layout below it.
        if(translucent){
            StatusBarUtil.applyKitKatTranslucency(this, true, color);
            if (isBlackFont) {
                StatusBarUtil.StatusBarLightMode(this);
            }
        }
        else {
            StatusBarUtil.setStatusBarColor(this, color);
            if(isBlackFont) {
                StatusBarUtil.StatusBarLightMode(this);
            }
            // Child 0 of android.R.id.content is the root of the layout from setContentView. It is
            // null before content is set, so this method should run after setContentView.
            ViewGroup contentView = (ViewGroup)this.findViewById(android.R.id.content);
            View statusBarView = contentView.getChildAt(0);
            // setFitsSystemWindows exists from API 14, hence the version check.
            if(statusBarView != null && Build.VERSION.SDK_INT >= 14) {
                statusBarView.setFitsSystemWindows(true);
            }
        }
    }

    /**
     * view 查找的简便写法
     * */
    public <T extends View> T $(int id) {
        return (T)(findViewById(id));
    }

    /**
     * 跳转新页面,平移动画
     * */
    public void startNewActivityNoraml(Context context, Class<?> clazz) {
        // The context only builds the Intent; the launch itself goes through this activity so the
        // transition override below applies to it.
        startNewActivity(context, clazz);

        //右侧滑入动画
        overridePendingTransition(R.anim.move_in_from_right, R.anim.move_normal);
    }

    /**
     * 跳转新页面,平移动画
     * @param intent  传递数据的intent
     * */
    public void startNewActivityNoramlWithIntent(Intent intent) {
        startActivity(intent);

        //右侧滑入动画
        overridePendingTransition(R.anim.move_in_from_right, R.anim.move_normal);
    }

    /**
     * 跳转新页面，从底部向上弹出的动画
     * */
    public void startNewActivityUp(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        startNewActivityUpWithIntent(intent);
    }

    /**
     * 跳转新页面，从底部向上弹出的动画
     * @param intent 传递数据的intent
     * */
    public void startNewActivityUpWithIntent(Intent intent) {
        // Makes the target, if it extends TYBaseActivity, set isFromBottom and later slide out
        // downward.
        intent.putExtra(PUSH_UP, true);
        startActivity(intent);
        overridePendingTransition(R.anim.move_in_from_bottom, R.anim.move_normal);
    }

    /**
     * 跳转新页面，底层逻辑
     * */
    private void startNewActivity(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        startActivity(intent);
    }

    /**
     * 关闭当前界面，并提供动画效果
     * */
    public void finish(Context context) {
        // overridePendingTransition takes effect only when called right after finish() or
        // startActivity(), so the order here matters. The context argument is not used.
        finish();
        if(isFromBottom)
            overridePendingTransition(R.anim.move_normal, R.anim.move_out_to_bottom);
        else
            overridePendingTransition(R.anim.move_normal, R.anim.move_out_to_right);
        // Keeps the ActivityUtils stack in step. An activity closed by a plain finish() stays on
        // that stack.
        ActivityUtils.getInstance().popActivity(this);
    }

    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }


    /**
     * 发送通知栏消息
     * */
    public void sendNotification(Class<?> clazz, String ticker, String title, String content, int iconId, int number) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        builder.setSmallIcon(iconId);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setTicker(ticker);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        // Zero or negative counts leave the builder's default, so no number badge is set.
        if(number > 0)
            builder.setNumber(number);

        if(clazz != null) {
            Intent intent = new Intent(this, clazz);
            // Request code 0 with FLAG_UPDATE_CURRENT means repeated notifications for the same
            // target class reuse one PendingIntent, updated in place.
            builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        //通过Builder得到Notification对象,
        NotificationManager manger = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        Notification notification = builder.build();

        // 发送通知
        int noticationId = 0;
        // The fixed id 0 makes each call replace the previous notification posted under id 0. This
        // includes notifications from TYBaseFragment, since it uses the same id.
        manger.notify(noticationId, notification);
    }

    /**
     * 获取SharedPreferences帮助类
     * */
    public SharedPreferencesHelper getSharedPreferencesHelper() {
        // Passes this activity as the context for the helper.
        return SharedPreferencesHelper.getInstance(this);
    }

    @Override
    protected void onStart() {
        TYLog.i(TAG, "onStart");
        super.onStart();
    }

    @Override
    protected void onResume() {
        TYLog.i(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        TYLog.i(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        TYLog.i(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        TYLog.i(TAG, "onDestroy");
        super.onDestroy();
        // Runs on every destroy, including configuration changes. A recreated instance registers
        // again in its own onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TYLog.d(TAG, "onKeyDown");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        TYLog.i(TAG, "onBackPressed");
        // The stack entry is popped, super.onBackPressed closes the activity, and the exit
        // animation is set after it, as in finish(Context).
        ActivityUtils.getInstance().popActivity(this);
        super.onBackPressed();
        // Same animation choice as finish(Context): pushUp launches slide out to the bottom, all
        // others to the right.
        if(isFromBottom) {
            overridePendingTransition(R.anim.move_normal, R.anim.move_out_to_bottom);
        }
        else {
            overridePendingTransition(R.anim.move_normal, R.anim.move_out_to_right);
        }
    }

}
