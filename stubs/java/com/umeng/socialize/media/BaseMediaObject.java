// Stand-in for Umeng share: com.umeng.socialize.media.BaseMediaObject (a shared web page, video,
// music or emoji: its URL, title, description and thumbnail).
package com.umeng.socialize.media;

public abstract class BaseMediaObject {

    // The content would go to the platform; with none here it is not kept.

    public BaseMediaObject(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
