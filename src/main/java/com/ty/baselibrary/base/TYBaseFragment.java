/*
 * Base fragment offering the same helpers as TYBaseActivity, except that each one reaches the host
 * through getActivity(). The helpers therefore work only while the fragment is attached. It
 * registers with the default EventBus in onCreate and unregisters in onDestroy, and logs each
 * lifecycle step through TYLog. The Up launch helpers set the same pushUp extra, so a target
 * extending TYBaseActivity will slide out to the bottom. Unlike the activity, it does no
 * ActivityUtils stack handling and no orientation or title setup. The init hooks and onEventBus do
 * nothing here.
 */
package com.ty.baselibrary.base;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ty.baselibrary.R;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.utils.SharedPreferencesHelper;
import com.ty.baselibrary.utils.StatusBarUtil;
import com.ty.baselibrary.utils.TYLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TYBaseFragment extends Fragment {
    private static String TAG = "[TYBaseFragment]";
    /**
     * Must stay equal to TYBaseActivity's key, since the started activity reads the extra under
     * that name.
     */
    private static final String PUSH_UP = "pushUp";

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventMessage eventMessage) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TYLog.i(TAG, "onCreateView");
        // Returns whatever the base Fragment gives, so a subclass that wants a layout must
        // override this and inflate it.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TYLog.i(TAG, "onCreate");
        // Registration spans onCreate to onDestroy, a span that outlives the view, which is torn
        // down in onDestroyView. An onEventBus override that touches views can run while getView()
        // is null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TYLog.i(TAG, "onViewCreated");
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
     * */
    public void setStatusBar(int color, boolean isBlackFont) {
        // Styles the host activity's whole window, not just this fragment's area, so it affects
        // sibling fragments too.
        StatusBarUtil.setStatusBarColor(getActivity(), color);
        if (isBlackFont) {
            StatusBarUtil.StatusBarLightMode(getActivity());
        }
        // Child 0 of the host's content view is the host layout's root. Fitting it to system
        // windows moves the whole activity layout below the status bar.
        ViewGroup contentView = (ViewGroup) getActivity().findViewById(android.R.id.content);
        View statusBarView = contentView.getChildAt(0);
        if (statusBarView != null && Build.VERSION.SDK_INT >= 14) {
            statusBarView.setFitsSystemWindows(true);
        }
    }

    /**
     * view 查找的简便写法
     * */
    public <T extends View> T $(int id) {
        // getView() is null before onCreateView returns a view and after onDestroyView. Calling $
        // then throws NullPointerException, and a type mismatch throws ClassCastException at the
        // caller.
        return (T)(getView().findViewById(id));
    }

    /**
     * 跳转新页面,平移动画
     * */
    public void startNewActivityNoraml(Context context, Class<?> clazz) {
        startNewActivity(context, clazz);

        //右侧滑入动画
        getActivity().overridePendingTransition(R.anim.move_in_from_right, R.anim.move_normal);
    }

    /**
     * 跳转新页面,平移动画
     * @param intent  传递数据的intent
     * */
    public void startNewActivityNoramlWithIntent(Intent intent) {
        // Launched from the host activity, so the overridePendingTransition call right after it
        // applies to this launch.
        getActivity().startActivity(intent);

        //右侧滑入动画
        getActivity().overridePendingTransition(R.anim.move_in_from_right, R.anim.move_normal);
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
        // Same key as TYBaseActivity, so the target reads it into isFromBottom and later exits
        // downward.
        intent.putExtra(PUSH_UP, true);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.move_in_from_bottom, R.anim.move_normal);
    }

    /**
     * 跳转新页面，底层逻辑
     * */
    private void startNewActivity(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        getActivity().startActivity(intent);
    }

    public void showShortToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 发送通知栏消息
     * */
    public void sendNotification(Class<?> clazz, String ticker, String title, String content, int iconId, int number) {
        // Built on the host activity as context; a detached fragment has none and fails here.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getActivity());

        builder.setSmallIcon(iconId);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setTicker(ticker);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        // Zero or negative counts leave the builder's default, so no number badge is set.
        if(number > 0)
            builder.setNumber(number);

        if(clazz != null) {
            Intent intent = new Intent(getActivity(), clazz);
            // Request code 0 with FLAG_UPDATE_CURRENT means notifications for the same target
            // class share one PendingIntent.
            builder.setContentIntent(PendingIntent.getActivity(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        //通过Builder得到Notification对象,
        NotificationManager manger = (NotificationManager)getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();

        // 发送通知
        int noticationId = 0;
        // Id 0 is also the id TYBaseActivity uses, so a notification from either replaces the last
        // one shown.
        manger.notify(noticationId, notification);
    }

    /**
     * 获取SharedPreferences帮助类
     * */
    public SharedPreferencesHelper getSharedPreferencesHelper() {
        // Uses the host activity as context, so the result depends on the fragment being attached.
        return SharedPreferencesHelper.getInstance(getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        TYLog.i(TAG, "onAttach");
        // Logs before super.onAttach, unlike onStart, onResume, onPause and onStop, which log
        // after calling super.
        super.onAttach(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TYLog.i(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStart() {
        super.onStart();
        TYLog.i(TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        TYLog.i(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        TYLog.i(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        TYLog.i(TAG, "onStop");
    }

    @Override
    public void onDetach() {
        TYLog.i(TAG, "onDetach");
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        TYLog.i(TAG, "onDestroy");
        super.onDestroy();
        // Unregisters after super.onDestroy, ending delivery to onEventBus for this instance.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        TYLog.i(TAG, "onDestroyView");
        super.onDestroyView();
    }
}
