package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

/**
 * 验证码检查的返回：调用方只看 code 与 message
 */
public class SMSCodeCheckModel extends BEYModel {
}
