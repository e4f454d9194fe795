// Stand-in for Umeng analytics: com.umeng.analytics.MobclickAgent. No analytics service can be
// reached here, so nothing is recorded.
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        // no analytics service to collect pages for
    }
}
