package com.ty.baselibrary.network;

import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 网络请求基类：Retrofit + RxJava。
 * Requests run on the io scheduler; every OnResultListener callback comes on the main thread.
 */
public class TYHTTPHelper {
    private Retrofit mRetrofit;

    /**
     * @param time    连接、读、写超时（毫秒）
     * @param baseUrl 接口根地址，以 / 结尾
     */
    public TYHTTPHelper(long time, String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(time, TimeUnit.MILLISECONDS)
                .readTimeout(time, TimeUnit.MILLISECONDS)
                .writeTimeout(time, TimeUnit.MILLISECONDS)
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * 创建接口实例
     */
    public <T> T setNETInterfaca(Class<T> service) {
        return mRetrofit.create(service);
    }

    /**
     * 发起请求，结果按 requestCode 回调给 listener
     */
    public <T extends IModel> void initObservable(final Observable<T> observable, int requestCode, ResultSubscriber.OnResultListener listener) {
        final ResultSubscriber<T> subscriber = new ResultSubscriber<>(requestCode, listener);
        Action0 subscribe = new Action0() {
            @Override
            public void call() {
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
            }
        };
        // subscribe calls the listener's onStart on the calling thread, so a call from another
        // thread (a Timer, an upload callback) subscribes from the main thread instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            subscribe.call();
        } else {
            AndroidSchedulers.mainThread().createWorker().schedule(subscribe);
        }
    }
}
