// Stand-in for Umeng share: com.umeng.socialize.media.UMImage (a shared image, from a URL or path,
// a file, a resource, a bitmap or bytes).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {

    private final Object mSource;

    public UMImage(Context context, String url) {
        this.mSource = url;
    }

    public UMImage(Context context, File file) {
        this.mSource = file;
    }

    public UMImage(Context context, int resourceId) {
        this.mSource = resourceId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.mSource = bitmap;
    }

    public UMImage(Context context, byte[] data) {
        this.mSource = data;
    }
}
