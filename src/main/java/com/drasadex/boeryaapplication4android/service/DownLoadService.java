/*
 * Downloads a file from a URL passed in the start intent through the system DownloadManager into
 * the public Downloads folder, then opens it when it finishes. onStartCommand hands the URL to
 * startDownLoad, which builds and enqueues the request, saves the returned id in shared
 * preferences and registers the completion receiver. The receiver compares each finished
 * download's id with the saved one, opens the match through installFile and stops the service, and
 * onDestroy unregisters the receiver. manager and mimeString are set in startDownLoad and read
 * later by installFile, so startDownLoad must run first.
 */
package com.drasadex.boeryaapplication4android.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.webkit.MimeTypeMap;

import com.ty.baselibrary.utils.SharedPreferencesHelper;
import com.drasadex.boeryaapplication4android.tags.SharedPreferencesTag;

public class DownLoadService extends Service {
    /**
     * Intent extra key under which callers pass the URL to download.
     */
    public static String DOWNLOAD_URL = "DOWNLOAD_URL";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startDownLoad(intent.getStringExtra(DOWNLOAD_URL), "Boerya");
        // Not restarted after the system kills it: a restart would bring no intent to read.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Set by startDownLoad and read again by installFile to get the finished file's URI.
     */
    DownloadManager manager;

    /**
     * MIME type worked out from the URL's extension, reused when opening the finished file.
     */
    String mimeString;

    public void startDownLoad(String url, String title) {
        Uri resource = Uri.parse(url);
        manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(resource);
        //设置文件类型，可以在下载结束后自动打开该文件
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The extension comes from the URL, e.g. one ending in app.apk gives apk. An extension the
        // map does not know gives a null MIME type.
        String suffix = MimeTypeMap.getFileExtensionFromUrl(url);
        mimeString = mimeTypeMap.getMimeTypeFromExtension(suffix);
        request.setMimeType(mimeString);
//获取文件名
        String name = url.substring(url.lastIndexOf("/") + 1, url.length());
        //下载中和下载完成后都在通知栏显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(true);
        //存储到环境的公共目录 Downloads文件夹下，文件名是name
        request.allowScanningByMediaScanner();
        Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .mkdir();
        // The file name is the last path segment of the URL, e.g. a URL ending in /files/a.apk is
        // saved as Downloads/a.apk.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        //此方法表示允许通过流量和WiFi下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 设置通知栏的标题
        request.setTitle(title);
//执行下载，会返回一个下载的id
        long id =manager.enqueue(request);
        // The saved id is what the completion receiver matches against, so only this download
        // triggers opening. A later call overwrites it.
        SharedPreferencesHelper.getInstance(getApplicationContext()).putLongValue(SharedPreferencesTag.DOWNLOAD_ID, id);
        // 注册广播接收者，监听下载状态
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private void installFile(long downloadId) {
        Intent intentInstall = new Intent(Intent.ACTION_VIEW);
        // The URI comes from DownloadManager for this id and is paired with the MIME type
        // remembered from the request.
        intentInstall.setDataAndType(manager.getUriForDownloadedFile(downloadId), mimeString);
        // Needed because the activity is started from a Service, which has no task of its own.
        intentInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentInstall);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // Defaults to 0 when the broadcast carries no id.
                long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                long id = SharedPreferencesHelper.getInstance(getApplicationContext())
                        .getLongValue(SharedPreferencesTag.DOWNLOAD_ID, 0);
                // Only the download this service enqueued is opened. Other completions are ignored
                // and the service keeps running.
                if (id == downloadApkId) {
                    installFile(downloadApkId);
                    // Stopping leads to onDestroy, which unregisters this receiver.
                    stopSelf();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
