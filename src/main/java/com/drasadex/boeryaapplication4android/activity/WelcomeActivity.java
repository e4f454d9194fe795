/*
 * Splash screen that requests runtime permissions through PermissionGen under request code 100.
 * Whether they are granted or denied, it waits three seconds and then routes on login state.
 * onRequestPermissionsResult hands the system result to PermissionGen, which calls the annotated
 * method for that code. A logged-in user gets a user-info refresh and the main screen; anyone else
 * gets the login and register screen, and the splash then finishes.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.ty.baselibrary.utils.FileUtils;
import com.ty.baselibrary.utils.TYLog;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.single.User;

import java.util.Timer;
import java.util.TimerTask;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class WelcomeActivity extends BEYActivity {
    private ImageView iv_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        setStatusBar(0,true,true);
        init();
        checkPermissions();
        // Runs right after the permission request is sent, before any answer has arrived.
        FileUtils.initFileSystem();
    }

    void checkPermissions(){
        // 网络状态、wifi状态、读写存储、手机状态权限
        PermissionGen.with(this).addRequestCode(100).permissions("android.permission.ACCESS_NETWORK_STATE","android.permission.ACCESS_WIFI_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_PHONE_STATE",
                "android.permission.READ_EXTERNAL_STORAGE").request();

    }
    /**
     * Both the granted and the denied paths start the timer, so refusing permissions never blocks
     * entry; the code here must match the 100 passed to addRequestCode.
     */
    @PermissionSuccess(requestCode = 100)
    public void onPermissionsGranted(){
        TYLog.e("授权","OK");
        initTimer();
    }
    @PermissionFail(requestCode = 100)
    public void onPermissionsDenied(){
        TYLog.e("授权","NULL");
        initTimer();
    }
    @Override
    public void initView() {
        super.initView();
        iv_image = $(R.id.iv_image);
    }
    private void initTimer(){
        final Timer timer = new Timer();
        // The task runs once after 3000 ms on the Timer's own background thread, so enterAPP runs
        // off the UI thread.
        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Cancelling after the single run lets the timer thread end.
                                timer.cancel();
                                enterAPP();
                            }
                        }
                ,3000);
    }

    private void enterAPP(){
        // Login state is refreshed first, so isLogin reflects the current stored state.
        User.getInstance().checkLogined();
        if(User.getInstance().isLogin()){
            User.getInstance().refreshUserInfo();
            startNewActivityUp(this,MainActivity.class);
        }else {
            startNewActivityUp(this,LoginAndRegisterActivity.class);
        }
        finish(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
