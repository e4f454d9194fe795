/*
 * Uploads one local file to an OSS bucket through a single shared instance. uploadPhoto or
 * uploadByPath stores the path and listener in fields, then asks the server for temporary STS
 * credentials. onNext builds a client from those credentials and starts an asynchronous put. The
 * stored listener receives the object's public URL on success, or onError when either the
 * credential request or the put fails. Since the pending path and listener are shared fields, each
 * call replaces those stored by the call before it.
 */
package com.drasadex.boeryaapplication4android.utils;

import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.hai.mediapicker.entity.Photo;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.utils.TYLog;
import com.drasadex.boeryaapplication4android.BEYApplication;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.STSModel;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.io.File;
import java.util.UUID;

/**
 * Singleton that uploads one file to OSS per call. Each upload fetches STS credentials and builds
 * the client from them, since the temporary token expires.
 */
public class OSSUtils implements ResultSubscriber.OnResultListener {

    /**
     * The holder class creates the instance on the first getInstance call, and class
     * initialisation makes that creation happen only once across threads.
     */
    private static class SingletonHolder{
        private static final OSSUtils INSTANCE = new OSSUtils();
    }

    public static OSSUtils getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public void uploadPhoto(Photo photo,onPhotoUploadListener upLoadListener){
        // waitPhoto is stored, but upload reads only mPath.
        waitPhoto = photo;
        mPath = photo.getPath();

        listener = upLoadListener;

        // The upload waits until onNext builds the client from fresh STS credentials.
        getSTS();
    }

    public void uploadByPath(String path,onPhotoUploadListener upLoadListener){
        mPath = path;

        listener = upLoadListener;

        getSTS();
    }

    /**
     * A system property can override the endpoint. The same value builds the client and the
     * returned URL, so the two always refer to the same host.
     */
    String endpoint = System.getProperty("bey.oss.endpoint", "oss-cn-shanghai.aliyuncs.com");
    String bucketName = "sample-bucket";

    /**
     * The client stays null until the first successful STS response, and each later response
     * replaces it.
     */
    OSSClient ossClient = null;
    String mPath;
    Photo waitPhoto;
    onPhotoUploadListener listener;

    void getSTS(){
        // GET_STS is the request code that onNext matches.
        HTTPHelper.getInstance().getSTS(RequestAction.GET_STS,this);
    }


    void upload(){
        // If there is no client or no path, nothing is uploaded and the listener is never called.
        if(ossClient == null || mPath == null){
            return;
        }

        // The File is used only for its name; the SDK reads the upload from mPath.
        File file = new File(mPath);

        // A random folder keeps two files with the same name apart.
        String key = "images/android/" + UUID.randomUUID() + "/" + file.getName();

        //创建上传请求对象
        PutObjectRequest put = new PutObjectRequest(bucketName, key, mPath);

        //设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Every progress event is logged at error level.
                TYLog.e("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        // 异步上传，可设置进度回调
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                String fullPath = "https://" + bucketName + "." + endpoint +"/" + request.getObjectKey();
                TYLog.e("图片上传成功",fullPath);
                listener.onSuccess(fullPath);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {

                // The listener hears about the failure before the details are logged, and it
                // receives none of those details.
                listener.onError();

                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    TYLog.e("ErrorCode", serviceException.getErrorCode());
                    TYLog.e("RequestId", serviceException.getRequestId());
                    TYLog.e("HostId", serviceException.getHostId());
                    TYLog.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }


    @Override
    public void onNext(IModel model, int requestCode) {
        if(requestCode == RequestAction.GET_STS){
            // The cast relies on the GET_STS response always being an STSModel.
            STSModel stsModel = (STSModel) model;

            // Only code 200 builds the client and starts the pending upload. Other codes show the
            // server message and fail the upload.
            if(stsModel.getCode() == 200){

                STSModel.DataBean.CredentialsBean credentials = stsModel.getData().getCredentials();

                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(credentials.getAccessKeyId(),
                        credentials.getAccessKeySecret(), credentials.getSecurityToken());

                // A new client is built for each credential response, using the application
                // context.
                ossClient = new OSSClient(BEYApplication.getInstance(), endpoint, credentialProvider);

                upload();
            }else{
                // The user sees the server's message in a toast, while the listener only gets
                // onError.
                Toast.makeText(BEYApplication.getInstance(),stsModel.getMessage(),Toast.LENGTH_SHORT).show();
                listener.onError();
            }


        }
    }

    /**
     * Start and completion need no handling, because onNext and onError report the outcome.
     */
    @Override
    public void onCompleted(int requestCode) {

    }

    @Override
    public void onStart(int requestCode) {

    }

    /**
     * A failed STS call fails the pending upload.
     */
    @Override
    public void onError(int requestCode) {
        if(requestCode == RequestAction.GET_STS){
            // Only failures of the credential request arrive here; put failures reach the listener
            // through onFailure.
            listener.onError();
        }
    }

    /**
     * onSuccess receives the full URL built from the bucket, endpoint and key. onError carries no
     * reason.
     */
    public interface onPhotoUploadListener{
        void onSuccess(String photoPath);
        void onError();
    }
}
