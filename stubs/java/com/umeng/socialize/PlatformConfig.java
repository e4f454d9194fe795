// Stand-in for Umeng share: com.umeng.socialize.PlatformConfig (the app keys of the share and
// sign-in platforms). No platform can be reached here, so the keys are not used.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
        // no WeChat here
    }

    public static void setQQZone(String appId, String appKey) {
        // no QQ here
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        // no Weibo here
    }
}
