// Stand-in for Umeng share: com.umeng.socialize.media.UMusic (a shared piece of music and the page
// it opens).
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {

    public UMusic(String url) {
        super(url);
    }

    public void setmTargetUrl(String targetUrl) {
    }
}
