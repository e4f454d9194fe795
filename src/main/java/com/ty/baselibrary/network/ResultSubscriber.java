/*
 * Forwards one request's RxJava events to a shared OnResultListener, tagged with the request code
 * given at construction.
 */
package com.ty.baselibrary.network;

import com.ty.baselibrary.utils.TYLog;

import rx.Subscriber;

/**
 * 一次请求的订阅者：把结果连同请求码交给 OnResultListener。
 * A reply goes to onNext and then onCompleted; a failed request goes to onError instead of
 * onCompleted.
 */
public class ResultSubscriber<T extends IModel> extends Subscriber<T> {
    private static final String TAG = "[ResultSubscriber]";
    /**
     * Lets one listener serve several requests and tell their results apart.
     */
    private int mRequestCode;
    private OnResultListener mListener;

    public ResultSubscriber(int requestCode, OnResultListener listener) {
        mRequestCode = requestCode;
        mListener = listener;
    }

    @Override
    public void onStart() {
        // RxJava calls onStart on the thread that subscribes, before any data arrives.
        mListener.onStart(mRequestCode);
    }

    @Override
    public void onNext(T t) {
        // The model is passed as IModel, so the listener casts it according to the request code.
        mListener.onNext(t, mRequestCode);
    }

    @Override
    public void onCompleted() {
        mListener.onCompleted(mRequestCode);
    }

    @Override
    public void onError(Throwable e) {
        // The Throwable is only logged, and the listener gets just the request code.
        TYLog.e(TAG, "request " + mRequestCode + " failed: " + e);
        mListener.onError(mRequestCode);
    }

    /**
     * 请求结果回调，都在主线程
     */
    public interface OnResultListener {
        /**
         * 请求开始
         */
        void onStart(int requestCode);

        /**
         * 返回数据
         */
        void onNext(IModel model, int requestCode);

        /**
         * 请求成功结束，在 onNext 之后
         */
        void onCompleted(int requestCode);

        /**
         * 请求失败（网络错误、解析错误等），代替 onCompleted
         */
        void onError(int requestCode);
    }
}
