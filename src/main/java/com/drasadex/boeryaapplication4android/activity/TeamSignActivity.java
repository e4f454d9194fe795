/*
 * Collects a team entry for a match: five text fields plus one picked image, checked in a fixed
 * order when OK is tapped and then confirmed through an agreement dialog. Accepting shows a
 * loading indicator and uploads the image through OSSUtils. Only after the upload succeeds, back
 * on the UI thread, does it send the sign-up request with the uploaded URL. On a successful reply
 * a dialog appears whose two buttons both open MyMatchActivity1 and close this screen. The loading
 * indicator is hidden in onCompleted or on upload failure.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hai.mediapicker.entity.Photo;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.utils.TYPhotoPicker;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.dialog.TYDialogAlert;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.utils.OSSUtils;
import com.drasadex.boeryaapplication4android.views.TYNavigationView;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.util.ArrayList;
import java.util.HashMap;

public class TeamSignActivity extends BEYActivity implements View.OnClickListener, ResultSubscriber.OnResultListener {
    TYPhotoPicker picker;
    private String group_id;
    private String project_id;
    private String agree;
    private EditText et_title;
    private EditText et_num;
    private EditText et_unit;
    private EditText et_area;
    private EditText et_phone;
    private ImageView iv_cover;
    private String name;
    private String num;
    private String unit;
    private String area;
    private String phone;
    /**
     * Local path of the picked image, not the uploaded URL; starting empty lets the isEmpty check
     * detect that no image was picked yet.
     */
    private String imgUrl = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0,true,true);
        setContentView(R.layout.activity_team_sign);
        init();
    }

    /**
     * Group id, project id and the agreement text come from intent extras and are kept for the
     * request and the dialog.
     */
    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        group_id = getIntent().getStringExtra("group_id");
        project_id = getIntent().getStringExtra("project_id");
        agree = getIntent().getStringExtra("agree");

        TYNavigationView navigation_bar = $(R.id.navigation_bar);
        navigation_bar.setTitleViewText("团体作品报名");
        picker=new TYPhotoPicker(this, new TYPhotoPicker.onPickPhotosListener() {
            @Override
            public void onPickPhotos(ArrayList<Photo> photos) {
                // Only the first picked photo is used; an empty result leaves any earlier
                // selection in place.
                if(photos.size()>0){
                    Photo photo = photos.get(0);
                    iv_cover.setImageURI(Uri.parse(photo.getPath()));
                    imgUrl = photo.getPath();
                }
            }
        });

        TextView tv_ok = $(R.id.tv_ok);
        et_title = $(R.id.et_title);
        et_num = $(R.id.et_num);
        et_unit = $(R.id.et_unit);
        et_area = $(R.id.et_area);
        et_phone = $(R.id.et_phone);
        iv_cover = $(R.id.iv_cover);
        tv_ok.setOnClickListener(this);
        iv_cover.setOnClickListener(this);

    }
    /**
     * Remote URL returned by the upload; it is written just before teamSign runs, and teamSign
     * puts it into the request.
     */
    private String uploadedUrl;
    void ossUpload(){
        OSSUtils.getInstance().uploadByPath(imgUrl, new OSSUtils.onPhotoUploadListener() {
            @Override
            public void onSuccess(final String url) {
                // The upload callbacks may arrive off the UI thread, so the state and UI work are
                // posted to it, and uploadedUrl is set before teamSign reads it.
                TeamSignActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadedUrl = url;
                        teamSign();
                    }
                });

            }

            @Override
            public void onError() {
                TeamSignActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showShortToast("图片上传失败");
                        hidenLoading();
                    }
                });

            }
        });
    }

    public void goBaoming(){
        // The loading indicator shown here is hidden on upload error or when the sign-up request
        // completes.
        showLoading("正在报名...");
        ossUpload();
    }

    void showAgreementDialog(){
        // The agreement text from the intent is shown; declining does nothing, so the form stays
        // filled for another try.
        TYDialogAlert.showAgreementDialog(this, agree, new TYDialogAlert.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {
                goBaoming();
            }
            @Override
            public void clickNegative() {
            }

        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_ok){
            // Values are captured at OK time, so teamSign sends what was entered then, even if
            // fields are edited during the upload.
            name = et_title.getText().toString();
            num = et_num.getText().toString();
            unit = et_unit.getText().toString();
            area = et_area.getText().toString();
            phone = et_phone.getText().toString();
            // Checks run in order and only the first empty field is reported: with title and phone
            // both empty, only the title prompt shows. Text is not trimmed, so spaces count as
            // input.
            if(name.isEmpty()){
                showShortToast("请输入作品名称");
                return;
            }
            if(num.isEmpty()){
                showShortToast("请输入人数");
                return;
            }
            if(unit.isEmpty()){
                showShortToast("请输入送选单位");
                return;
            }
            if(area.isEmpty()){
                showShortToast("请输入区属");
                return;
            }
            if(phone.isEmpty()){
                showShortToast("请输入联系电话");
                return;
            }
            if(imgUrl.isEmpty()){
                showShortToast("请添加报名表");
                return;
            }

            showAgreementDialog();
        }else if (v.getId() == R.id.iv_cover) {
            // The picker is limited to a single picture.
            picker.selectPictures(1);
        }
    }
    private void teamSign(){
        // usercount is sent as the raw text typed, with no number check.
        HashMap<String ,String  > map = new HashMap<>();
        map.put("user_id", User.getInstance().getUserId());
        map.put("group_id",group_id);
        map.put("project_id",project_id);
        map.put("program",name);
        map.put("usercount",num);
        map.put("companyfrom",unit);
        map.put("area",area);
        map.put("contact",phone);
        map.put("sign_up_images",uploadedUrl);
        HTTPHelper.getInstance().teamSignUp(map,RequestAction.TEAMSIGNUP,this);
    }

    @Override
    public void onStart(int requestCode) {

    }

    @Override
    public void onCompleted(int requestCode) {
        // Hides loading whatever the outcome, since onError has no body.
        hidenLoading();
    }

    @Override
    public void onError(int requestCode) {

    }

    @Override
    public void onNext(IModel model, int requestCode) {
        // No request-code check is made because teamSignUp is the only request this activity
        // sends.
        if(handleHttpData((BEYModel)model)){
            TYDialogAlert.showAlertDialog(this, "报名", "您已报名成功", "确定", "取消", false, new TYDialogAlert.AlertDialogBtnClickListener() {
                @Override
                public void clickPositive() {
                    TeamSignActivity.this.startNewActivityNoraml(TeamSignActivity.this,MyMatchActivity1.class);
                    TeamSignActivity.this.finish();
                }

                @Override
                public void clickNegative() {
                    TeamSignActivity.this.startNewActivityNoraml(TeamSignActivity.this,MyMatchActivity1.class);
                    TeamSignActivity.this.finish();

                }
            });
        }
    }
}
