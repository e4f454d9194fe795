/*
 * Base class for response models: the integer code and the message, which subclasses extend with
 * their own data field.
 */
package com.drasadex.boeryaapplication4android.network;

import com.ty.baselibrary.network.IModel;

/**
 * 接口返回数据的基类：code 与 message
 */
public class BEYModel implements IModel {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
