/*
 * Shows, creates or resubmits a team's competition entry, which is made of one video, a cover
 * image and a description. onCreate reads the isEdit, isNew and isReload flags and a serialized
 * bean from the intent. A new entry fills its fields straight from the sign-up bean. An existing
 * one fills part of them from the list bean and then requests details through getData; those
 * details arrive in onNext. videoPicker and showPicker store local paths in videoUrl and coverUrl.
 * Confirming runs ossUploadAll, which fills ossListed and coverUrled and then calls upLoadWork;
 * the upload response broadcasts a refresh and shows the server's message.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hai.mediapicker.entity.Photo;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.utils.DateUtils;
import com.ty.baselibrary.utils.FileUtils;
import com.ty.baselibrary.utils.TYLog;
import com.ty.baselibrary.utils.TYPhotoPicker;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.dialog.TYDialogAlert;
import com.drasadex.boeryaapplication4android.dialog.TYDialogSheet;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.MatchTeamDetailModel;
import com.drasadex.boeryaapplication4android.network.model.MatchTeamSignModel;
import com.drasadex.boeryaapplication4android.network.model.MyMatchModel;
import com.drasadex.boeryaapplication4android.popupwindow.PopupImage;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.utils.OSSUtils;
import com.drasadex.boeryaapplication4android.views.TYNavigationView;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.salient.artplayer.MediaPlayerManager;
import org.salient.artplayer.VideoView;
import org.salient.artplayer.ui.ControlPanel;

/**
 * Acts as its own click handler and as the result listener for both network requests; onNext and
 * onError tell the requests apart by their RequestAction code.
 */
