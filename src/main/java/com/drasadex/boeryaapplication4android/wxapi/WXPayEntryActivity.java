/*
 * Receives payment results from the WeChat Open SDK and rebroadcasts them inside this app.
 * onCreate and onNewIntent both pass their intent to the SDK, which calls back onReq or onResp.
 * onResp turns a payment response into an ACTION_PAY_RESULT broadcast that carries the error code,
 * then closes the activity.
 */
package com.drasadex.boeryaapplication4android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private static final String ACTION_PAY_RESULT = "android.intent.action.ACTION_PAY_RESULT";

    private String APP_ID = "YOUR_WX_APP_ID";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery, so later reads see this
        // result and not the one from onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests coming from the SDK are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish0, errCode = " + resp.errCode);
        // Responses of any other type are only logged and leave the activity open.
        if(resp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 广播支付结果
            Intent payResultIntent = new Intent();
            payResultIntent.setAction(ACTION_PAY_RESULT);
            // Restricting the broadcast to this package means only this app's receivers get it.
            // They read the error code from the "result" extra.
            payResultIntent.setPackage(getPackageName());
            payResultIntent.putExtra("result", resp.errCode);
            sendBroadcast(payResultIntent);
            finish();
        }
    }
}
