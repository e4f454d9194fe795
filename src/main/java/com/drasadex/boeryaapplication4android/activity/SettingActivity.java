/*
 * Builds the settings screen: cache size and clearing, links to the feedback, about and address
 * screens, logout, and an app version check. The version server is asked in two ways. initValidata
 * sends APP_VERSION_NORMAL, whose answer only sets the tv_app label, while tapping ll_app sends
 * APP_VERSION, whose answer goes through handleVersion and may offer an update dialog. Both
 * answers come back through onNext and are told apart by request code. The cache size is read from
 * Glide's photo cache folder at start and again after clearing.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.utils.ActivityUtils;
import com.ty.baselibrary.utils.FileUtils;
import com.ty.baselibrary.utils.PackageManager;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.dialog.TYDialogAlert;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.AppVersionModel;
import com.drasadex.boeryaapplication4android.service.DownLoadService;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

public class SettingActivity extends BEYActivity implements View.OnClickListener , ResultSubscriber.OnResultListener{


    LinearLayout ll_clear;
    LinearLayout ll_feed;
    LinearLayout ll_about;
    LinearLayout ll_logout;
    LinearLayout ll_address;
    LinearLayout ll_app;

    TextView tv_cache;
    TextView tv_address;
    TextView tv_app;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(Color.TRANSPARENT, true, true);
        setContentView(R.layout.activity_setting);
        init();
    }

    @Override
    public void initView() {
        super.initView();

        ll_clear = $(R.id.ll_clear);
        tv_cache = $(R.id.tv_cache);
        ll_address = $(R.id.ll_address);
        tv_address = $(R.id.tv_address);
        ll_app = $(R.id.ll_app);
        tv_app = $(R.id.tv_app);
        ll_feed = $(R.id.ll_feed);
        ll_about = $(R.id.ll_about);
        ll_logout = $(R.id.ll_logout);
    }

    @Override
    public void initListener() {
        super.initListener();

        ll_clear.setOnClickListener(this);
        ll_feed.setOnClickListener(this);
        ll_about.setOnClickListener(this);
        ll_logout.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        ll_app.setOnClickListener(this);

    }

    @Override
    public void initValidata() {
        super.initValidata();
        showCache();
        // A quiet check when the screen opens: no dialog and no toast, only the label text.
        HTTPHelper.getInstance().getAppVersion(RequestAction.APP_VERSION_NORMAL, this);
    }


    void getVersion(){
        HTTPHelper.getInstance().getAppVersion(RequestAction.APP_VERSION, this);
    }

    void handleVersion(final AppVersionModel.DataBean version){
        String softVersion = version.getApp_versions();

        // Versions are compared for string equality, not ordered, so any difference from the
        // installed version name counts as an update, whether the server's is newer or older.
        // Example: installed 1.2.0 against server 1.2.1 opens the dialog, while 1.2.0 against
        // 1.2.0 shows the latest-version toast.
        if (!PackageManager.getVerName(this).equals(softVersion)) {
            boolean is_force = false;
            // Only the exact string "1" marks a forced update. It then blanks the cancel label and
            // passes false where an optional update passes true.
            if (version.getIs_force().equals("1")) {
                is_force = true;
            }
            TYDialogAlert.showAlertDialog(this, "更新说明", version.getUpdate_desc(), "确定升级", is_force?"":"取消", !is_force, new TYDialogAlert.AlertDialogBtnClickListener() {
                @Override
                public void clickPositive() {
                    Intent service = new Intent(SettingActivity.this, DownLoadService.class);
                    service.putExtra(DownLoadService.DOWNLOAD_URL, version.getDownload_url());
                    startService(service);
                    showShortToast("已经开始下载,可在顶部状态栏中查看下载进度");
                    // The service is started before the activities are closed, so it is already
                    // running when the app's screens go away.
                    ActivityUtils.getInstance().popAllActivities();
                }

                @Override
                public void clickNegative() {

                }
            });
        }else{
            showShortToast("已经是最新版本了");
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_clear:
                clickClear();
                break;

            case R.id.ll_feed:
                startNewActivityNoraml(SettingActivity.this, FeedActivity.class);
                break;
            case R.id.ll_about:
                startNewActivityNoraml(SettingActivity.this, AboutActivity.class);
                break;
            case R.id.ll_logout:
                logout();
                break;

            case R.id.ll_address:
                startNewActivityNoraml(SettingActivity.this, AddressActivity.class);
                break;
            case R.id.ll_app:
                getVersion();
                break;

        }

    }

    void showCache(){
        // Measures only Glide's photo cache folder, and FileUtils formats the total for display.
        long size = FileUtils.getFolderSize(Glide.getPhotoCacheDir(this));
        String format_size = FileUtils.getFormatSize(size);
        tv_cache.setText(format_size);
    }
    //清除缓存
    void clickClear(){
        TYDialogAlert.showAlertDialog(this, "提示", "是否清除缓存信息", "清除", "取消", true, new TYDialogAlert.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {
                // Glide's clearDiskCache must not run on the main thread, so it runs on a new
                // thread. The label is then refreshed back on the UI thread, because views may
                // only be touched there.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(SettingActivity.this).clearDiskCache();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showCache();
                            }
                        });
                    }
                }).start();

            }

            @Override
            public void clickNegative() {

            }
        });
    }
    //退出登录
    void logout(){
        TYDialogAlert.showAlertDialog(this, "提示", "是否退出登录", "确定", "取消", true, new TYDialogAlert.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        User.getInstance().loginOut();
                        startNewActivityUp(SettingActivity.this,LoginAndRegisterActivity.class);
                        finish(SettingActivity.this);
                    }
                }).start();
            }

            @Override
            public void clickNegative() {

            }
        });
    }
    @Override
    public void onStart(int requestCode) {

    }

    /**
     * Nothing is shown on this screen when a request fails.
     */
    @Override
    public void onError(int requestCode) {

    }

    @Override
    public void onCompleted(int requestCode) {

    }

    @Override
    public void onNext(IModel model, int requestCode) {
        if(requestCode==RequestAction.APP_VERSION){
            AppVersionModel beyModel= (AppVersionModel) model;
            if(handleHttpData(beyModel)){
                handleVersion(beyModel.getData());
            }
        }else if(requestCode==RequestAction.APP_VERSION_NORMAL){
            AppVersionModel beyModel= (AppVersionModel) model;
            // This branch checks code 200 itself instead of using handleHttpData; a non-200 answer
            // also shows the latest-version label, and no message is shown for it.
            if(beyModel.getCode()==200){
                if(PackageManager.getVerName(this).equals(beyModel.getData().getApp_versions())){
                    tv_app.setText("已是最新版");
                }else{
                    tv_app.setText("有更新版本");
                }
            }else{
                tv_app.setText("已是最新版");
            }
        }
    }
}