public class MyWorkTeamEditActivity extends BEYActivity implements ResultSubscriber.OnResultListener, View.OnClickListener {
    TYNavigationView navigation_bar;
    ImageView iv_cover;
    TextView tv_ok;
    TextView tv_info;
    TYPhotoPicker picker;
    TextView et_title;
    EditText et_des;
    TextView tv_add;
    LinearLayout ll_title;
    VideoView videoView;
    LinearLayout ll_bianhao;
    /**
     * isEdit false turns the screen read-only; isNew chooses which bean class the intent carries;
     * isReload makes submission send an empty works_id and discards the loaded media.
     */
    private boolean isEdit;
    private boolean isNew;
    private boolean isReload;
    TextView tv_bianhao;
    /**
     * Holds either a local picked path or a remote URL from the detail response; empty means no
     * cover was chosen, so the upload falls back to a video snapshot.
     */
    String coverUrl = "";
    static int TYPE_VIDEO = 3;
    static int TYPE_IMAGES = 4;
    static int PHOTO_COVER = 0;
    static int PHOTO_IMAGES = 1;
    /**
     * Remote cover URL produced by the upload chain and sent as the images parameter.
     */
    String coverUrled = "";
    /**
     * Remote URLs gathered during one submission; onClick clears it before each attempt.
     */
    List<String> ossListed = new ArrayList<>();
    private String workId = "";
    private String groupId = "";
    private String project_id = "";
    private String racer_id;
    private String des;
    private String title;
    /**
     * Local path of a picked video or the remote URL from the detail response; submission is
     * refused while it is empty.
     */
    String videoUrl = "";
    private String company;
    TextView tv_num;
    TextView tv_unit;
    TextView tv_area;
    TextView tv_phone;
    ImageView iv_mingdan;
    private MatchTeamDetailModel.DataBean.DetailBean detail;
    LinearLayout ll_detail;
    private String stepType;
    private String signImage;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0, true, true);
        setContentView(R.layout.activity_my_work_team_add);
        init();
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        isNew = getIntent().getBooleanExtra("isNew", false);
        isReload = getIntent().getBooleanExtra("isReload", false);
        // init() has already attached the cover click listener, so this block must run after it to
        // clear that listener again; it also hides the add and confirm buttons.
        if (!isEdit) {
            et_des.setFocusable(false);
            tv_add.setVisibility(View.GONE);
            iv_cover.setOnClickListener(null);
            tv_ok.setVisibility(View.GONE);
        }
        // Request code 100 ties the result to the @PermissionSuccess and @PermissionFail methods
        // below.
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .request();
        // New entry: workId stays empty and stepType stays null, so getData is not called and the
        // upload sends an empty works_id.
        if (isNew) {
            MatchTeamSignModel.DataBean bean = (MatchTeamSignModel.DataBean) getIntent().getSerializableExtra("bean");
            racer_id = bean.getRacer_id();
            tv_info.setText(bean.getProject_name() + "/" + bean.getGroup_name() + "/" + bean.getCompanyfrom() + " 的作品内容");
            company = bean.getCompanyfrom();
            groupId = bean.getGroup_id();
            project_id = bean.getProject_id();
            title = bean.getProgram();
            navigation_bar.setTitleViewText("新增作品");
            tv_num.setText(bean.getUsercount());
            tv_unit.setText(bean.getCompanyfrom());

            tv_area.setText(bean.getArea());
            tv_phone.setText(bean.getContact());
            signImage = bean.getSign_up_images();
            Glide.with(this).load(signImage).into(iv_mingdan);
        } else {
            MyMatchModel.DataBean.ListBean bean = (MyMatchModel.DataBean.ListBean) getIntent().getSerializableExtra("bean");
            workId = bean.getWorks_id();
            company = bean.getCompanyfrom();
            stepType = bean.getStepType();
            racer_id = bean.getRacer_id();
            title = bean.getProgram();
            navigation_bar.setTitleViewText("作品详情");
            ll_bianhao.setVisibility(View.VISIBLE);
            tv_bianhao.setText("作品编号: " + bean.getWork_code());
            tv_num.setText(bean.getUsercount());
            tv_unit.setText(bean.getCompanyfrom());

            tv_area.setText(bean.getArea());
            tv_phone.setText(bean.getContact());
            signImage = bean.getSign_up_images();
            Glide.with(this).load(signImage).into(iv_mingdan);
            // Needs workId and stepType, which are set just above.
            getData();
        }
        // Title comes from the bean; the detail response may overwrite it with the server's
        // program name.
        et_title.setText(title);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forward, PermissionGen never calls the annotated grant or deny methods.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void onStoragePermissionGranted() {
        TYLog.e("授权", "OK");
    }

    @PermissionFail(requestCode = 100)
    public void onStoragePermissionDenied() {
        showShortToast("相册数据读取权限被拒绝,请去设置中打开");
    }

    /**
     * The response is handled in onNext under MATCH_TEAM_DETAIL.
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("works_id", workId);
        params.put("match_step", stepType);
        HTTPHelper.getInstance().getWorksTeamDetail(params, RequestAction.MATCH_TEAM_DETAIL, this);
    }


    @Override
    public void initView() {
        super.initView();
        navigation_bar = $(R.id.navigation_bar);
        iv_cover = $(R.id.iv_cover);
        tv_ok = $(R.id.tv_ok);
        tv_info = $(R.id.tv_info);
        et_title = $(R.id.et_title);
        et_des = $(R.id.et_des);
        tv_add = $(R.id.tv_add);
        ll_title = $(R.id.ll_title);
        videoView = $(R.id.videoView);
        ll_bianhao = $(R.id.ll_bianhao);
        tv_bianhao = $(R.id.tv_bianhao);
        ll_detail = $(R.id.ll_detail);
        tv_num = $(R.id.tv_num);
        tv_unit = $(R.id.tv_unit);
        tv_area = $(R.id.tv_area);
        tv_phone = $(R.id.tv_phone);
        iv_mingdan = $(R.id.iv_mingdan);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_cover.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        iv_mingdan.setOnClickListener(this);
    }


    /**
     * The video is uploaded first, so its URL is always at index 0 of ossListed. The cover is
     * uploaded second, and upLoadWork runs only after both finish. If either upload fails, the
     * chain stops after hiding the loading view and showing the error.
     */
    private void ossUploadAll() {
        showLoading("正在上传");
        ossUpload(videoUrl, new onFinishUploadListener() {
            @Override
            public void onSuccess(String url) {
                ossListed.add(url);
                if (!coverUrl.isEmpty()) {
                    ossUpload(coverUrl, new onFinishUploadListener() {

                        @Override
                        public void onSuccess(String url) {
                            coverUrled = url;
                            upLoadWork();
                        }
                    });
                } else {
                    // No cover picked: use a snapshot of the uploaded video as cover
                    coverUrled = ossListed.get(0) + "?x-oss-process=video/snapshot,t_10000,m_fast";
                    upLoadWork();
                }
            }
        });

    }

    /**
     * A path starting with "http" (which also matches "https") is treated as already uploaded and
     * passed straight to the listener on the calling thread. Any other path goes to OSSUtils. On
     * failure the listener is never called, so the caller's chain ends there.
     */
    void ossUpload(String path, onFinishUploadListener listener) {
        if (path.startsWith("http")) {
            listener.onSuccess(path);
        } else {
            OSSUtils.getInstance().uploadByPath(path, new OSSUtils.onPhotoUploadListener() {
                @Override
                public void onSuccess(String imageUrl) {
                    // The OSS callback may not arrive on the main thread, so the listener, which
                    // touches views and starts the next request, is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(imageUrl);
                        }
                    });

                }

                @Override
                public void onError() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hidenLoading();
                            showShortToast(getResources().getString(R.string.http_error));
                        }
                    });
                }
            });
        }

    }

    /**
     * Carries only the success case; ossUpload handles failures itself by hiding the loading view
     * and showing a toast.
     */
    interface onFinishUploadListener {
        void onSuccess(String url);
    }

    /**
     * Each call replaces the picker. Sheet item 0 opens the gallery with a limit of one; any other
     * item takes a photo. Either way the callback keeps only the first photo as the local cover
     * path.
     */
    void showPicker() {
        picker = new TYPhotoPicker(this, new TYPhotoPicker.onPickPhotosListener() {
            @Override
            public void onPickPhotos(ArrayList<Photo> photos) {

                // An empty selection keeps the previous cover.
                if (photos.size() > 0) {
                    Photo photo = photos.get(0);
                    iv_cover.setImageURI(Uri.parse(photo.getPath()));
                    coverUrl = photo.getPath();
                }
            }
        });
        ArrayList<String> items = new ArrayList<String>() {
        };
        items.add("从相册中选择");
        items.add("拍照");
        dialogSheet = new TYDialogSheet.Builder(MyWorkTeamEditActivity.this)
                .setTitle("上传封面")
                .setItems(items, new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {
                            picker.selectPictures(1);
                        } else {
                            // The current timestamp names the file, so each capture gets a new
                            // file under FileUtils.MediaPath.
                            String path = FileUtils.MediaPath + DateUtils.getCurrentTimestamps() + ".jpg";
                            picker.takePicture(path);
                        }
                        dialogSheet.dismiss();
                    }
                })
                .build();
        dialogSheet.show();
    }

    TYDialogSheet dialogSheet;

    /**
     * Picks one video, makes it the entry's video and shows it in the player. It also clears
     * coverUrl, so the next upload uses a snapshot unless a cover is picked again afterwards.
     */
    void videoPicker() {
        picker = new TYPhotoPicker(this, new TYPhotoPicker.onPickPhotosListener() {
            @Override
            public void onPickPhotos(ArrayList<Photo> photos) {

                if (photos.size() > 0) {
                    videoUrl = photos.get(0).getPath();
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setUp(videoUrl);
                    videoView.setControlPanel(new ControlPanel(MyWorkTeamEditActivity.this));
                    // Without this reset, a cover picked or loaded for an earlier video would be
                    // submitted with the new one.
                    coverUrl = "";
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(videoUrl);
                    // getFrameAtTime takes microseconds, so this asks for the sync frame nearest
                    // the very start of the clip. The bitmap is only a local preview and is never
                    // uploaded.
                    Bitmap bm = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    // The checked IOException from release is ignored because the frame has
                    // already been taken.
                    try {
                        media.release();
                    } catch (IOException ignored) {
                    }
                    iv_cover.setImageBitmap(bm);
                }
            }
        });
        picker.selectVideos(1);
    }

    /**
     * Wraps each uploaded URL as an object under "url"; for example, ossListed ["u1"] becomes
     * [{"url":"u1"}] in the source parameter. oss_type is fixed to "video", and summary is the
     * description read at confirm time.
     */
    private void upLoadWork() {
        List<Map<String, String>> sourceList = new ArrayList<>();
        for (String ossUrl : ossListed) {
            Map<String, String> source = new HashMap<>();
            source.put("url", ossUrl);
            sourceList.add(source);
        }
        String strSource = new Gson().toJson(sourceList);

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", User.getInstance().getUserId());
        params.put("group_id", groupId);
        params.put("project_id", project_id);
        params.put("oss_type", "video");
        params.put("summary", des);
        params.put("images", coverUrled);//封面
        params.put("source", strSource);//视频2维列表
        // When reloading, works_id is sent empty even though workId was loaded. Otherwise workId
        // is sent, which is itself empty for a new entry.
        if (isReload) {
            params.put("works_id", "");//重传值存在就是补充 不存在就是新增
        } else {
            params.put("works_id", workId);//重传值存在就是补充 不存在就是新增
        }
        // racer_id comes from whichever bean onCreate received.
        params.put("racer_id", racer_id);
        HTTPHelper.getInstance().uploadTeamWorks(params, RequestAction.MATCH_UPLOAD_TEAM, this);
    }

    @Override
    public void onBackPressed() {
        // The player consumes back first, for example to leave its own state, and returns true
        // when it has done so.
        if (MediaPlayerManager.instance().backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MediaPlayerManager.instance().pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player tied to this activity so it does not outlive the screen.
        MediaPlayerManager.instance().releasePlayerAndView(this);
    }

    @Override
    public void onError(int requestCode) {
        showShortToast(getResources().getString(R.string.http_error));
        hidenLoading();
    }

    @Override
    public void onStart(int requestCode) {

    }

    @Override
    public void onCompleted(int requestCode) {

    }

    @Override
    public void onNext(IModel model, int requestCode) {
        // Detail of an existing work.
        if (requestCode == RequestAction.MATCH_TEAM_DETAIL) {
            Log.d(TAG, "onNext: ");
            MatchTeamDetailModel detailModel = (MatchTeamDetailModel) model;
            detail = detailModel.getData().getDetail();
            // An existing work gets its group and project ids only from here, and upLoadWork needs
            // them.
            groupId = detail.getGroup_id();
            project_id = detail.getProject_id();
            tv_info.setText(detail.getProject_name() + "/" + detail.getGroup_name() + "/" + company + "  的作品内容");
            et_title.setText(detail.getProgram());
            et_des.setText(detail.getSummary());
            // Only the first source is used; an empty list leaves videoUrl as it was.
            if (detailModel.getData().getSource().size() != 0) {
                videoUrl = detailModel.getData().getSource().get(0).getSource_url();
            }
            // Normal view: the stored remote cover and video are shown, and because they start
            // with "http", ossUpload will not upload them again. Reload: both are cleared, so
            // confirm is refused until a new video is picked.
            if (!isReload) {
                coverUrl = detail.getImages();
                Glide.with(this).load(coverUrl).into(iv_cover);
                videoView.setUp(videoUrl);
                videoView.setControlPanel(new ControlPanel(MyWorkTeamEditActivity.this));
            } else {
                coverUrl = "";
                videoUrl = "";
            }

        } else if (requestCode == RequestAction.MATCH_UPLOAD_TEAM) {
            hidenLoading();
            BEYModel beyModel = (BEYModel) model;
            // Only code 200 broadcasts MATCH_REFRESH, but the dialog with the server's message
            // appears in every case, and its positive button closes the screen.
            if (beyModel.getCode() == 200) {
                sendEvent(new EventMessage(EventAction.MATCH_REFRESH, null));
            }
            TYDialogAlert.showAlertDialog(this, "提示", beyModel.getMessage(), "确定", "取消", false, new TYDialogAlert.AlertDialogBtnClickListener() {
                @Override
                public void clickPositive() {
                    finish();
                }

                @Override
                public void clickNegative() {

                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cover:
                showPicker();
                break;
            case R.id.tv_add:
                videoPicker();

                break;
            case R.id.iv_mingdan:
                // Shows the sign-up image from the bean in a popup.
                new PopupImage(this, signImage).show(R.layout.activity_my_work_team_add);

                break;
            case R.id.tv_ok:
                title = et_title.getText().toString();
                // The description is read at confirm time and later sent as summary.
                des = et_des.getText().toString();
                // The null check covers a source URL from the detail response that was null.
                if (videoUrl == null || videoUrl.isEmpty()) {
                    showShortToast("请添加作品");
                    return;
                }
                // A failed earlier attempt may have left a video URL here; clearing keeps the new
                // video at index 0 and avoids sending duplicates.
                ossListed.clear();
                showLoading("正在上传");
                ossUploadAll();
        }
    }
}
