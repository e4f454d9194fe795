/*
 * Lets the user file a leave request for a child on a booked course. onCreate reads the course,
 * shop, week and order ids from the intent and then calls init. initValidata requests the course
 * detail, its images, and the children on this order. Each reply fills its own part of the screen
 * through onNext. Submitting sends the typed reason, the selected child and the stored ids, and
 * closes the screen on success.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.utils.DateUtils;
import com.ty.baselibrary.widget.RoundAngleImageView;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.bean.Child;
import com.drasadex.boeryaapplication4android.bean.Course;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.ChildrenListModel;
import com.drasadex.boeryaapplication4android.network.model.CourseDetailModel;
import com.drasadex.boeryaapplication4android.network.model.OSSModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.views.ChildSelectView;
import com.drasadex.boeryaapplication4android.views.TYNavigationView;

import java.util.HashMap;
import java.util.List;

public class CourseLeaveActivity extends BEYActivity implements View.OnClickListener, ResultSubscriber.OnResultListener {
    /**
     * Intent extra keys. onCreate reads each value as a String.
     */
    public static String COURSE_ID = "COURSE_ID";
    public static String SHOP_ID = "SHOP_ID";
    public static String WEEK_ID = "WEEK_ID";
    public static String ORDER_ID = "ORDER_ID";
    //***************************实例成员***************************************
    TYNavigationView navigation_bar;
    RoundAngleImageView image_view;
    TextView tv_title;
    TextView tv_content;
    TextView tv_age;
    TextView tv_type_1;
    TextView tv_type_2;
    ChildSelectView children_view;
    EditText et_resonse;
    Button btn_sure;

    String courseId;
    String shopId;
    String weekId;
    String orderId;
    //***************************对象方法***************************************
    //----------------------------生命周期----------------------------
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0, true, true);
        setContentView(R.layout.activity_course_leave);
        // The ids are read before init runs. courseId and orderId go into the detail, image and
        // children requests; shopId and weekId are only sent with the leave request.
        courseId = getIntent().getStringExtra(COURSE_ID);
        shopId = getIntent().getStringExtra(SHOP_ID);
        weekId = getIntent().getStringExtra(WEEK_ID);
        orderId = getIntent().getStringExtra(ORDER_ID);
        init();
    }

    //----------------------------页面初始化----------------------------
    @Override
    public void initView() {
        super.initView();
        navigation_bar = (TYNavigationView) $(R.id.navigation_bar);
        image_view = (RoundAngleImageView) $(R.id.image_view);
        tv_title = (TextView) $(R.id.tv_title);
        tv_content = (TextView) $(R.id.tv_content);
        tv_age = (TextView) $(R.id.tv_age);
        tv_type_1 = (TextView) $(R.id.tv_type_1);
        tv_type_2 = (TextView) $(R.id.tv_type_2);
        children_view = (ChildSelectView) $(R.id.children_view);
        et_resonse = (EditText) $(R.id.et_resonse);
        btn_sure = (Button) $(R.id.btn_sure);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The right bar opens the leave history screen rather than sharing.
        navigation_bar.setTyNavigationViewRightOnClickLister(new TYNavigationView.TYNavigationViewRightOnClickLister() {
            @Override
            public void onClickRightBar() {
                startNewActivityNoraml(CourseLeaveActivity.this, CourseLeaveHistoryActivity.class);
            }
        });
        btn_sure.setOnClickListener(this);
    }

    @Override
    public void initValidata() {
        super.initValidata();
        // The detail and children requests are sent together and can reply in any order, since
        // each fills separate views.
        getCourseDetail();
        getChildren();
    }


    //****************************业务方法***************************************

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sure) {
            commit();
        }
    }

    void commit() {
        String reason = et_resonse.getText().toString();
        // Only an empty string is blocked; a reason made only of spaces is sent as typed.
        if (reason.isEmpty()) {
            showShortToast("请输入请假原因与时间");
            return;
        }

        // The request uses the child currently selected in children_view; its children_id is sent
        // with the leave request.
        Child child = children_view.getSelectedChild();

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", User.getInstance().getUserId());
        hashMap.put("children_id", child.getChildren_id());
        hashMap.put("apply_reason", reason);
        hashMap.put("course_id", courseId);
        hashMap.put("shop_id", shopId);
        hashMap.put("week_id", weekId);
        // leave_dt is the submission time, taken when the button is pressed and formatted with the
        // pattern yyyy-MM-dd HH:mm:ss.
        hashMap.put("leave_dt", DateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

        HTTPHelper.getInstance().leaveCourse(hashMap, RequestAction.LEAVE_COURSE, this);
    }

    //********************************内容******************************************

    void getCourseDetail() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("course_id", courseId);
        HTTPHelper.getInstance().getCourseDetail(hashMap, RequestAction.GET_COURSE_DETAIL, this);
        // The images are requested alongside the detail; their reply fills only image_view.
        HTTPHelper.getInstance().getOss(courseId, RequestAction.GET_OSS, this);
    }

    void getChildren() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("course_id", courseId);
        // The children list is asked for by course, order and user, so only children tied to this
        // order can be picked.
        hashMap.put("order_id", orderId);
        hashMap.put("user_id", User.getInstance().getUserId());
        HTTPHelper.getInstance().getChildrenList(hashMap, RequestAction.GET_CHILDREN_LIST, this);
    }

    void setCourseContent(Course data) {
        tv_title.setText(data.getCourse_name());
        tv_content.setText(data.getSummary());
        tv_age.setText(data.getAge());
        tv_type_1.setText(data.getCourse_type_name());
        tv_type_2.setText(data.getTag());
    }

    void setBanner(List<OSSModel.DataBean> images) {
        // Only the first image is shown. An empty list leaves image_view as it is.
        if (images.size() > 0) {
            Glide.with(this).load(images.get(0).getSource_url()).into(image_view);
        }
    }

    @Override
    public void onError(int requestCode) {
        // Every failed request shows the same generic toast, and nothing else changes.
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel data, int requestCode) {
        if (requestCode == RequestAction.GET_COURSE_DETAIL) {
            CourseDetailModel model = (CourseDetailModel) data;
            if (handleHttpData(model)) {
                setCourseContent(model.getData());
            }
        } else if (requestCode == RequestAction.GET_CHILDREN_LIST) {
            ChildrenListModel model = (ChildrenListModel) data;
            if (handleHttpData(model)) {
                children_view.setChildren(model.getData());
            }
        } else if (requestCode == RequestAction.GET_OSS) {
            OSSModel model = (OSSModel) data;
            if (handleHttpData(model)) {
                setBanner(model.getData());
            }
        } else if (requestCode == RequestAction.LEAVE_COURSE) {
            BEYModel model = (BEYModel) data;
            if (handleHttpData(model)) {
                showShortToast("请假申请成功");
                // On success the screen closes, so the same form cannot be sent twice from it.
                finish(this);
            }
        }
    }

    /**
     * No loading indicator is shown, so both request callbacks are left empty.
     */
    @Override
    public void onCompleted(int requestCode) {

    }

    @Override
    public void onStart(int requestCode) {

    }
}
