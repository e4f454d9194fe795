// Stand-in for the Alipay / WeChat Pay wrapper com.gagakj.alipayandwechatpaylibrary.PayUtils.
// Neither payment service can be reached here, so a payment always answers unpaid (onPayCancel,
// the user backing out) on the main thread; nothing here makes a payment succeed. It also listens,
// as the real one does, for the pay-result broadcast of the app's WXPayEntryActivity and reports it.
package com.gagakj.alipayandwechatpaylibrary;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.gagakj.alipayandwechatpaylibrary.wxapi.WeChatModel;

public class PayUtils {

    public static final int PayUtils_ALI = 1;
    public static final int PayUtils_WECHAT = 2;

    /**
     * Sent by WXPayEntryActivity with the WeChat errCode in the int extra "result".
     */
    private static final String ACTION_PAY_RESULT = "android.intent.action.ACTION_PAY_RESULT";
    private static final int WX_ERR_OK = 0;
    private static final int WX_ERR_USER_CANCEL = -2;

    private final Activity mActivity;
    private final OnPayResultListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final BroadcastReceiver mWeChatResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int result = intent.getIntExtra("result", Integer.MIN_VALUE);
            if (result == WX_ERR_OK) {
                mListener.onPaySuccess(PayUtils_WECHAT);
            } else if (result == WX_ERR_USER_CANCEL) {
                mListener.onPayCancel();
            } else {
                mListener.onPayFail();
            }
        }
    };

    public PayUtils(Activity activity, OnPayResultListener listener) {
        this.mActivity = activity;
        this.mListener = listener;
        activity.registerReceiver(mWeChatResultReceiver, new IntentFilter(ACTION_PAY_RESULT));
    }

    /**
     * orderInfo is the signed order string from the server.
     */
    public void AliPay(String orderInfo) {
        answerUnpaid();
    }

    public void WeChatPay(WeChatModel model) {
        answerUnpaid();
    }

    private void answerUnpaid() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onPayCancel();
            }
        });
    }

    /**
     * Stops listening for pay results; call when the screen goes.
     */
    public void onDestory() {
        mActivity.unregisterReceiver(mWeChatResultReceiver);
    }

    public interface OnPayResultListener {
        /**
         * type is PayUtils_ALI or PayUtils_WECHAT.
         */
        void onPaySuccess(int type);

        void onPayCancel();

        void onPayFail();
    }
}
