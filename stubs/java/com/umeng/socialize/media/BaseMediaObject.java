// Stand-in for Umeng share: com.umeng.socialize.media.BaseMediaObject (a shared web page, video,
// music or emoji: its URL, title, description and thumbnail).
package com.umeng.socialize.media;

public abstract class BaseMediaObject {

    protected String mUrl;
    protected String mTitle;
    protected String mDescription;
    protected UMImage mThumb;

    public BaseMediaObject(String url) {
        this.mUrl = url;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        this.mThumb = thumb;
    }
}
