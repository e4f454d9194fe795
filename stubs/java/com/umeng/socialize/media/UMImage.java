// Stand-in for Umeng share: com.umeng.socialize.media.UMImage (a shared image, from a URL or path,
// a file, a resource, a bitmap or bytes).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {

    // The image would go to the platform; with none here it is not kept.

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, File file) {
    }

    public UMImage(Context context, int resourceId) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, byte[] data) {
    }
}
