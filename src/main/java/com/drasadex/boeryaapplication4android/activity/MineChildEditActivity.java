/*
 * Edits one existing child record that the list screen passes in through the launching Intent. The
 * Child is read in onCreate and used to fill the form in initValidata. Sex, allergy and religion
 * are chosen from bottom dialog sheets, and the birthday comes from a date picker. Save, delete
 * and avatar upload go through HTTPHelper with this activity as the result listener, and replies
 * arrive in onStart, onNext, onCompleted and onError, told apart by their RequestAction tag. A
 * successful edit or delete broadcasts CHILDREN_REFRESH and closes the screen, while an avatar
 * change broadcasts the event and keeps the screen open.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.hai.mediapicker.entity.Photo;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.utils.DateUtils;
import com.ty.baselibrary.utils.DensityUtil;
import com.ty.baselibrary.utils.FileUtils;
import com.ty.baselibrary.utils.TYPhotoPicker;
import com.ty.baselibrary.widget.RoundAngleImageView;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.bean.Child;
import com.drasadex.boeryaapplication4android.dialog.TYDialogAlert;
import com.drasadex.boeryaapplication4android.dialog.TYDialogSheet;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.utils.OSSUtils;
import com.drasadex.boeryaapplication4android.views.TYNavigationView;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MineChildEditActivity extends BEYActivity implements View.OnClickListener, TYNavigationView.TYNavigationViewRightOnClickLister, ResultSubscriber.OnResultListener {
    TYNavigationView nav;//标题栏
    LinearLayout ll_icon;//点击更换头像
    RoundAngleImageView iv_icon;//子女头像
    EditText et_name,
            et_school,
            et_id_card,
            et_address,
            et_height,
            et_weight,
            et_sex,
            et_allergy,
            et_religion,
            et_city,
            et_class;//班级
    TextView tv_birthday;
    Button btn_save;
    LinearLayout ll_birth;//点击显示生日选择
    LinearLayout ll_record;//进入健康记录

    /**
     * Intent extra key under which MineChildrenActivity passes the selected Child as a
     * Serializable.
     */
    public static String CHILD = "CHILD";
    /**
     * Set once in onCreate from the CHILD extra and dereferenced throughout, so the extra must be
     * present when this screen is launched.
     */
    Child child;
    /**
     * Shared by the avatar, sex, allergy and religion pickers: each builds a new sheet and
     * overwrites this field, and the item listener dismisses whichever sheet is current.
     */
    TYDialogSheet dialogSheet;
    /**
     * Created on the first avatar change and reused after that, so its pick listener is registered
     * only once.
     */
    TYPhotoPicker picker;

    private Calendar calendar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0,true,true);
        setContentView(R.layout.activity_mine_child_add);
        Intent intent = getIntent();
        // The cast holds because MineChildrenActivity puts a Child under this key.
        child = (Child) intent.getSerializableExtra(CHILD);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        nav = $(R.id.nav);
        ll_icon = $(R.id.ll_icon);
        iv_icon = $(R.id.iv_icon);
        et_name = $(R.id.et_name);
        et_school = $(R.id.et_school);
        et_id_card = $(R.id.et_id_card);
        tv_birthday = $(R.id.tv_birthday);
        et_address = $(R.id.et_address);
        et_height = $(R.id.et_height);
        et_weight = $(R.id.et_weight);
        et_sex = $(R.id.et_sex);
        et_allergy = $(R.id.et_allergy);
        et_religion = $(R.id.et_religion);
        btn_save = $(R.id.btn_save);
        ll_birth = $(R.id.ll_birth);
        ll_record = $(R.id.ll_record);
        et_city = $(R.id.et_city);
        et_class = $(R.id.et_class);

        // The layout is shared with adding a child; the health-record row is shown here because an
        // existing child has a children_id to open records with.
        ll_record.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        super.initListener();
        nav.setTyNavigationViewRightOnClickLister(this);
        ll_icon.setOnClickListener(this);
        et_sex.setOnClickListener(this);
        et_allergy.setOnClickListener(this);
        et_religion.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        ll_birth.setOnClickListener(this);
        ll_record.setOnClickListener(this);
    }

    @Override
    public void initValidata() {
        super.initValidata();
        nav.setTitleViewText("子女信息编辑");
        nav.setRightButtonText("删除");
        nav.setRightButtonTextColor(Color.parseColor("#323232"));
        // The size is passed in pixels, converted from 15dp for the current screen density.
        nav.setRightButtonTextSize(DensityUtil.dip2px(this,15));

        Glide.with(this)
                .load(child.getSource_url())
                .placeholder(R.mipmap.personalcenter_img_avatar_default)
                .into(iv_icon);
        et_name.setText(child.getChildren_name());
        et_school.setText(child.getSchool_name());
        et_city.setText(child.getAreafrom());
        et_class.setText(child.getClassroom());
        et_id_card.setText(child.getIdentity_number());
        tv_birthday.setText(child.getBirthday());
        et_address.setText(child.getAddress());
        et_height.setText(child.getFigure_height());
        et_weight.setText(child.getFigure_weight());
        et_sex.setText(child.getSex());
        // The server codes allergy as "0" for none, so "0" shows 无 and any other value shows 有;
        // saveChild maps the text back the same way.
        et_allergy.setText(child.getAllergy().equals("0")?"无":"有");
        et_religion.setText(child.getReligion().equals("0")?"无":"有");

        calendar = Calendar.getInstance(Locale.CHINA);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_icon:
                changeIcon();
                break;
            case R.id.et_sex:
                selectSex();
                break;
            case R.id.et_allergy:
                selectAllergy();
                break;
            case R.id.et_religion:
                selectReligion();
                break;
            case R.id.btn_save:
                saveChild();
                sendEvent(new EventMessage(EventAction.CHILDREN_REFRESH,null));
                break;
            case R.id.ll_birth:
                //显示日期选择器
                showDatePickDialog();
                break;
            case R.id.ll_record:
                //查看学生健康档案
                Intent intent = new Intent(this,ChildRecordActivity.class);
                // ChildRecordActivity receives only the id under "CHILD_ID", not the whole Child.
                intent.putExtra("CHILD_ID",child.getChildren_id());
                startNewActivityNoramlWithIntent(intent);
                break;
        }
    }

    private void showDatePickDialog() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The selectable range runs from 1 January 2000 up to the current moment, because endDate
        // keeps the time it was created.
        startDate.set(2000, Calendar.JANUARY, 1);
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Date.getYear counts from 1900 and getMonth counts from 0, so 5 March 2012
                // becomes "2012-3-5" with no zero padding; saveChild sends this text unchanged as
                // birthday.
                tv_birthday.setText((date.getYear() + 1900) + "-" + (date.getMonth() + 1) + "-" + date.getDate());
            }
        }).setRangDate(startDate, endDate)
                .build()
                .show();
    }

    @Override
    public void onClickRightBar() {
        //删除子女
        deleteChild();
    }

    /**
     * Asks whether to use the album or the camera, uploads the chosen photo to OSS, shows the
     * returned url and then reports it to the server under the ADD_ICON tag.
     */
    void changeIcon(){
        //弹出选择方式
        if (picker == null){
            picker = new TYPhotoPicker(this, new TYPhotoPicker.onPickPhotosListener() {
                @Override
                public void onPickPhotos(ArrayList<Photo> photos) {
                    // Only the first photo is used, which matches the album request for a single
                    // picture.
                    if (photos.size()>0){
                        Photo photo  = photos.get(0);
                        //上传到OSS，返回图片url
                        OSSUtils.getInstance().uploadPhoto(photo, new OSSUtils.onPhotoUploadListener() {
                            @Override
                            public void onSuccess(final String url) {
                                //设置头像
                                //上传更新给服务器
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Glide.with(MineChildEditActivity.this).load(url).into(iv_icon);
                                        showShortToast("图片保存成功");
                                        // Only the avatar url is sent here; the rest of the form
                                        // is not saved until the save button is pressed.
                                        HTTPHelper.getInstance().addIcon(child.getChildren_id(),url,RequestAction.ADD_ICON,MineChildEditActivity.this);
                                    }
                                });
                            }

                            @Override
                            public void onError() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showShortToast("图片保存失败");
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
        //选择相册或拍照
        List<String> items = new ArrayList<String>(){{
            add("从相册中选择");
            add("拍照");
        }};
        dialogSheet = new TYDialogSheet.Builder(this).setTitle("更换头像").setItems(items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0){
                    picker.selectPictures(1);
                }else{
                    // Each photo gets a new file path built from the media folder and the current
                    // timestamp, so earlier shots are not overwritten.
                    String imageUrl = FileUtils.MediaPath+ DateUtils.getCurrentTimestamps()+".jpg";
                    picker.takePicture(imageUrl);
                }
                // The sheet is dismissed after either choice, whatever the picker then does.
                dialogSheet.dismiss();
            }
        }).build();
        dialogSheet.show();
    }

    void selectSex(){
        // The listener reads items by position, so the text written to the field is always the
        // label that was tapped.
        List<String> items = new ArrayList<String>(){{
            add("男");
            add("女");
        }};
        dialogSheet = new TYDialogSheet.Builder(this).setTitle("请选择子女性别").setItems(items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_sex.setText(items.get(position));
                dialogSheet.dismiss();
            }
        }).build();
        dialogSheet.show();
    }

    void selectAllergy(){
        List<String> items = new ArrayList<String>(){{
            add("无");
            add("有");
        }};
        dialogSheet = new TYDialogSheet.Builder(this).setTitle("请选择子女是否有过敏史").setItems(items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the label 无 or 有, which saveChild turns into "0" or "1".
                et_allergy.setText(items.get(position));
                dialogSheet.dismiss();
            }
        }).build();
        dialogSheet.show();
    }

    void selectReligion(){
        List<String> items = new ArrayList<String>(){{
            add("无");
            add("有");
        }};
        dialogSheet = new TYDialogSheet.Builder(this).setTitle("请选择子女是否有宗教信仰").setItems(items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_religion.setText(items.get(position));
                dialogSheet.dismiss();
            }
        }).build();
        dialogSheet.show();
    }

    /**
     * Checks the required fields in order: name, sex, birthday, school, district and class. The
     * first empty one shows a toast and stops the save. ID card, address, height and weight are
     * optional and are sent as typed, even when empty.
     */
    void saveChild(){
        String name = et_name.getText().toString();
        if (name.isEmpty()){
            showShortToast("请输入子女姓名");
            return;
        }
        String sex = et_sex.getText().toString();
        if (sex.isEmpty()){
            showShortToast("请选择性别");
            return;
        }
        String idcard = et_id_card.getText().toString();
        //生日不允许为空
        String birthday = tv_birthday.getText().toString();
        if (birthday.isEmpty()){
            showShortToast("请输入子女生日");
            return;
        }
        String school = et_school.getText().toString();
        //学校不允许为空
        if (school.isEmpty()){
            showShortToast("请输入子女在读学校");
            return;
        }
        String city = et_city.getText().toString();
        if (city.isEmpty()){
            showShortToast("请输入区属");
            return;
        }
        String classroom = et_class.getText().toString();
        if (classroom.isEmpty()){
            showShortToast("请输入子女班级");
            return;
        }
        String address = et_address.getText().toString();
        String height = et_height.getText().toString();
        String weight = et_weight.getText().toString();
        String allergy = et_allergy.getText().toString();
        String religion = et_religion.getText().toString();

        HashMap<String, String> params = new HashMap<>();
        // children_id selects the record to update, and customer_id ties the request to the
        // logged-in user.
        params.put("children_id",child.getChildren_id());
        params.put("customer_id", User.getInstance().getUserId());
        params.put("children_name",name);
        params.put("school_name",school);
        params.put("identity_number",idcard);
        params.put("figure_height",height);
        params.put("figure_weight",weight);
        params.put("areafrom",city);
        params.put("classroom",classroom);
        params.put("sex",sex);
        params.put("birthday",birthday);
        // Reverses the display mapping: 无 becomes "0" and anything else becomes "1", so a field
        // that was never touched still sends its loaded value.
        params.put("allergy",allergy.equals("无")?"0":"1");
        params.put("Religion",religion.equals("无")?"0":"1");
        params.put("address",address);

        // The result comes back in onNext under EDIT_CHILD, where success closes the screen.
        HTTPHelper.getInstance().editChild(params,RequestAction.EDIT_CHILD,this);
    }

    /**
     * 删除子女
     */
    void deleteChild(){
        // Only the positive button sends the delete request; cancelling does nothing and leaves
        // the screen open.
        TYDialogAlert.showAlertDialog(this, "删除子女", "是否确认删除该子女", "确认", "取消", true, new TYDialogAlert.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {
                HTTPHelper.getInstance().deleteChild(child.getChildren_id(),RequestAction.DELETE_CHILD,MineChildEditActivity.this);
            }

            @Override
            public void clickNegative() {

            }
        });
    }

    @Override
    public void onStart(int tag) {
        // Avatar upload and edit share the saving message; any other tag shows no loading
        // indicator, and onCompleted hides it for every tag.
        if (tag == RequestAction.EDIT_CHILD || tag == RequestAction.ADD_ICON){
            showLoading("正在保存...");
        }else if(tag == RequestAction.DELETE_CHILD){
            showLoading("正在删除");
        }
    }

    @Override
    public void onCompleted(int tag) {
        hidenLoading();
    }

    @Override
    public void onError(int tag) {
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel model, int tag) {
        // Each branch casts to BEYModel and acts only when handleHttpData accepts the reply;
        // otherwise nothing more happens here.
        if (tag == RequestAction.DELETE_CHILD){
            BEYModel beyModel = (BEYModel) model;
            if (handleHttpData(beyModel)){
                //发送通知刷新子女列表
                //提示删除成功
                showShortToast("删除子女成功");
                sendEvent(new EventMessage(EventAction.CHILDREN_REFRESH,null));
                // Delete and edit close this screen after the refresh event, so the list reloads
                // while returning to it.
                finish(MineChildEditActivity.this);
            }
        }else if (tag == RequestAction.EDIT_CHILD){
            BEYModel beyModel = (BEYModel) model;
            if (handleHttpData(beyModel)){
                //发送通知刷新子女列表
                showShortToast("子女信息编辑成功");
                sendEvent(new EventMessage(EventAction.CHILDREN_REFRESH,null));
                finish(MineChildEditActivity.this);
            }
        }else if(tag == RequestAction.ADD_ICON){
            BEYModel beyModel = (BEYModel) model;
            // An avatar change keeps the screen open so the user can go on editing, and only
            // notifies the list.
            if (handleHttpData(beyModel)){
                showShortToast("子女头像编辑成功");
                //通知子女列表刷新
                sendEvent(new EventMessage(EventAction.CHILDREN_REFRESH,null));
            }
        }
    }
}
