/*
 * Wraps the Umeng SDK behind static helpers for third-party login and sharing. initSDK configures
 * analytics, logging and the platform keys; login and ShareBuilder then call into the SDK, and
 * onActivityResult hands activity results back to UMShareAPI. PLATFORM translates in both
 * directions between the int codes callers use and SHARE_MEDIA values, so every callback reports
 * an int code. Results reach callers through LoginListener and ShareListener, to which the
 * anonymous Umeng listeners forward each event. The getImage overloads build a UMImage from a
 * path, file, resource id, bitmap or bytes, for use as share content or as thumbnails.
 */
package com.ty.tysharelibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import java.io.File;
import java.util.Map;

/**
 * 第三方登陆分享工具类
 **/
public class TYSocietyLoginShareUtils {

    /**
     * 初始化第三方SDK
     * @param context
     */
    public static void  initSDK(Context context){
        // FLAG_DEBUGGABLE is one bit in the flags mask; a nonzero AND means a debuggable build, so
        // SDK logging is turned on only for such builds.
        boolean isDebug = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        UMConfigure.setLogEnabled(isDebug);
        UMConfigure.init(context,UMConfigure.DEVICE_TYPE_PHONE,"");
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "https://sns.whalecloud.com/sina2/callback");

        // AUTO page mode lets the analytics SDK record activity pages without manual page calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        // Logs, at error level, the channel name that UMUtils.getChannelByXML reads for this
        // context.
        Log.e("渠道","当前渠道----->>>>"+ UMUtils.getChannelByXML(context));
    }


    /**
     * @param context
     * @param requsetCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(Context context,int requsetCode, int resultCode, Intent data){
        // Must be called from the host activity's onActivityResult so that UMShareAPI receives the
        // result of the login or share screen it started.
        UMShareAPI.get(context).onActivityResult(requsetCode, resultCode, data);
    }


    /**
     * @param context
     * @param loginListener
     */
    public static void login (Activity context,int platform, LoginListener loginListener){
        // The int platform is mapped to SHARE_MEDIA before the call, and each callback maps it
        // back. An unknown int such as 9 is therefore sent as WEIXIN and reported back as
        // WECHAT_FRIEND (1).
        UMShareAPI.get(context).getPlatformInfo(context, PLATFORM.getPlatForm(platform), new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                int mPlatform=PLATFORM.getPlatForm(share_media);
                loginListener.onLoginStart(mPlatform);
            }
            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                int mPlatform=PLATFORM.getPlatForm(share_media);
                // The raw field map from the SDK becomes a TYSocietyUserInfoBean, which is tagged
                // with the platform code before it is passed on.
                TYSocietyUserInfoBean userInfoBean=new TYSocietyUserInfoBean(map);
                userInfoBean.setPlatform(mPlatform);
                loginListener.onLoginSuccess(mPlatform,userInfoBean);
            }
            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                int mPlatform=PLATFORM.getPlatForm(share_media);
                loginListener.onLoginFail(mPlatform,throwable);
            }
            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                int mPlatform=PLATFORM.getPlatForm(share_media);
                loginListener.onLoginCancel(mPlatform);
            }
        });
    }



    /**
     * 获取图片
     * @param context
     * @param path 图片路径
     * @return
     */
    public static UMImage getImage(Context context, String path){
        // Each getImage overload passes its source, together with the context, straight to the
        // matching UMImage constructor.
        return  new UMImage(context,path);
    }

    /**
     * 获取图片
     * @param context
     * @param file 图片文件
     * @return
     */
    public static UMImage getImage(Context context, File file){
        return  new UMImage(context,file);
    }


    /**
     * 获取图片
     * @param context
     * @param resource_id 图片资源id
     * @return
     */
    public static UMImage getImage(Context context, int resource_id){
        return  new UMImage(context,resource_id);
    }


    /**
     * 获取图片
     * @param context
     * @param bitmap 图片
     * @return
     */
    public static UMImage getImage(Context context, Bitmap bitmap){
        return  new UMImage(context,bitmap);
    }

    /**
     * 获取图片
     * @param context
     * @param data 图片字节
     * @return
     */
    public static UMImage getImage(Context context, byte[] data){
        return  new UMImage(context,data);
    }





    /**
     * Collects share content on one ShareAction. Each with method returns the builder for
     * chaining, and the chain ends with share, which uses the platform set by withPlatform, or
     * with open, which shows a selection panel.
     */
    public static class  ShareBuilder{

        /**
         * Holds the Activity passed to the constructor; withGIF uses it to build the emoji.
         */
        Context context;
        ShareAction action;

        public ShareBuilder(Activity context) {
            this.context=context;
             // One ShareAction is created per builder, so all calls on a builder configure the
             // same share.
             action =new  ShareAction(context);
        }

        /**
         * 分享文本
         * @param text
         * @return
         */
        public ShareBuilder withText(String text){
            action.withText(text);
            return this;
        }


        /**
         * 分享图片
         * @param image
         * @return
         */
        public ShareBuilder withImage(UMImage image){
            action.withMedia(image);
            return  this;
        }

        /**
         * 分享图片
         * @param images
         * @return
         */
        public ShareBuilder withImages(UMImage... images){
            // The images are handed to the action together through withMedias.
            action.withMedias(images);
            return  this;
        }



        /**
         * 分享链接
         * @param title
         * @param description
         * @param thumb
         * @param url
         * @return
         */
        public ShareBuilder withWeb(String title, String description, UMImage thumb, String url){
            // The url goes into the UMWeb constructor; the title, thumbnail and description are
            // set on it before it is attached to the action.
            UMWeb web=new UMWeb(url);
            web.setTitle(title);
            web.setThumb(thumb);
            web.setDescription(description);
            action.withMedia(web);
            return  this;
        }

        /**
         * 分享视频
         * @param title
         * @param description
         * @param thumb
         * @param videoUrl
         * @return
         */
        public ShareBuilder withVideo(String title, String description, UMImage thumb, String videoUrl){
            UMVideo video = new UMVideo(videoUrl);
            video.setTitle(title);
            video.setThumb(thumb);
            video.setDescription(description);
            action.withMedia(video);
            return  this;
        }


        /**
         * 分享音乐
         * @param title
         * @param description
         * @param thumb
         * @param musicUrl
         * @return
         */
        public ShareBuilder withMusic(String title,String description, UMImage thumb, String musicUrl){
            UMusic music = new UMusic(musicUrl);
            music.setTitle(title);
            music.setThumb(thumb);
            music.setDescription(description);
            // The music url is also set as the target url, so both point to the same address.
            music.setmTargetUrl(musicUrl);
            action.withMedia(music);
            return this;
        }

        /**
         * 分享GIF表情
         *
         * @param gifURL
         * @param thumbImage
         * @return
         */
        public ShareBuilder withGIF(String gifURL,UMImage thumbImage){
            // Unlike the other media, the emoji is built from the stored context as well as its
            // URL.
            UMEmoji umEmoji = new UMEmoji(context, gifURL);
            umEmoji.setThumb(thumbImage);
            action.withMedia(umEmoji);
            return this;
        }


        /**
         * 设置要分享的平台
         * @param platform
         * @return
         */
        public ShareBuilder withPlatform(int platform){
            // The code goes through PLATFORM.getPlatForm, so an unrecognised code shares to
            // WEIXIN.
            action.setPlatform(PLATFORM.getPlatForm(platform));
            return this;
        }


        /**
         * 设置分享结果回调
         * @param shareListener
         * @return
         */
        public ShareBuilder setCallBack(ShareListener shareListener){
            // Each Umeng share callback becomes the matching ShareListener call, with the platform
            // converted to its int code; onResult maps to onShareSuccess.
            action.setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    int platform=PLATFORM.getPlatForm(share_media);
                    shareListener.onShareStart(platform);
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    int platform=PLATFORM.getPlatForm(share_media);
                    shareListener.onShareSuccess(platform);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    int platform=PLATFORM.getPlatForm(share_media);
                    shareListener.onShareFail(platform,throwable);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    int platform=PLATFORM.getPlatForm(share_media);
                    shareListener.onShareCancel(platform);
                }
            });
            return this;
        }



        /**
         * 开始调用分享
         */
        public void share(){
          // Shares straight to the platform chosen by withPlatform, without showing a panel.
          action.share();
        }


        /**
         * 打开分享面板
         */
        public void open(){
            // The panel lists four targets in this order: WEIXIN, WEIXIN_CIRCLE, SINA and QQ.
            action.setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA,SHARE_MEDIA.QQ).open();
        }

    }


    /**
     * 第三方平台
     */
    public   static  class  PLATFORM{
        //QQ登陆和QQ分享
        public static int QQ;

        //微信登陆以及分享给微信好友
        public static  int WECHAT_FRIEND=1;

        //分享到微信朋友圈
        public static  int WECHAT_CIRCLE=2;

        //新浪微博
        public static  int SINA=3;



        /**
         * Maps an int code to SHARE_MEDIA. QQ has no initialiser, so with the fields at their
         * declared values, codes 0 to 3 map to QQ, WEIXIN, WEIXIN_CIRCLE and SINA, and any other
         * value, such as -1 or 4, falls through to WEIXIN.
         */
        public static SHARE_MEDIA getPlatForm(int platform){
            if(platform==QQ){
                return  SHARE_MEDIA.QQ;
            }else if(platform==WECHAT_FRIEND){
                return SHARE_MEDIA.WEIXIN;
            }else if(platform==WECHAT_CIRCLE){
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            }else if(platform==SINA){
                return SHARE_MEDIA.SINA;
            }
            return SHARE_MEDIA.WEIXIN;
        }


        /**
         * The reverse mapping returns WECHAT_FRIEND for any other SHARE_MEDIA, including null, so
         * the two methods round-trip only for the four listed platforms.
         */
        public static  int getPlatForm(SHARE_MEDIA platform){
            if(platform==SHARE_MEDIA.QQ){
                return  QQ;
            }else if(platform==SHARE_MEDIA.WEIXIN){
                return WECHAT_FRIEND;
            }else if(platform==SHARE_MEDIA.WEIXIN_CIRCLE){
                return WECHAT_CIRCLE;
            }else if(platform==SHARE_MEDIA.SINA){
                return SINA;
            }
            return WECHAT_FRIEND;
        }
    }


    /**
     * 登陆结果回调
     */
    public static interface  LoginListener{

        /**
         * 登陆开始之前
         * @param platform
         */
        void onLoginStart(int platform);

        /**
         * 用户信息
         * @param mUserInfoBean
         * @param platform
         */
        void onLoginSuccess(int platform,TYSocietyUserInfoBean mUserInfoBean);

        /**
         * 登陆失败
         * @param throwable
         * @param platform
         */
        void onLoginFail(int platform, Throwable throwable);

        /**
         * 取消
         * @param platform
         */
        void onLoginCancel(int platform);

    }



    /**
     * 分享结果回调
     */
    public static interface ShareListener{

        /**
         * 开始分享
         * @param platform
         */
        void onShareStart(int platform);

        /**
         * 分享成功
         * @param platform
         */
        void onShareSuccess(int platform);

        /**
         * 分享失败
         * @param throwable
         * @param platform
         */
        void onShareFail(int platform, Throwable throwable);

        /**
         * 取消
         * @param platform
         */
        void onShareCancel(int platform);

    }



}
