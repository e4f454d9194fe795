// Stand-in for Umeng share: com.umeng.socialize.media.UMEmoji (a shared GIF emoji).
package com.umeng.socialize.media;

import android.content.Context;

public class UMEmoji extends BaseMediaObject {
    public UMEmoji(Context context, String url) {
        super(url);
    }
}
