/*
 * Receives WeChat callbacks, with all handling inherited from WXCallbackActivity.
 */
package com.drasadex.boeryaapplication4android.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
