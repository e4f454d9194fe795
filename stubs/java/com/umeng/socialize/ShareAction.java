// Stand-in for Umeng share: com.umeng.socialize.ShareAction (one share: content, platform, callback;
// share() sends it, open() first lets the user pick the platform in a panel). No platform can be
// reached here, so a share always answers as the user backing out: onStart, then onCancel, on the
// main thread. The panel is a framework AlertDialog listing the platforms.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mCallback;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];

    public ShareAction(Activity activity) {
        this.mActivity = activity;
    }

    // The content would go to the platform; with none here it is not kept.

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        return this;
    }

    public ShareAction withMedias(UMImage... images) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.mCallback = callback;
        return this;
    }

    /**
     * The platforms the panel of open() lists, in this order.
     */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.mDisplayList = platforms;
        return this;
    }

    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        final UMShareListener callback = mCallback;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart(platform);
                    callback.onCancel(platform);
                }
            }
        });
    }

    /**
     * Shows the panel; picking a platform shares to it.
     */
    public void open() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String[] names = new String[mDisplayList.length];
                for (int i = 0; i < mDisplayList.length; i++) {
                    names[i] = nameOf(mDisplayList[i]);
                }
                new AlertDialog.Builder(mActivity)
                        .setTitle("分享到")
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setPlatform(mDisplayList[which]);
                                share();
                            }
                        })
                        .show();
            }
        });
    }

    private static String nameOf(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "微信朋友圈";
            case SINA:
                return "新浪微博";
            default:
                return "QQ";
        }
    }
}
