/*
 * Loads one work's detail by works_id and match step, fills a form with it, and in edit mode lets
 * the user replace the cover, add or remove up to nine images, or swap a single video, then
 * submits the work. The MATCH_DETAIL response in onNext fixes projType and builds either the image
 * grid or the video player. The pickers add entries to workImages (grid rows) and ossList (paths
 * to send) in the same order. On submit, ossUploadAll uploads each local path in turn, then the
 * cover, and finally upLoadWork posts the form; the MATCH_UPLOAD response shows the server
 * message.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.drasadex.boeryaapplication4android.adapter.ImagesAddAdapter;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.dialog.TYDialogAlert;
import com.drasadex.boeryaapplication4android.dialog.TYDialogSheet;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.MatchWorkDetailModel;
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

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.salient.artplayer.MediaPlayerManager;
import org.salient.artplayer.VideoView;
import org.salient.artplayer.ui.ControlPanel;

/**
 * Receives both network callbacks (ResultSubscriber) and clicks on the cover, add and submit
 * views.
 */
public class MyWorkEditActivity extends BEYActivity implements ResultSubscriber.OnResultListener, View.OnClickListener {

    TYNavigationView navigation_bar;
    ImageView iv_cover;
    RecyclerView recycler_view;
    TextView tv_info;
    LinearLayout ll_images;
    EditText et_title;
    EditText et_des;
    TextView tv_add;
    EditText et_team;
    VideoView videoView;
    TextView tv_ok;
    LinearLayout ll_bianhao;
    TextView tv_bianhao;

