/*
 * Shows an about screen that fetches guide data when it is created and, once that data has
 * arrived, lets the user open a sheet with two choices: view the guide images or start a route in
 * an external map app. The network reply comes back through the OnResultListener callbacks, where
 * onNext stores the guide model in a field. The click handler and the sheet's buttons read that
 * shared field. Only the GET_GUIDE request is sent from here, and a failed request shows an error
 * toast.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.dialog.TYDialogSheet;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.GuideModel;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

public class AboutActivity extends BEYActivity implements ResultSubscriber.OnResultListener {
    /**
     * Rebuilt on every showSheet call; the sheet buttons dismiss whatever this field holds when
     * they are clicked, which is the sheet just shown.
     */
    private TYDialogSheet selectPicker;
    /**
     * Null until a GET_GUIDE reply passes handleHttpData; it stays null if the request fails or
     * the reply is rejected.
     */
    private GuideModel guideModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0, true, true);
        setContentView(R.layout.activity_about);
        init();
        // Sends the only request this screen makes; its reply reaches onNext under the GET_GUIDE
        // id.
        HTTPHelper.getInstance().getGuide(RequestAction.GET_GUIDE, this);
    }

    @Override
    public void initView() {
        super.initView();
        $(R.id.tv_nav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet's choices read guideModel, so it opens only once the guide has arrived.
                if (guideModel != null) {
                    showSheet();
                }
            }
        });
    }

    private void showSheet() {
        // The layout is inflated without a parent because the dialog sheet takes it as its content
        // view.
        View root = LayoutInflater.from(this).inflate(R.layout.layout_select, null, false);
        TextView tv_view = root.findViewById(R.id.tv_view);
        TextView tv_nav = root.findViewById(R.id.tv_nav);
        tv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AboutActivity.this, GuideImageActivity.class);
                // The images value is passed under the "url" key for GuideImageActivity to read.
                intent.putExtra("url", guideModel.getData().getImages());

                startNewActivityNoramlWithIntent(intent);
                selectPicker.dismiss();
            }
        });
        tv_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The route intent is bound to this package, so the app is checked first; when it
                // is missing the user only gets a toast and the sheet still closes.
                if (checkApkExist(AboutActivity.this, "com.autonavi.minimap")) {
                    goToGaode(guideModel.getData().getLatitude(), guideModel.getData().getLongitude(), guideModel.getData().getAdress());
                } else {
                    showShortToast("请先安装高德地图");
                }
                selectPicker.dismiss();
            }
        });
        selectPicker = new TYDialogSheet.Builder(this)
                .setcontentView(root)
                .build();
        selectPicker.show();
    }

    @Override
    public void onCompleted(int requestId) {

    }

    @Override
    public void onError(int requestId) {
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel model, int requestId) {
        // Every reply is cast to BEYModel before its id is checked, so each model delivered to
        // this listener must extend BEYModel.
        BEYModel beyModel = (BEYModel) model;
        if (handleHttpData(beyModel)) {
            if (requestId == RequestAction.GET_GUIDE) {
                guideModel = (GuideModel) model;
            }
        }
    }

    @Override
    public void onStart(int requestId) {

    }

    private void goToGaode(String lat, String lon, String name) {
        StringBuffer stringBuffer = new StringBuffer("androidamap://route?sourceApplication=")
                .append("amap")
                .append("&dlat=")
                .append(lat)
                .append("&dlon=")
                .append(lon)
                .append("&dname=")
                .append(name)
                .append("&dev=").append(0)
                .append("&t=")
                .append(0);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
        // setPackage limits the VIEW intent to that one app, so no chooser appears; startActivity
        // would throw ActivityNotFoundException if the app were absent, which the caller's install
        // check avoids.
        intent.setPackage("com.autonavi.minimap");
        startActivity(intent);
    }

    /**
     * 判断是否安装了高德地图APP
     */
    private boolean checkApkExist(Context context, String packageName) {
        // A null or empty name returns false at once, without querying the package manager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not on the
            // device, and that becomes false; any returned info counts as installed.
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
