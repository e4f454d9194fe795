/*
 * Shows and edits the signed-in user's profile: avatar, auth status, phone number, nickname and
 * third-party account bindings. Values on screen are read from the User singleton in initValidata,
 * which runs again whenever a REFRESH_USER_INFO event arrives. An avatar change goes through the
 * picker, then an OSSUtils upload, then an addIcon request carrying the uploaded URL. A nickname
 * change is sent when the keyboard's done action fires. A binding runs the social login helper and
 * sends the returned union id with bindThird. All three server replies arrive in onNext keyed by
 * request action, and each success shows a toast and calls User.refreshUserInfo.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hai.mediapicker.entity.Photo;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.utils.DateUtils;
import com.ty.baselibrary.utils.FileUtils;
import com.ty.baselibrary.utils.PhoneUtils;
import com.ty.baselibrary.utils.TYLog;
import com.ty.baselibrary.utils.TYPhotoPicker;
import com.ty.baselibrary.widget.RoundAngleImageView;
import com.ty.tysharelibrary.TYSocietyLoginShareUtils;
import com.ty.tysharelibrary.TYSocietyUserInfoBean;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.dialog.TYDialogSheet;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.utils.OSSUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MineInfoActivity extends BEYActivity implements View.OnClickListener, ResultSubscriber.OnResultListener, TextView.OnEditorActionListener {

    RoundAngleImageView iv_icon;
    LinearLayout ll_icon;
    LinearLayout ll_auth;
    LinearLayout ll_phone;
    LinearLayout ll_bind_wechat,ll_bind_sina,ll_bind_qq;
    TextView tv_auth_status,tv_phone,tv_bind_wechat,tv_bind_sina,tv_bind_qq;
    EditText etName;

    /**
     * Created on the first avatar tap and reused afterwards, so its pick listener is registered
     * once.
     */
    TYPhotoPicker picker;
    /**
     * Rebuilt on each avatar tap; kept as a field so the item listener can dismiss the sheet it
     * belongs to.
     */
    TYDialogSheet dialogSheet;

    /**
     * Fetched in onCreate before init(); getSystemService may return null, which hideKeyBoard
     * checks.
     */
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0x00000000, true, true);
        setContentView(R.layout.activity_mine_info);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        init();
    }

    @Override
    public void onEventBus(EventMessage msg) {
        super.onEventBus(msg);
        if (msg.getTag() == EventAction.REFRESH_USER_INFO) {
            // Re-reads avatar, auth, phone and binding fields from User; the nickname field is not
            // touched, so text being typed survives.
            initValidata();
        }
    }

    @Override
    public void initView() {
        super.initView();

        ll_icon = $(R.id.ll_icon);
        ll_auth = $(R.id.ll_auth);
        ll_phone = $(R.id.ll_phone);
        iv_icon = $(R.id.iv_icon);
        etName = $(R.id.et_name);
        tv_auth_status = $(R.id.tv_auth_status);
        tv_phone = $(R.id.tv_phone);
        ll_bind_wechat = $(R.id.ll_bind_wechat);
        tv_bind_wechat = $(R.id.tv_bind_wechat);
        ll_bind_sina = $(R.id.ll_bind_sina);
        tv_bind_sina = $(R.id.tv_bind_sina);
        ll_bind_qq = $(R.id.ll_bind_qq);
        tv_bind_qq = $(R.id.tv_bind_qq);

        // Filled only here, once, from the cached user name.
        etName.setText(User.getInstance().getUserName());
    }

    @Override
    public void initListener() {
        super.initListener();

        ll_icon.setOnClickListener(this);
        ll_auth.setOnClickListener(this);
        ll_phone.setOnClickListener(this);
        ll_bind_wechat.setOnClickListener(this);
        ll_bind_sina.setOnClickListener(this);
        ll_bind_qq.setOnClickListener(this);

        etName.setOnEditorActionListener(this);
    }

    @Override
    public void initValidata() {
        super.initValidata();
        // The default avatar shows while the image loads.
        Glide.with(this).load(User.getInstance().getUserIcon()).placeholder(R.mipmap.personalcenter_img_avatar_default).into(iv_icon);
        tv_auth_status.setText(User.getInstance().isAuth() ? "已认证" : "未认证");
        tv_phone.setText(PhoneUtils.hidenNum(User.getInstance().getUserPhone()));
        tv_bind_wechat.setText(User.getInstance().isBindWechat() ? "已绑定" : "未绑定");
        tv_bind_sina.setText(User.getInstance().isBindSina() ? "已绑定" : "未绑定");
        tv_bind_qq.setText(User.getInstance().isBindQQ() ? "已绑定" : "未绑定");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_icon :
                changeIcon();
                break;
            case R.id.ll_auth :
                startNewActivityNoraml(this, AuthActivity.class);
                break;
            case R.id.ll_phone :
                startNewActivityNoraml(this, PhoneResetActivity.class);
                break;
            case R.id.ll_bind_wechat :
                // Each row passes its platform constant; bindUser later maps the same constant to
                // the request's type and id key.
                bind(TYSocietyLoginShareUtils.PLATFORM.WECHAT_FRIEND);
                break;
            case R.id.ll_bind_sina :
                bind(TYSocietyLoginShareUtils.PLATFORM.SINA);
                break;
            case R.id.ll_bind_qq :
                bind(TYSocietyLoginShareUtils.PLATFORM.QQ);
                break;
        }
    }

    void bind(final int platform) {
        // The loading dialog is closed in the success, fail and cancel callbacks; onLoginStart
        // leaves it open.
        showLoading("Loding...");
        TYSocietyLoginShareUtils.login(this, platform, new TYSocietyLoginShareUtils.LoginListener() {
            @Override
            public void onLoginSuccess(int platform, TYSocietyUserInfoBean bean) {
                // Logs the whole returned profile as JSON at error level before binding.
                TYLog.e(TAG, "用户信息---->" + new Gson().toJson(bean));
                hidenLoading();
                bindUser(platform, bean);
            }

            @Override
            public void onLoginFail(int platform, Throwable throwable) {
                hidenLoading();
                showShortToast("登录失败");
            }

            @Override
            public void onLoginCancel(int platform) {
                hidenLoading();
                showShortToast("取消登录");
            }

            @Override
            public void onLoginStart(int platform) {

            }
        });
    }

    /**
     * Example: a QQ login sends user_id, type=qq and qqid set to the union id. A platform matching
     * none of the three sends only user_id.
     */
    void bindUser(int platform, TYSocietyUserInfoBean bean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", User.getInstance().getUserId());

        if (platform == TYSocietyLoginShareUtils.PLATFORM.QQ) {
            params.put("type", "qq");
            params.put("qqid", bean.getUnionId());
        }
        else if (platform == TYSocietyLoginShareUtils.PLATFORM.WECHAT_FRIEND) {
            params.put("type", "weixin");
            params.put("weixinid", bean.getUnionId());
        }
        else if (platform == TYSocietyLoginShareUtils.PLATFORM.SINA) {
            params.put("type", "weibo");
            params.put("weiboid", bean.getUnionId());
        }

        HTTPHelper.getInstance().bindThird(params, RequestAction.BIND_THIRD, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also handed to the login helper, so logins that return through an
        // activity result can finish and reach the LoginListener.
        TYSocietyLoginShareUtils.onActivityResult(this, requestCode, resultCode, data);
    }

    void changeIcon() {

        if (picker == null) {
            picker = new TYPhotoPicker(this, new TYPhotoPicker.onPickPhotosListener() {
                @Override
                public void onPickPhotos(ArrayList<Photo> data) {
                    // Only the first photo is used; an empty selection does nothing.
                    if (data.size() > 0) {
                        final Photo photo = data.get(0);
                        OSSUtils.getInstance().uploadPhoto(photo, new OSSUtils.onPhotoUploadListener() {
                            @Override
                            public void onSuccess(String url) {
                                // The uploaded URL is sent to the server; the reply reaches onNext
                                // under ADD_ICON.
                                HTTPHelper.getInstance().addIcon(User.getInstance().getUserId(), url, RequestAction.ADD_ICON, MineInfoActivity.this);
                            }

                            @Override
                            public void onError() {
                                // Posted with runOnUiThread so the toast runs on the UI thread,
                                // whichever thread calls onError.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showShortToast("图片保存失败,请重试");
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }

        // Order matters: the listener below treats position 0 as the album and any other position
        // as the camera.
        ArrayList<String> items = new ArrayList<String>(){
            {
                add("从相册中选择");
                add("拍照");
            }
        };
        dialogSheet = new TYDialogSheet.Builder(this)
                .setTitle("更换头像")
                .setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position != 0) {
                            // Camera shots go to a file under FileUtils.MediaPath named by the
                            // current timestamp plus ".jpg", so calls at different timestamps get
                            // different names.
                            String name = FileUtils.MediaPath + DateUtils.getCurrentTimestamps() + ".jpg";
                            picker.takePicture(name);
                        }
                        else {
                            // Album selection is limited to one picture.
                            picker.selectPictures(1);
                        }
                        dialogSheet.dismiss();
                    }
                }).build();
        dialogSheet.show();
    }

    @Override
    public void onStart(int action) {

    }

    @Override
    public void onCompleted(int action) {

    }

    @Override
    public void onError(int action) {
        // One toast for any failed request, whichever action it was.
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel model, int action) {
        if (action == RequestAction.ADD_ICON) {
            BEYModel beyModel = (BEYModel) model;
            if (handleHttpData(beyModel)) {
                showShortToast("头像替换成功");
                // Each branch only shows a toast and asks User to reload; the fields on screen
                // change only when initValidata runs again.
                User.getInstance().refreshUserInfo();
            }
        }
        else if (action == RequestAction.UPDATE_NICKNAME) {
            BEYModel beyModel = (BEYModel) model;
            if (handleHttpData(beyModel)) {
                showShortToast("昵称修改成功");
                User.getInstance().refreshUserInfo();
            }
        }
        else if (action == RequestAction.BIND_THIRD) {
            BEYModel beyModel = (BEYModel) model;
            if (handleHttpData(beyModel)) {
                showShortToast("绑定成功");
                User.getInstance().refreshUserInfo();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the done action is handled; other actions return false and are left to default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String name = etName.getText().toString();
            // An empty name shows a toast and returns false, leaving the action unconsumed. A name
            // of only spaces is not empty, so it is sent.
            if (name.isEmpty()) {
                Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
                return false;
            }
            updateNickName(name);
            // Hides the keyboard right after the request is issued; success is reported later in
            // onNext.
            hideKeyBoard(v);
            return true;
        }
        return false;
    }

    /**
     * Sends nick_name with user_id; the reply arrives in onNext under UPDATE_NICKNAME.
     */
    private void updateNickName(String nickName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("nick_name", nickName);
        params.put("user_id", User.getInstance().getUserId());

        HTTPHelper.getInstance().setNickName(params, RequestAction.UPDATE_NICKNAME, this);
    }

    private void hideKeyBoard(@NonNull View v) {
        if (inputMethodManager != null) {
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
