// Stand-in for Umeng share: com.umeng.socialize.media.UMWeb (a shared web page).
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    public UMWeb(String url) {
        super(url);
    }
}
