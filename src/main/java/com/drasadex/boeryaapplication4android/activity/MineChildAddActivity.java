/*
 * Collects a new child's profile from a form and submits it to the server, then optionally sends a
 * second request that attaches an avatar. Tapping the sex, allergy and religion fields opens
 * choice sheets, the birthday row opens a date picker, and the avatar row picks or shoots a photo
 * that is uploaded to object storage, with the resulting URL kept in iconUrl. On save, addChild
 * validates the required fields and posts the add request. onNext then either finishes, or, when
 * iconUrl is set, sends the avatar request using the new child's id. The ResultSubscriber
 * callbacks drive the loading view across both requests and close the screen after the last
 * successful one.
 */
package com.drasadex.boeryaapplication4android.activity;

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
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.hai.mediapicker.entity.Photo;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.utils.DateUtils;
import com.ty.baselibrary.utils.FileUtils;
import com.ty.baselibrary.utils.TYPhotoPicker;
import com.ty.baselibrary.widget.RoundAngleImageView;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.dialog.TYDialogSheet;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.ChildAddModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.utils.OSSUtils;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MineChildAddActivity extends BEYActivity implements View.OnClickListener , ResultSubscriber.OnResultListener
{
    LinearLayout ll_icon;
    LinearLayout ll_birth;

    RoundAngleImageView iv_icon;

    EditText et_name,et_school,et_id_card,et_address,et_height,et_weight;
    EditText et_sex,et_allergy,et_religion,et_city,et_class;
    Button btn_save;
    TextView tv_birthday;

    private Calendar calendar;
    /**
     * Holds whichever choice sheet was opened last. Each item listener dismisses through this
     * field, so it must point at the sheet that is showing when an item is tapped.
     */
    TYDialogSheet dialogSheet;

    /**
     * Created on the first avatar tap and reused afterwards, so its upload callback is registered
     * only once.
     */
    TYPhotoPicker picker;

    /**
     * URL of the uploaded avatar, or empty when none was chosen or the upload failed. Whether it
     * is empty decides if saving stops after the add request or goes on to the avatar request.
     */
    String iconUrl = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStatusBar(0,true,true);
        setContentView(R.layout.activity_mine_child_add);
        init();
    }

    @Override
    public void initView()
    {
        super.initView();

        ll_icon = $(R.id.ll_icon);
        iv_icon = $(R.id.iv_icon);
        et_name = $(R.id.et_name);
        et_school = $(R.id.et_school);
        et_id_card = $(R.id.et_id_card);
        et_address = $(R.id.et_address);
        et_height = $(R.id.et_height);
        et_weight = $(R.id.et_weight);
        et_sex = $(R.id.et_sex);
        et_allergy = $(R.id.et_allergy);
        et_religion = $(R.id.et_religion);
        et_class = $(R.id.et_class);
        et_city = $(R.id.et_city);
        ll_birth = $(R.id.ll_birth);
        btn_save = $(R.id.btn_save);
        tv_birthday = $(R.id.tv_birthday);
        calendar = Calendar.getInstance(Locale.CHINA);
    }

    @Override
    public void initListener()
    {
        super.initListener();

        // Name, school, ID, address, height, weight, city and class are typed in directly, while
        // taps on the sex, allergy and religion fields open choice sheets instead.
        ll_icon.setOnClickListener(this);
        ll_birth.setOnClickListener(this);
        et_sex.setOnClickListener(this);
        et_allergy.setOnClickListener(this);
        et_religion.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_save:
                addChild();
                break;
            case R.id.et_allergy:
                selectAllergy();
                break;
            case R.id.et_religion:
                selectReligion();
                break;
            case R.id.et_sex:
                selectSex();
                break;
            case R.id.ll_birth:
                showDatePickDialog();
                break;
            case R.id.ll_icon:
                changeIcon();
                break;
        }
    }

    private void showDatePickDialog()
    {
        // The picker allows dates from 1 January 2000 up to the current moment, because endDate is
        // left at now.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2000, Calendar.JANUARY, 1);

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Date.getYear counts from 1900 and getMonth from 0, so 5 March 2010 gives
                // 110+1900 and 2+1, and the text is "2010-3-5" with no zero padding.
                tv_birthday.setText((date.getYear()+1900)+"-"+(date.getMonth()+1)+"-"+date.getDate());
            }
        }).setRangDate(startDate,endDate).build();
        pvTime.show();
    }

    void selectSex()
    {
        List<String> list = new ArrayList<String>()
        {{
            add("男");
            add("女");
        }};
        dialogSheet = new TYDialogSheet.Builder(this)
                .setTitle("请选择子女性别")
                .setItems(list, new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,long id)
                    {
                        // The chosen label text itself is stored in the field and is later sent
                        // unchanged as the sex value.
                        et_sex.setText(list.get(position));
                        dialogSheet.dismiss();
                    }
                }).build();
        dialogSheet.show();
    }
    void selectAllergy()
    {
        List<String> list = new ArrayList<String>()
        {{
            add("无");
            add("有");
        }};
        dialogSheet = new TYDialogSheet.Builder(this)
                .setTitle("请选择子女是否有过敏史")
                .setItems(list, new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,long id)
                    {
                        // Only the label text is stored here; addChild converts it to a flag when
                        // building the request.
                        et_allergy.setText(list.get(position));
                        dialogSheet.dismiss();
                    }
                }).build();
        dialogSheet.show();
    }
    void selectReligion()
    {
        List<String> list = new ArrayList<String>()
        {{
            add("无");
            add("有");
        }};
        dialogSheet = new TYDialogSheet.Builder(this)
                .setTitle("请选择子女是否有宗教信仰")
                .setItems(list, new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,long id)
                    {
                        et_religion.setText(list.get(position));
                        dialogSheet.dismiss();
                    }
                }).build();
        dialogSheet.show();
    }

    void changeIcon()
    {
        if (picker==null)
        {
            picker = new TYPhotoPicker(this, new TYPhotoPicker.onPickPhotosListener()
            {
                @Override
                public void onPickPhotos(ArrayList<Photo> photos)
                {
                    // Only the first photo is used, even if several come back. An empty selection
                    // leaves iconUrl as it was.
                    if (photos.size() > 0)
                    {
                        Photo photo = photos.get(0);
                        OSSUtils.getInstance().uploadPhoto(photo, new OSSUtils.onPhotoUploadListener() {
                            @Override
                            public void onSuccess(String url)
                            {
                                // Glide and the toast are posted through runOnUiThread so they run
                                // on the UI thread, whatever thread delivers this callback.
                                iconUrl = url;
                                runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        Glide.with(MineChildAddActivity.this).load(iconUrl).into(iv_icon);
                                        showShortToast("图片保存成功");
                                    }
                                });
                            }
                            @Override
                            public void onError()
                            {
                                // Clearing the URL after a failed upload means a later save adds
                                // the child without an avatar, even if an earlier upload had
                                // succeeded.
                                iconUrl = "";
                                runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        showShortToast("图片保存失败");
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
        final ArrayList<String> labels = new ArrayList<String>()
        {{
            add("从相册中选择");
            add("拍照");
        }};

        dialogSheet = new TYDialogSheet.Builder(this)
                .setTitle("更换头像")
                .setItems(labels, new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,long id)
                    {
                        // Position 0 is the album entry, limited to one picture; any other
                        // position is the camera entry.
                        if (position==0)
                        {
                            picker.selectPictures(1);
                        }
                        else
                        {
                            // The camera file is named after the current timestamp under
                            // FileUtils.MediaPath, so shots taken at different times get different
                            // file names.
                            String photoName = DateUtils.getCurrentTimestamps()+".jpg";
                            String photoPath = FileUtils.MediaPath+photoName;
                            picker.takePicture(photoPath);
                        }
                        dialogSheet.dismiss();
                    }
                }).build();
        dialogSheet.show();
    }

    void addChild()
    {
        // Required fields are checked in this order: name, sex, birthday, school, city, class. The
        // first empty one stops the save with its own toast. ID card, address, height and weight
        // may be empty and are sent as typed.
        String name = et_name.getText().toString();
        if (name.isEmpty())
        {
            showShortToast("请输入子女姓名");
            return;
        }
        String sex = et_sex.getText().toString();
        if (sex.isEmpty())
        {
            showShortToast("请选择性别");
            return;
        }

        String idCard = et_id_card.getText().toString();
        String birth = tv_birthday.getText().toString();
        if (birth.isEmpty())
        {
            showShortToast("请输入子女生日");
            return;
        }

        String school = et_school.getText().toString();
        if (school.isEmpty())
        {
            showShortToast("请输入子女在读学校");
            return;
        }

        String city = et_city.getText().toString();
        if (city.isEmpty())
        {
            showShortToast("请输入区属");
            return;
        }

        String classStr = et_class.getText().toString();
        if (classStr.isEmpty())
        {
            showShortToast("请输入子女班级");
            return;
        }

        String address = et_address.getText().toString();
        String height = et_height.getText().toString();
        String weight = et_weight.getText().toString();
        String allergy = et_allergy.getText().toString();
        String religion = et_religion.getText().toString();

        HashMap<String,String> map = new HashMap<>();
        // The request is tied to the user id held by the User singleton.
        map.put("customer_id", User.getInstance().getUserId());
        map.put("children_name",name);
        map.put("school_name",school);
        map.put("identity_number",idCard);
        map.put("figure_height",height);
        map.put("figure_weight",weight);
        map.put("sex",sex);
        map.put("areafrom",city);
        map.put("classroom",classStr);
        map.put("birthday",birth);
        // Only the exact text "无" maps to "0"; "有" and an untouched empty field both map to "1".
        // The religion flag on the next line follows the same rule.
        map.put("allergy",allergy.equals("无")?"0":"1");
        map.put("Religion",religion.equals("无")?"0":"1");
        map.put("address",address);

        // The result comes back through this activity's onStart, onNext, onCompleted or onError,
        // tagged with ADD_MINE_CHILDREN.
        HTTPHelper.getInstance().addMineChildren(map,RequestAction.ADD_MINE_CHILDREN,this);
    }

    @Override
    public void onStart(int requestCode)
    {
        // Loading is shown only for the add request. The follow-up avatar request shows none of
        // its own, so the view opened here stays up while that request runs.
        if (requestCode==RequestAction.ADD_MINE_CHILDREN)
            showLoading("正在添加...");
    }
    /**
     * With no avatar the chain ends at 20001, so the loading view is hidden there. With an avatar
     * it stays up through a successful 20001 and is hidden when 100006 completes.
     */
    @Override
    public void onCompleted(int requestCode)
    {
        if (iconUrl.isEmpty())
        {
            if (requestCode==RequestAction.ADD_MINE_CHILDREN)
                hidenLoading();
        }
        else
        {
            if (requestCode==RequestAction.ADD_ICON)
                hidenLoading();
        }
    }
    @Override
    public void onError(int requestCode)
    {
        // A failure in either request shows the generic network error and hides the loading view,
        // whatever the request code.
        showShortToast(getResources().getString(R.string.http_error));
        hidenLoading();
    }

    @Override
    public void onNext(IModel model,int requestCode)
    {
        if (requestCode==RequestAction.ADD_MINE_CHILDREN)
        {
            ChildAddModel childAddModel = (ChildAddModel)model;
            if (handleHttpData(childAddModel))
            {
                if (iconUrl.isEmpty())
                {
                    showShortToast("子女添加成功");
                    // CHILDREN_REFRESH is broadcast before closing so subscribers to that action
                    // can refresh.
                    sendEvent(new EventMessage(EventAction.CHILDREN_REFRESH,null));
                    finish(this);
                }
                else
                {
                    // The avatar is attached in a second request that uses the children_id from
                    // the add response, so it can only be sent after the add request has
                    // succeeded.
                    HTTPHelper.getInstance().addIcon(childAddModel.getData().getChildren_id(), iconUrl, RequestAction.ADD_ICON, this);
                }
            }
            else
            {
                // A rejected add response hides the loading view here, since no further request
                // follows.
                hidenLoading();
            }
        }
        else if (requestCode==RequestAction.ADD_ICON)
        {
            BEYModel beyModel = (BEYModel)model;
            // When an avatar was chosen, only a successful avatar response announces success,
            // broadcasts CHILDREN_REFRESH and closes the screen. This mirrors the no-avatar path,
            // so either route ends with exactly one refresh event.
            if (handleHttpData(beyModel))
            {
                showShortToast("子女添加成功");
                sendEvent(new EventMessage(EventAction.CHILDREN_REFRESH,null));
                finish(this);
            }
        }
    }
}
