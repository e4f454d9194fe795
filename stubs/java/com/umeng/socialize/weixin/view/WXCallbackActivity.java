// Stand-in for Umeng share: com.umeng.socialize.weixin.view.WXCallbackActivity (the screen WeChat
// returns to after a sign-in or share). WeChat can't be had here, so nothing ever returns to it
// with an answer; when started, it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
