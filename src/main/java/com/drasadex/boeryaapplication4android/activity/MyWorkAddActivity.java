/*
 * Screen for adding a work (a set of up to nine images, or one video, plus a title, a description,
 * a team text and a cover) to the project item passed in as a Child, and submitting it. Picked
 * images go into workImages for the grid and, in the same order, into ossList as local paths. On
 * submit, ossUploadAll uploads each path one after another to object storage and collects the
 * returned URLs in ossListed. It then uploads or derives the cover into coverUrled, and upLoadWork
 * posts everything. The server reply comes back through onNext or onError, since the activity is
 * its own result listener.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.Manifest;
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
import com.drasadex.boeryaapplication4android.bean.Child;
import com.drasadex.boeryaapplication4android.dialog.TYDialogAlert;
import com.drasadex.boeryaapplication4android.dialog.TYDialogSheet;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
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

public class MyWorkAddActivity extends BEYActivity implements ResultSubscriber.OnResultListener, View.OnClickListener {
    TYNavigationView navigation_bar;
    ImageView       iv_cover;
    LinearLayout    ll_images;
    TextView        tv_info;
    private RecyclerView recycler_view;
    EditText        et_title;
    EditText        et_des;
    TextView        tv_add;
    EditText        et_team;
    VideoView       videoView;
    TextView        tv_ok;
    LinearLayout    ll_bianhao;

    private List<Photo> workImages;
    TYPhotoPicker picker;
    TYDialogSheet dialogSheet;
    private ImagesAddAdapter    imagesAdapter;
    /**
     * PHOTO_COVER and PHOTO_IMAGES tell showPicker whether a pick replaces the cover or adds to
     * the work images; TYPE_IMAGES and TYPE_VIDEO are the two values of projType.
     */
    static int PHOTO_COVER  = 0;
    static int PHOTO_IMAGES = 1;
    static int TYPE_IMAGES  = 4;
    static int TYPE_VIDEO   = 3;
    int        projType     = TYPE_IMAGES;
    private Child child;
    private String project_item_alias;
    /**
     * coverUrl holds the local path of the chosen cover, with an empty string meaning none;
     * coverUrled receives its uploaded URL, or the URL derived from the first upload.
     */
    String coverUrl="", coverUrled ="";
    /**
     * Local paths to upload, kept in the same order as workImages without the trailing add tile,
     * so a grid position is also an index here.
     */
    List<String> ossList = new ArrayList<>();
    /**
     * Uploaded URLs in upload order. They are filled by the ossUploadAll chain and read by
     * upLoadWork.
     */
    List<String> ossListed =new ArrayList<>();
    private String title;
    private String des;
    private String des_team;
    /**
     * Position in ossList of the file being uploaded; reset to zero on every submit.
     */
    private int index;
    private View.OnLongClickListener longClickListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0,true,true);
        setContentView(R.layout.activity_my_work_add);
        init();
        // The numbering row is never shown on this screen.
        ll_bianhao.setVisibility(View.GONE);
        // The Child extra is required; every later step reads its ids and names.
        child = (Child) getIntent().getSerializableExtra("info");
        tv_info.setText("请为:  "+child.getProject_name()+"/"+child.getGroup_name()+"/"+child.getChildren_name()+"  上传作品内容");
        // Video projects use the tv_add button to pick a single video instead of the image grid.
        if ("video".equals(child.getProject_type())) {//视频的只需展示部分row
            projType = TYPE_VIDEO;
            tv_add.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }
        // Request code 100 must match the @PermissionSuccess and @PermissionFail handlers below.
        PermissionGen
                .with(this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets PermissionGen call the method annotated with the matching
        // request code.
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


    @Override
    public void initView() {
        super.initView();
        navigation_bar = (TYNavigationView) $(R.id.navigation_bar);
        iv_cover       = (ImageView)        $(R.id.iv_cover);
        tv_info        = (TextView)         $(R.id.tv_info);
        ll_images      = (LinearLayout)     $(R.id.ll_images);
        recycler_view  = (RecyclerView)     $(R.id.recycler_view);
        et_title       = (EditText)         $(R.id.et_title);
        et_des         = (EditText)         $(R.id.et_des);
        tv_add         = (TextView)         $(R.id.tv_add);
        et_team        = (EditText)         $(R.id.et_team);
        videoView      = (VideoView)        $(R.id.videoView);
        tv_ok          = (TextView)         $(R.id.tv_ok);
        ll_bianhao     = (LinearLayout)     $(R.id.ll_bianhao);
    }


    /**
     * Keeps the grid's trailing add tile right after a change. With nine photos plus the tile
     * (size 10), index 9, the tile, is removed, so no more can be added. When the list is empty,
     * the tile is put back. Otherwise the tile is appended if the last item is a real photo, for
     * example after deleting one of nine photos.
     */
    void notifyAdapter(){
        if (workImages.size() > 9){
            workImages.remove(9);
        }else if (workImages.size() == 0){
            Photo photo = new Photo();
            photo.setPath(ImagesAddAdapter.TAG_ADDPIC);
            workImages.add(photo);
        }else {
            if (!workImages.get(workImages.size()-1).getPath().equals(ImagesAddAdapter.TAG_ADDPIC)){
                Photo photo = new Photo();
                photo.setPath(ImagesAddAdapter.TAG_ADDPIC);
                workImages.add(photo);
            }
        }
        imagesAdapter.notifyDataSetChanged();
    }
    @Override
    public void initAdapter() {
        super.initAdapter();
        // Only the image mode builds the grid; it starts with just the add tile.
        if (projType == TYPE_IMAGES) {
            recycler_view.setVisibility(View.VISIBLE);
            recycler_view.setHasFixedSize(true);
            recycler_view.setNestedScrollingEnabled(false);
            workImages = new ArrayList<Photo>();
            Photo photo = new Photo();
            photo.setPath(ImagesAddAdapter.TAG_ADDPIC);
            workImages.add(photo);
            imagesAdapter = new ImagesAddAdapter(workImages);
            // Three columns per row.
            recycler_view.setLayoutManager(new GridLayoutManager(this, 3));
            recycler_view.setAdapter(imagesAdapter);
            imagesAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                    TYDialogAlert.showAlertDialog(MyWorkAddActivity.this, "", "确认这张图片删除？", "取消", "删除", true, new TYDialogAlert.AlertDialogBtnClickListener() {
                        @Override
                        public void clickPositive() {
                        }

                        @Override
                        public void clickNegative() {
                            // The removal runs from clickNegative. A long press on the add tile is
                            // ignored, because it has no matching ossList entry.
                            if (workImages.get(position).getPath().equals(ImagesAddAdapter.TAG_ADDPIC)){
                                return;
                            }
                            workImages.remove(position);
                            // The same position is removed from both lists; this relies on both
                            // keeping the same order.
                            ossList.remove(position);
                            notifyAdapter();
                        }
                    });
                    return true;
                }
            });
            imagesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap on the add tile opens the picker unless nine images are already held;
                    // a tap on a photo shows it enlarged.
                    if(ImagesAddAdapter.TAG_ADDPIC.equals( workImages.get(position).getPath())) {
                        if (ossList.size()>=9){
                            showShortToast("最多9张图");
                            return;
                        }
                        showPicker(PHOTO_IMAGES);
                    }else {
                        new PopupImage(MyWorkAddActivity.this, Uri.parse(workImages.get(position).getPath())).show(R.layout.activity_my_work_add);//弹出大图
                    }
                }
            });
        }
    }



    @Override
    public void initListener() {
        super.initListener();
        iv_cover.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    /**
     * Callback for one finished upload, given the stored file's URL.
     */
    interface onFinishUploadListener {
        void onSuccess(String url);
    }

    //递归上传
    private void ossUploadAll() {
        // Uploads are chained: the next one starts only inside the previous success callback. This
        // keeps ossListed in ossList order. Example with three paths: index 0, 1 and 2 are
        // uploaded in turn, then index becomes 3, which equals the size, and the cover step runs.
        // ossList must not be empty, which the submit check ensures.
        ossUpload(ossList.get(index), new onFinishUploadListener() {
            @Override
            public void onSuccess(String url) {
                ossListed.add(url);
                index++;
                if (index < ossList.size()) {
                    ossUploadAll();
                } else {//上传封面
                    // A cover picked by the user, or defaulted to the first image, is uploaded as
                    // its own file even when it is one of the work images.
                    if (!coverUrl.isEmpty()) {//有封面
                        ossUpload(coverUrl, new onFinishUploadListener() {
                            @Override
                            public void onSuccess(String url) {
                                coverUrled = url;
                                upLoadWork();
                            }
                        });
                    } else {
                        if (projType == TYPE_VIDEO){
                            // With no cover for a video, the cover URL is the first uploaded URL
                            // with a storage-side video snapshot processing suffix appended.
                            coverUrled = ossListed.get(0) + "?x-oss-process=video/snapshot,t_10000,m_fast";
                        }else{
                            coverUrled = ossListed.get(0);
                        }
                        upLoadWork();
                    }
                }
            }
        });
    }

    void ossUpload(String filePath, final onFinishUploadListener listener) {
        // Both outcomes are posted to the UI thread, because the listeners touch views, dialogs
        // and the upload chain state.
        OSSUtils.getInstance().uploadByPath(filePath, new OSSUtils.onPhotoUploadListener() {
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
                // On failure the loading view is hidden and the error shown. The chain stops,
                // upLoadWork is not called, and the partly filled ossListed is cleared on the next
                // submit.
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
     * Builds a new picker for this request and stores it in a field so the sheet's item handler
     * can reach it. A sheet then lets the user choose between the album and the camera.
     */
    void showPicker(final int type){
         picker = new TYPhotoPicker(MyWorkAddActivity.this, new TYPhotoPicker.onPickPhotosListener() {
            @Override
            public void onPickPhotos(ArrayList<Photo> photos) {
                if (photos.size() > 0) {
                    // For the cover, only the first picked photo is used.
                    if (type == PHOTO_COVER) {
                        Photo photo = photos.get(0);
                        iv_cover.setImageURI(Uri.parse(photo.getPath()));
                        coverUrl = photo.getPath();
                    } else {
                        for (Photo photo : photos) {
                            // Each photo is inserted just before the add tile. For example, [A,
                            // ADD] plus B and C becomes [A, B, C, ADD].
                            workImages.add(workImages.size()-1,photo);
                            ossList.add(photo.getPath());
                        }
                        // When no cover is set, the first work image becomes the cover.
                        if (coverUrl.isEmpty()) {
                            coverUrl = workImages.get(0).getPath();
                            iv_cover.setImageURI(Uri.parse(coverUrl));
                        }
                            notifyAdapter();
                    }
                }
            }
        });
        ArrayList<String> items = new ArrayList<String>() {{
            add("从相册中选择");
            add("拍照");
        }};
        dialogSheet = new TYDialogSheet.Builder(this)
                .setTitle(type == PHOTO_COVER ? "上传封面" : "上传作品")
                .setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {
                            // The album allows one photo for the cover, or the remaining room for
                            // images; with four already held, up to five can be chosen.
                            picker.selectPictures(type == PHOTO_COVER ? 1 : 9 - ossList.size());
                        } else {
                            // Camera shots are saved under FileUtils.MediaPath, named by the
                            // current timestamp.
                            String savePath = FileUtils.MediaPath + DateUtils.getCurrentTimestamps() + ".jpg";
                            picker.takePicture(savePath);
                        }
                        dialogSheet.dismiss();
                    }
                }).build();
        dialogSheet.show();
    }

    void videoPicker(){
         picker = new TYPhotoPicker(this, new TYPhotoPicker.onPickPhotosListener() {
            @Override
            public void onPickPhotos(ArrayList<Photo> photos) {
                if (photos.size() > 0) {
                    Photo photo = photos.get(0);
                    String videoPath = photo.getPath();
                    // A new video replaces any earlier one, so ossList holds at most one entry in
                    // video mode.
                    ossList.clear();
                    ossList.add(videoPath);
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setUp(videoPath);
                    videoView.setControlPanel(new ControlPanel(MyWorkAddActivity.this));
                    // Clearing the cover makes the upload derive it from the video, unless a cover
                    // is picked again afterwards.
                    coverUrl = "";
       //获取视频封面
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(videoPath);
                    // The time is in microseconds, so this takes the sync frame nearest the start
                    // of the video as the preview image.
                    Bitmap bitmap = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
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

    private void upLoadWork() {
        // Turns the uploaded URLs into a JSON array of objects, for example ["u1","u2"] becomes
        // [{"url":"u1"},{"url":"u2"}].
        List<Map<String,String>> imagemap = new ArrayList<>();
        for (String url:ossListed){
            Map<String,String> item = new HashMap<String, String>();
            item.put("url",url);
            imagemap.add(item);
        }
        String images = new Gson().toJson(imagemap);
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id"   , User.getInstance().getUserId());
        params.put("children_id"   , child.getChildren_id());
        params.put("group_id"  , child.getGroup_id() + "");
        params.put("type_id"   , child.getType_id() + "");
        params.put("project_id", child.getProject_id() + "");
        params.put("oss_type"  , child.getProject_type() + "");
        // title, des and des_team were captured when submit was tapped, before the asynchronous
        // uploads started.
        params.put("titles"    , title);
        params.put("summary"   , des);
        params.put("teams"     , des_team);
        params.put("images"    , coverUrled);
        params.put("source"    , images);
        // The project item fields are sent only when the Child carries a non-empty item id.
        if (child.getProject_item_id()!=null && !child.getProject_item_id().isEmpty()){
            params.put("project_item_id",  child.getProject_item_id());
            params.put("project_item_alias"  ,  child.getProject_item_alias());
        }
        params.put("works_id"   , "");
        // The reply arrives through onNext or onError with RequestAction.MATCH_UPLOAD as its type.
        HTTPHelper.getInstance().uploadWorks(params, RequestAction.MATCH_UPLOAD,this);
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; when it reports the press as handled, the activity
        // stays open.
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
        // Releases the shared player instance tied to this activity.
        MediaPlayerManager.instance().releasePlayerAndView(this);
    }
    /**
     * 网络返回错误
     *
     * @param type 请求类型
     */
    @Override
    public void onError(int type) {
        // Any failed request hides the loading view and shows the generic network error.
        showShortToast(getResources().getString(R.string.http_error));
        hidenLoading();
    }

    /**
     * 网络请求成功
     *
     * @param iModel 数据对象
     * @param type   请求类型
     */
    @Override
    public void onNext(IModel iModel, int type) {
        switch (type){
            case RequestAction.MATCH_UPLOAD:
                hidenLoading();
                final BEYModel resultModel = (BEYModel)iModel;
                // Only code 200 broadcasts MATCH_REFRESH so other screens can reload. The server
                // message is shown in either case.
                if (resultModel.getCode()==200){
                    sendEvent(new EventMessage(EventAction.MATCH_REFRESH,null));
                }
                TYDialogAlert.showAlertDialog(this, "提示", resultModel.getMessage(), "确定", "取消", false, new TYDialogAlert.AlertDialogBtnClickListener() {
                    @Override
                    public void clickPositive() {
                        // The confirm button closes the screen, whatever the result code was.
                        finish();
                    }

                    @Override
                    public void clickNegative() {
                    }
                });
                break;
        }
    }

    /**
     * 网络请求完成
     *
     * @param type 请求类型
     */
    @Override
    public void onCompleted(int type) {
    }

    /**
     * 网络请求开始
     *
     * @param type 请求类型
     */
    @Override
    public void onStart(int type) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_cover:
                showPicker(PHOTO_COVER);
                break;
            case R.id.tv_add:
                if (projType == TYPE_VIDEO){
                    videoPicker();
                }else {
                    // The same nine-image cap as the grid's add tile.
                    if (ossList.size()>=9){
                        showShortToast("最多9张图");
                        return;
                    }
                    showPicker(PHOTO_IMAGES);
                }
                break;
            case R.id.tv_ok:
                // The form is read into fields because upLoadWork runs later, at the end of the
                // upload chain.
                title = et_title.getText().toString();
                des = et_des.getText().toString();
                des_team =  et_team.getText().toString();
                if (title.isEmpty()){
                    showShortToast("请填写作品名称");
                    return;
                }
                if (ossList.size()==0){
                    showShortToast("请添加作品");
                    return;
                }
                // Clearing the results and the index lets a retry after a failed upload start
                // again from the first file.
                ossListed.clear();
                index = 0;
                showLoading("正在上传");
                ossUploadAll();
                break;
        }

    }
}
