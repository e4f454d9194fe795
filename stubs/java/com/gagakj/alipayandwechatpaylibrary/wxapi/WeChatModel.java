// Stand-in for the payment wrapper's com.gagakj.alipayandwechatpaylibrary.wxapi.WeChatModel
// (the seven fields of a WeChat pay request, as the server hands them out).
package com.gagakj.alipayandwechatpaylibrary.wxapi;

public class WeChatModel {

    public final String appId;
    public final String packageValue;
    public final String timeStamp;
    public final String prepayId;
    public final String nonceStr;
    public final String partnerId;
    public final String sign;

    public WeChatModel(String appId, String packageValue, String timeStamp, String prepayId,
                       String nonceStr, String partnerId, String sign) {
        this.appId = appId;
        this.packageValue = packageValue;
        this.timeStamp = timeStamp;
        this.prepayId = prepayId;
        this.nonceStr = nonceStr;
        this.partnerId = partnerId;
        this.sign = sign;
    }
}