    /**
     * Mode codes passed to showPicker: cover mode picks one photo, images mode fills the grid.
     */
    static int PHOTO_COVER = 0;
    static int PHOTO_IMAGES = 1;
    private String workId;
    private String stepType;
    private String work_code;
    private String childName;
    private String project_item_alias;
    private String project_item_id;
    private MatchWorkDetailModel.DataBean.DetailBean detail;
    private ImagesAddAdapter imagesAdapter;
    private List<Photo> workImages;
    TYPhotoPicker picker;
    /**
     * coverUrl holds the chosen cover as a local path or a remote URL; coverUrled holds the
     * uploaded URL that is sent as "images".
     */
    String coverUrl = "";
    String coverUrled = "";
    /**
     * ossList holds what will be submitted, either local paths or remote URLs; ossListed collects
     * the uploaded URLs in the same order during ossUploadAll.
     */
    List<String> ossList = new ArrayList<>();
    List<String> ossListed = new ArrayList<>();
    private String title;
    private String des;
    private String teams;
    /**
     * projType starts as images and switches to video only when the detail's oss_type is not
     * "images".
     */
    static int TYPE_VIDEO = 3;
    static int TYPE_IMAGES = 4;
    int projType = TYPE_IMAGES;
    /**
     * Index in ossList of the next item to upload; it is reset to 0 before each submit.
     */
    private int index; //上传到oss位置
    /**
     * When false the screen is read-only: the fields cannot be edited, there is no submit button
     * and the grid gets no add placeholder.
     */
    private boolean isEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0, true, true);
        setContentView(R.layout.activity_my_work_add);
        init();
        // Extras are read by these exact keys, including "chilidName" as spelled.
        workId = getIntent().getStringExtra("workid");
        work_code = getIntent().getStringExtra("work_code");
        tv_bianhao.setText("作品编号: " + work_code);
        childName = getIntent().getStringExtra("chilidName");
        stepType = getIntent().getStringExtra("stepType");
        project_item_alias = getIntent().getStringExtra("project_item_alias");
        project_item_id = getIntent().getStringExtra("project_item_id");
        isEdit = getIntent().getBooleanExtra("isEdit", false);

        // In read-only mode the text fields are made unfocusable, submit is hidden and the cover
        // click is removed, so no picker can be opened from the cover.
        if (!isEdit) {
            et_des.setFocusable(false);
            et_title.setFocusable(false);
            et_team.setFocusable(false);
            tv_ok.setVisibility(View.GONE);
            iv_cover.setOnClickListener(null);
        }

        // The detail request goes out first; its response drives the rest of the setup in onNext.
        getData();
        // Storage permissions are requested with code 100; the result reaches the annotated
        // methods below through onRequestPermissionsResult.
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionGen, which calls the @PermissionSuccess or @PermissionFail
        // method registered for the matching request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    //获取权限回调接口
    @PermissionSuccess(requestCode = 100)
    public void onStoragePermissionGranted() {
        TYLog.e("授权", "OK");
    }

    @PermissionFail(requestCode = 100)
    public void onStoragePermissionDenied() {
        showShortToast("相册数据读取权限被拒绝,请去设置中打开");
    }

    /**
     * Sends works_id and match_step; the reply arrives in onNext tagged MATCH_DETAIL.
     */
    private void getData() {
        HashMap<String, String> body = new HashMap<>();
        body.put("works_id", workId);
        body.put("match_step", stepType);
        HTTPHelper.getInstance().getWorksDetail(body, RequestAction.MATCH_DETAIL, this);
    }

    @Override
    public void initView() {
        super.initView();
        navigation_bar = $(R.id.navigation_bar);
        iv_cover = $(R.id.iv_cover);
        recycler_view = $(R.id.recycler_view);
        tv_info = $(R.id.tv_info);
        ll_images = $(R.id.ll_images);
        et_title = $(R.id.et_title);
        et_des = $(R.id.et_des);
        tv_add = $(R.id.tv_add);
        et_team = $(R.id.et_team);
        videoView = $(R.id.videoView);
        tv_ok = $(R.id.tv_ok);
        ll_bianhao = $(R.id.ll_bianhao);
        tv_bianhao = $(R.id.tv_bianhao);
        ll_bianhao.setVisibility(View.VISIBLE);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
    }

    /**
     * Only used for image works. It creates a fresh workImages list and adapter on each call and
     * shows them in a three-column grid, so it must run before any rows are added.
     */
    void initRecyclerView() {
        if (projType == TYPE_IMAGES) {
            recycler_view.setVisibility(View.VISIBLE);
            recycler_view.setHasFixedSize(true);
            recycler_view.setNestedScrollingEnabled(false);
            workImages = new ArrayList<>();
            imagesAdapter = new ImagesAddAdapter(workImages);
            recycler_view.setLayoutManager(new GridLayoutManager(this, 3));
            recycler_view.setAdapter(imagesAdapter);
            imagesAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                    // In read-only mode it returns false, so the long press is not consumed and no
                    // delete dialog opens.
                    if (!isEdit) {
                        return false;
                    }
                    TYDialogAlert.showAlertDialog(MyWorkEditActivity.this,
                            "",
                            "确认这张图片删除？",
                            "取消",
                            "删除",
                            true,
                            new TYDialogAlert.AlertDialogBtnClickListener() {
                                @Override
                                public void clickPositive() {
                                }

                                @Override
                                public void clickNegative() {
                                    // The delete action sits in clickNegative because "删除" is
                                    // passed as the second button. The placeholder row is skipped.
                                    // The same position is removed from ossList, which relies on
                                    // both lists holding items in the same order with the
                                    // placeholder last. Example: workImages [a, b, ADD] and
                                    // ossList [a, b]; deleting position 1 leaves [a, ADD] and [a].
                                    if (!workImages.get(position).getPath().equals(ImagesAddAdapter.TAG_ADDPIC)) {
                                        workImages.remove(position);
                                        ossList.remove(position);
                                        notifyAdapter();
                                    }
                                }
                            }
                    );
                    return true;
                }
            });
            imagesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping the placeholder opens the image picker unless nine items already
                    // exist. Tapping any other row previews it, passing http URLs as strings and
                    // local paths as a Uri.
                    if (ImagesAddAdapter.TAG_ADDPIC.equals(workImages.get(position).getPath())) {
                        if (ossList.size() >= 9) {
                            showShortToast("最多9张图");
                            return;
                        }
                        showPicker(PHOTO_IMAGES);
                    } else {
                        if (workImages.get(position).getPath().startsWith("http")) {
                            new PopupImage(MyWorkEditActivity.this, workImages.get(position).getPath()).show(R.layout.activity_my_work_add);
                        } else {
                            new PopupImage(MyWorkEditActivity.this, Uri.parse(workImages.get(position).getPath())).show(R.layout.activity_my_work_add);
                        }
                    }
                }
            });
        }
    }

    /**
     * In edit mode it keeps at most nine photo rows and a trailing add placeholder while below
     * nine. Example: with 8 images plus ADD, picking one inserts it before ADD, giving 10 rows,
     * and remove(9) drops the ADD row. An empty list gets only ADD. A list whose last row is a
     * photo gets ADD appended. Read-only lists are left as they are.
     */
    void notifyAdapter() {
        if (isEdit) {
            if (workImages.size() > 9) {
                workImages.remove(9);
            } else if (workImages.size() == 0) {
                Photo photo = new Photo();
                photo.setPath(ImagesAddAdapter.TAG_ADDPIC);
                workImages.add(photo);
            } else if (!workImages.get(workImages.size() - 1).getPath().equals(ImagesAddAdapter.TAG_ADDPIC)) {
                Photo photo = new Photo();
                photo.setPath(ImagesAddAdapter.TAG_ADDPIC);
                workImages.add(photo);
            }
        }
        imagesAdapter.notifyDataSetChanged();
    }


    @Override
    public void initListener() {
        super.initListener();
        iv_cover.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    /**
     * Uploads run as a chain: each success appends its URL, advances index and starts the next
     * upload, so the order of ossListed follows ossList. It expects ossList to be non-empty, which
     * the submit check ensures. After the last item the cover is uploaded if coverUrl is set.
     * Otherwise the cover is derived from the first uploaded URL; for video, the OSS video
     * snapshot processing parameter asks for a frame of the uploaded video.
     */
    private void ossUploadAll() {
        ossUpload(ossList.get(index), new onFinishUploadListener() {
            @Override
            public void onSuccess(String url) {
                ossListed.add(url);
                index++;
                if (index < ossList.size()) {
                    ossUploadAll();
                } else {
                    if (!coverUrl.isEmpty()) {
                        ossUpload(coverUrl, new onFinishUploadListener() {
                            @Override
                            public void onSuccess(String coverUrled) {
                                MyWorkEditActivity.this.coverUrled = coverUrled;
                                upLoadWork();
                            }
                        });
                    } else {
                        if (projType == TYPE_VIDEO) {
                            MyWorkEditActivity.this.coverUrled = ossListed.get(0) + "?x-oss-process=video/snapshot,t_10000,m_fast";
                        } else {
                            MyWorkEditActivity.this.coverUrled = ossListed.get(0);
                        }
                        upLoadWork();
                    }
                }
            }
        });
    }


    /**
     * Paths that already start with http are returned at once without uploading, so items loaded
     * from the server are reused. Local paths go through OSSUtils, and the result is posted to the
     * UI thread because the listener goes on to update views and send requests.
     */
    void ossUpload(String path, final onFinishUploadListener listener) {
        if (path.startsWith("http")) {
            listener.onSuccess(path);
            return;
        }
        OSSUtils.getInstance().uploadByPath(path, new OSSUtils.onPhotoUploadListener() {
            @Override
            public void onSuccess(final String imageUrl) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(imageUrl);
                    }
                });
            }

            @Override
            public void onError() {
                // On failure the loading view is hidden and the error shown; the listener is never
                // called, so the chain stops and nothing is submitted.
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

    /**
     * Only a success callback exists; failures are handled inside ossUpload.
     */
    interface onFinishUploadListener {
        void onSuccess(String url);
    }

    /**
     * The pick callback depends on type. In cover mode the first photo becomes coverUrl and the
     * preview. In images mode each photo is inserted just before the last row, the ADD
     * placeholder, and appended to ossList, keeping both lists aligned; if no cover is set yet,
     * the first grid row becomes the cover.
     */
    void showPicker(final int type) {
        picker = new TYPhotoPicker(this, new TYPhotoPicker.onPickPhotosListener() {
            @Override
            public void onPickPhotos(ArrayList<Photo> photos) {
                if (photos.size() > 0) {
                    if (type == PHOTO_COVER) {
                        Photo photo = photos.get(0);
                        iv_cover.setImageURI(Uri.parse(photo.getPath()));
                        coverUrl = photo.getPath();
                    } else {
                        for (Photo photo : photos) {
                            workImages.add(workImages.size() - 1, photo);
                            ossList.add(photo.getPath());
                        }
                        if (coverUrl.isEmpty()) {
                            coverUrl = workImages.get(0).getPath();
                            iv_cover.setImageURI(Uri.parse(coverUrl));
                        }
                        notifyAdapter();
                    }
                }
            }
        });
        // Option 0 opens the album and any other option opens the camera.
        ArrayList<String> types = new ArrayList<String>() {
            {
                add("从相册中选择");
                add("拍照");
            }
        };
        dialogSheet = new TYDialogSheet.Builder(this)
                .setTitle(type == PHOTO_COVER ? "上传封面" : "上传作品")
                .setItems(types, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {
                            // The album limit is 1 for the cover, otherwise the free slots; with 6
                            // items in ossList it allows 3 more.
                            picker.selectPictures(type == PHOTO_COVER ? 1 : (9 - ossList.size()));
                        } else {
                            // Camera shots are written under FileUtils.MediaPath with a
                            // timestamped .jpg name.
                            String path = FileUtils.MediaPath + DateUtils.getCurrentTimestamps() + ".jpg";
                            picker.takePicture(path);
                        }
                        dialogSheet.dismiss();
                    }
                })
                .build();
        dialogSheet.show();
    }

    /**
     * Kept as a field so the item listener created inside showPicker can dismiss the sheet.
     */
    TYDialogSheet dialogSheet;

    /**
     * A chosen video replaces everything in ossList, starts playing from the local path, and
     * clears coverUrl so that submit takes the cover from the uploaded video. The preview
     * thumbnail is the sync frame closest to time 1 (microseconds), read through
     * MediaMetadataRetriever.
     */
    void videoPicker() {
        picker = new TYPhotoPicker(this, new TYPhotoPicker.onPickPhotosListener() {
            @Override
            public void onPickPhotos(ArrayList<Photo> photos) {
                if (photos.size() > 0) {
                    Photo photo = photos.get(0);
                    String path = photo.getPath();
                    ossList.clear();
                    ossList.add(path);
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setUp(path);
                    videoView.setControlPanel(new ControlPanel(MyWorkEditActivity.this));
                    coverUrl = "";
                    //获取视频的缩略图
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(path);
                    Bitmap bitmap = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    // release() is wrapped because it can declare IOException; a failure there
                    // does not stop the thumbnail from being shown.
                    try {
                        media.release();
                    } catch (IOException ignored) {
                    }
                    iv_cover.setImageBitmap(bitmap);
                }
            }
        });
        picker.selectVideos(1);
    }

    /**
     * Builds "source" as a JSON array of {"url": ...} objects in ossListed order, for example
     * [{"url":"a"},{"url":"b"}]. It needs detail from the MATCH_DETAIL response, and title, des
     * and teams as captured on submit.
     */
    private void upLoadWork() {
        List<HashMap<String, String>> array = new ArrayList<>();
        for (String url : ossListed) {
            HashMap<String, String> item = new HashMap<>();
            item.put("url", url);
            array.add(item);
        }
        String source = new Gson().toJson(array);

        HashMap<String, String> body = new HashMap<>();
        body.put("user_id", User.getInstance().getUserId());//用户ID
        body.put("children_id", detail.getChildren_id());//孩子ID
        body.put("group_id", detail.getGroup_id() + "");//组别
        body.put("type_id", detail.getType_id() + ""); //分类id
        body.put("project_id", detail.getProject_id() + ""); //项目id
        body.put("oss_type", projType == TYPE_VIDEO ? "video" : "images"); //图片视频状态
        body.put("titles", title); //作品名字
        body.put("summary", des); //描述
        body.put("teams", teams); //团队
        body.put("images", coverUrled); //封面
        body.put("source", source); //作品url数组
        body.put("works_id", workId); //作品ID

        // The project item fields are sent only when a non-empty project_item_id was passed in.
        if (!project_item_id.isEmpty()) {
            body.put("project_item_id", project_item_id);
            body.put("project_item_alias", project_item_alias);
        }
        HTTPHelper.getInstance().uploadWorks(body, RequestAction.MATCH_UPLOAD, this);
    }

    @Override
    public void onBackPressed() {
        // The player is given the first chance to handle back; the activity closes only if the
        // player does not consume it.
        if (MediaPlayerManager.instance().backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback when the screen leaves the foreground.
        MediaPlayerManager.instance().pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player tied to this activity so it does not outlive the screen.
        MediaPlayerManager.instance().releasePlayerAndView(this);
    }


    //网络回调************************************************************************************************

    @Override
    public void onError(int requstCode) {
        // Used for any failed request, detail or upload: it shows the error and clears the loading
        // view.
        showShortToast(getResources().getString(R.string.http_error));
        hidenLoading();
    }

    @Override
    public void onStart(int requstCode) {

    }

    @Override
    public void onCompleted(int requstCode) {

    }

    @Override
    public void onNext(IModel iModel, int requstCode) {
        if (requstCode == RequestAction.MATCH_DETAIL) {
            MatchWorkDetailModel matchWorkDetailModel = (MatchWorkDetailModel) iModel;
            // Fills the form from the detail, including the cover, which is shown through Glide
            // from its URL.
            detail = matchWorkDetailModel.getData().getDetail();
            tv_info.setText(detail.getProject_name() + "/" + detail.getGroup_name() + "/" + childName + "  " + "的作品内容");
            et_title.setText(detail.getTitles());
            et_des.setText(detail.getSummary());
            et_team.setText(detail.getTeams());
            coverUrl = detail.getImages();
            Glide.with(this).load(coverUrl).into(iv_cover);
            if (!"images".equals(detail.getOss_type())) {
                projType = TYPE_VIDEO;
                // For video works the add button is shown only in edit mode; there it lets the
                // user pick a replacement video.
                if (isEdit) {
                    tv_add.setVisibility(View.VISIBLE);
                }
            }
            if (projType == TYPE_VIDEO) {
                videoView.setVisibility(View.VISIBLE);
                // A video work uses only the first source entry; its URL goes into ossList so an
                // unchanged video is passed through again on submit.
                MatchWorkDetailModel.DataBean.SourceBean sourceBean = matchWorkDetailModel.getData().getSource().get(0);
                String source_url = sourceBean.getSource_url();
                ossList.add(source_url);
                videoView.setUp(source_url);
                videoView.setControlPanel(new ControlPanel(this));
            } else {
                // The grid is built only now, after projType is known. Each source URL becomes a
                // grid row and an ossList entry, and notifyAdapter then adds the placeholder in
                // edit mode.
                initRecyclerView();
                for (MatchWorkDetailModel.DataBean.SourceBean sourceBean : matchWorkDetailModel.getData().getSource()) {
                    Photo photo = new Photo();
                    photo.setPath(sourceBean.getSource_url());
                    workImages.add(photo);
                    ossList.add(sourceBean.getSource_url());
                }
                notifyAdapter();
            }
        }
        if (requstCode == RequestAction.MATCH_UPLOAD) {
            // Handles the submit reply: the refresh event is sent only for code 200, but the
            // server message is shown either way, and the first button closes the screen.
            hidenLoading();
            final BEYModel beyModel = (BEYModel) iModel;
            if (beyModel.getCode() == 200) {
                sendEvent(new EventMessage(EventAction.MATCH_REFRESH, null));
            }
            TYDialogAlert.showAlertDialog(this,
                    "提示",
                    beyModel.getMessage(),
                    "确定",
                    "取消",
                    false,
                    new TYDialogAlert.AlertDialogBtnClickListener() {
                        @Override
                        public void clickPositive() {
                            finish();
                        }

                        @Override
                        public void clickNegative() {

                        }
                    }
            );
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cover: //更改封面
                showPicker(PHOTO_COVER);
                break;

            case R.id.tv_add: //添加
                if (projType == TYPE_VIDEO) {
                    videoPicker();
                } else {
                    // The limit is checked against ossList, which counts real items only and never
                    // the placeholder.
                    if (ossList.size() >= 9) {
                        showShortToast("最多9张图");
                        return;
                    }
                    showPicker(PHOTO_IMAGES);
                }
                break;

            case R.id.tv_ok: //提交作品

                // The fields are read at submit time and kept in fields for upLoadWork, which runs
                // later, after the uploads.
                title = et_title.getText().toString();
                des = et_des.getText().toString();
                teams = et_team.getText().toString();

                if (title.isEmpty()) {
                    showShortToast("请输入作品名称");
                    return;
                }
                // Submit needs at least one image or a video.
                if (ossList.size() == 0) {
                    showShortToast("请添加作品");
                    return;
                }
                // Clears the results of any earlier attempt so that a retry does not send
                // duplicate URLs, and restarts the chain at the first item.
                ossListed.clear();
                index = 0;
                showLoading("正在上传");
                ossUploadAll();
                break;

        }
    }
}
