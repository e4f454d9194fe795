/*
 * Collects three identity-card photos (front, back, and one held by the user) and submits their
 * uploaded URLs for verification. Tapping a slot records its number in index and opens a two-item
 * sheet. The chosen or captured photo is uploaded through OSSUtils, and the returned URL is
 * written into the slot recorded at pick time. The commit button checks that all three slots hold
 * a URL and sends them with the user id; a successful reply reloads the user info and closes the
 * screen.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.hai.mediapicker.entity.Photo;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.utils.DateUtils;
import com.ty.baselibrary.utils.FileUtils;
import com.ty.baselibrary.utils.TYPhotoPicker;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.dialog.TYDialogSheet;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.utils.OSSUtils;
import com.drasadex.boeryaapplication4android.views.IDCardUploadView;

import java.util.ArrayList;
import java.util.HashMap;

public class AuthActivity extends BEYActivity implements View.OnClickListener, ResultSubscriber.OnResultListener {

    IDCardUploadView id_card_fore;
    IDCardUploadView id_card_back;
    IDCardUploadView id_card_with;
    Button btn_commit;
    /**
     * Slot for the next picked photo: 0 front, 1 back, 2 held. onClick sets it just before calling
     * pickPicture.
     */
    int index;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(Color.TRANSPARENT,true,true);
        setContentView(R.layout.activity_auth);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        id_card_fore = $(R.id.id_card_fore);
        id_card_back = $(R.id.id_card_back);
        id_card_with = $(R.id.id_card_with);
        btn_commit = $(R.id.btn_commit);
    }

    @Override
    public void initListener() {
        super.initListener();
        id_card_fore.setOnClickListener(this);
        id_card_back.setOnClickListener(this);
        id_card_with.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                clickCommit();
                break;
            case R.id.id_card_fore:
                index = 0;
                pickPicture();
                break;
            case R.id.id_card_back:
                index = 1;
                pickPicture();
                break;
            case R.id.id_card_with:
                index = 2;
                pickPicture();
                break;
        }
    }

    void pickFore(String url) {
        id_card_fore.setImageUrl(url);
    }

    void pickBack(String url) {
        id_card_back.setImageUrl(url);
    }

    void pickWith(String url) {
        id_card_with.setImageUrl(url);
    }

    /**
     * Slots are checked in the order front, back, held, and the first empty one stops the commit
     * with its own toast. For example, with the front set and the back empty, the back message
     * shows and nothing is sent. getImageUrl must not return null here.
     */
    void clickCommit() {
        String obverse_side = id_card_fore.getImageUrl();
        if (obverse_side.isEmpty()) {
            showShortToast("请上传身份证正面照");
            return;
        }
        String reverse_side = id_card_back.getImageUrl();
        if (reverse_side.isEmpty()) {
            showShortToast("请上传身份证反面照");
            return;
        }
        String hand_side = id_card_with.getImageUrl();
        if (hand_side.isEmpty()) {
            showShortToast("请上传手持身份证照");
            return;
        }
        // Only reached when all three URLs are non-empty.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", User.getInstance().getUserId());
        params.put("obverse_side", obverse_side);
        params.put("reverse_side", reverse_side);
        params.put("hand_side", hand_side);
        HTTPHelper.getInstance().auth(params, RequestAction.AUTH, this);
    }

    TYPhotoPicker picker;
    TYDialogSheet dialogSheet;

    void pickPicture() {
        // The picker and its listener are created once; the listener reads index when a photo is
        // picked, so the slot follows the latest tap.
        if (picker == null) {
            picker = new TYPhotoPicker(this, new TYPhotoPicker.onPickPhotosListener() {
                @Override
                public void onPickPhotos(ArrayList<Photo> photos) {
                    // An empty selection does nothing; from a selection only the first photo is
                    // uploaded.
                    if (photos.size() > 0) {
                        Photo photo = photos.get(0);
                        // The slot is taken now: another slot may be tapped before the upload ends.
                        final int slot = index;
                        OSSUtils.getInstance().uploadPhoto(photo, new OSSUtils.onPhotoUploadListener() {
                            @Override
                            public void onSuccess(final String imageUrl) {
                                // Views are updated through runOnUiThread because the upload
                                // callback is not assumed to arrive on the main thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (slot == 0) {
                                            pickFore(imageUrl);
                                        } else if (slot == 1) {
                                            pickBack(imageUrl);
                                        } else {
                                            pickWith(imageUrl);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError() {
                                // On failure the slot keeps its previous URL, so a commit still
                                // needs a successful upload for every slot.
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
        if (dialogSheet == null) {
            // Double-brace initialisation builds the two entries; position 0 is the album and any
            // other position is the camera.
            ArrayList<String> item = new ArrayList<String>() {{
                add("从相册中选择");
                add("拍照");
            }};
            dialogSheet = new TYDialogSheet.Builder(this)
                    .setTitle("更换头像")
                    .setItems(item, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (position == 0) {
                                picker.selectPictures(1);
                            } else {
                                // The capture file is named by the current timestamp inside
                                // FileUtils.MediaPath, so each shot writes to its own path as long
                                // as the timestamps differ.
                                String path = FileUtils.MediaPath + DateUtils.getCurrentTimestamps() + ".jpg";
                                picker.takePicture(path);
                            }
                            // The sheet closes after either choice; the photo arrives later
                            // through the picker listener.
                            dialogSheet.dismiss();
                        }
                    }).build();
        }
        // The sheet and the picker are both built on the first tap and reused for every slot.
        dialogSheet.show();
    }

    @Override
    public void onStart(int requestCode) {

    }

    @Override
    public void onCompleted(int requestCode) {

    }

    @Override
    public void onError(int requestCode) {
        // Any failed request shows the same generic toast and leaves the slots as they are.
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel body, int requestCode) {
        // Only the verification submit is handled; other codes are ignored.
        if (requestCode == RequestAction.AUTH) {
            if (handleHttpData((BEYModel) body)) {
                showShortToast("上传成功，等待审核");
                // The user info is reloaded and the screen closed only on success; a rejected
                // reply keeps the screen open for another try.
                User.getInstance().refreshUserInfo();
                finish(this);
            }
        }
    }
}
