/*
 * Lets the user ask to move an enrolled course to another time slot. Course, shop, order and week
 * ids come from the launching intent. initValidata then fires four requests: course detail, OSS
 * images, children list and shop time list. Each reply comes back through onNext, matched by its
 * RequestAction id, and fills the header, the banner or the child selector, or caches shopTimes.
 * The adjust button opens a wheel-picker sheet of the cached slot labels; confirming posts the
 * chosen slot, the selected child and the typed reason, and a successful reply closes the screen.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bumptech.glide.Glide;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.widget.RoundAngleImageView;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.bean.Child;
import com.drasadex.boeryaapplication4android.bean.Course;
import com.drasadex.boeryaapplication4android.dialog.TYDialogSheet;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.ChildrenListModel;
import com.drasadex.boeryaapplication4android.network.model.CourseDetailModel;
import com.drasadex.boeryaapplication4android.network.model.CourseShopTimeListModel;
import com.drasadex.boeryaapplication4android.network.model.OSSModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.views.ChildSelectView;
import com.drasadex.boeryaapplication4android.views.TYNavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseAdjustActivity extends BEYActivity implements ResultSubscriber.OnResultListener, View.OnClickListener{

    /**
     * Intent extra keys that callers fill and onCreate reads back. A missing extra leaves the
     * matching field null, and that null then goes into the request params as it is.
     */
    public static String COURSE_ID = "COURSE_ID";
    public static String SHOP_ID = "SHOP_ID";
    public static String ORDER_ID = "ORDER_ID";
    public static String WEEK_ID = "WEEK_ID";

    String courseId, shopId, orderId, weekId;

    TYNavigationView navigation_bar;
    RoundAngleImageView image_view;
    TextView tv_title, tv_content, tv_age, tv_type_1, tv_type_2;
    ChildSelectView children_view;
    EditText et_resonse;
    Button btn_adjust;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBar(0, true, true);

        setContentView(R.layout.activity_course_adjust);

        courseId = getIntent().getStringExtra(COURSE_ID);
        shopId = getIntent().getStringExtra(SHOP_ID);
        orderId = getIntent().getStringExtra(ORDER_ID);
        weekId = getIntent().getStringExtra(WEEK_ID);

        init();
    }

    @Override
    public void initView() {
        super.initView();

        navigation_bar = $(R.id.navigation_bar);
        image_view = $(R.id.image_view);

        tv_title = $(R.id.tv_title);
        tv_content = $(R.id.tv_content);
        tv_age = $(R.id.tv_age);
        tv_type_1 = $(R.id.tv_type_1);
        tv_type_2 = $(R.id.tv_type_2);
        children_view = $(R.id.children_view);
        et_resonse = $(R.id.et_resonse);

        btn_adjust = $(R.id.btn_adjust);
    }

    @Override
    public void initListener() {
        super.initListener();

        navigation_bar.setTyNavigationViewRightOnClickLister(new TYNavigationView.TYNavigationViewRightOnClickLister() {
            @Override
            public void onClickRightBar() {

                // The right bar button opens the list of earlier adjust applications.
                startNewActivityNoraml(CourseAdjustActivity.this, CourseAdjustHistoryActivity.class);

            }
        });

        btn_adjust.setOnClickListener(this);
    }

    @Override
    public void initValidata() {
        super.initValidata();

        // The three loaders do not wait on each other, so replies can arrive in any order.
        // clickAdjust must therefore cope with shopTimes not being set yet.
        getCourseDetail();
        getChildren();
        getWeekPlan();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.btn_adjust) {
            clickAdjust();
        }

    }

    void clickAdjust() {

        // shopTimes is only assigned after request 10007 succeeds. Until then, or with no slot to
        // move to, there is nothing to pick.
        if (shopTimes == null || shopTimes.isEmpty()) {
            showShortToast("暂无上课时间");
            return;
        }

        // The sheet and picker are built only on the first click and reused afterwards. The cancel
        // and sure listeners read the fields timeDialog and time_picker, which are assigned
        // further down in this block before the sheet can ever be shown.
        if (timeDialog == null){

            View content = View.inflate(this,R.layout.dialog_time_picker,null);

            Button btn_cancel = content.findViewById(R.id.btn_cancel);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    timeDialog.dismiss();

                }
            });

            Button btn_sure = content.findViewById(R.id.btn_sure);
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The picker position indexes straight into shopTimes because the labels are
                    // added in shopTimes order. For example, picking the third label gives index
                    // 2, which selects shopTimes.get(2).
                    int index = time_picker.getCurrentItemPosition();

                    sendAdjust(index);

                    // The sheet closes even when sendAdjust returns early for an empty reason, so
                    // the user has to reopen it after typing one.
                    timeDialog.dismiss();

                }
            });

            time_picker = content.findViewById(R.id.time_picker);

            timeDialog = new TYDialogSheet.Builder(this).setcontentView(content).build();

        }

        // The labels are rebuilt on every open, so the picker always shows the latest shopTimes.
        List<String> list = new ArrayList<>();

        for (CourseShopTimeListModel.DataBean time : shopTimes) {
            list.add(time.getTime_label());
        }

        time_picker.setData(list);

        timeDialog.show();

    }

    void getCourseDetail() {

        HashMap<String, String> params = new HashMap<>();
        params.put("course_id", courseId);

        HTTPHelper.getInstance().getCourseDetail(params, RequestAction.GET_COURSE_DETAIL, this);

        // Images are requested by course id alongside the detail; their reply reaches setBanner
        // through onNext.
        HTTPHelper.getInstance().getOss(courseId, RequestAction.GET_OSS, this);

    }

    void getChildren() {

        HashMap<String, String> params = new HashMap<>();
        params.put("course_id", courseId);
        params.put("order_id", orderId);
        params.put("user_id", User.getInstance().getUserId());

        HTTPHelper.getInstance().getChildrenList(params, RequestAction.GET_CHILDREN_LIST, this);

    }

    /**
     * time_picker and timeDialog are created on the first clickAdjust. shopTimes holds the slot
     * list from the GET_COURSE_SHOP_TIME reply.
     */
    WheelPicker time_picker;
    TYDialogSheet timeDialog;
    List<CourseShopTimeListModel.DataBean> shopTimes;

    void getWeekPlan() {

        HashMap<String, String> params = new HashMap<>();
        params.put("course_id", courseId);
        params.put("shop_id", shopId);

        HTTPHelper.getInstance().getCourseShopTimeList(params, RequestAction.GET_COURSE_SHOP_TIME, this);

    }

    void sendAdjust(int index) {

        // The reason is checked only on confirm, not before the picker opens.
        String  reason = et_resonse.getText().toString();

        if (reason.isEmpty()) {

            showShortToast("请输入调课原因");

            return;

        }

        // The selected child supplies both children_id and its current room, which is sent as
        // room_before.
        Child selectedChild = children_view.getSelectedChild();

        // plan_id and week_after_id come from the chosen slot, while week_id is the original week
        // taken from the intent.
        CourseShopTimeListModel.DataBean currentTime = shopTimes.get(index);

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", User.getInstance().getUserId());
        params.put("children_id", selectedChild.getChildren_id());
        params.put("course_id", courseId);
        params.put("plan_id", currentTime.getPlan_id());
        params.put("week_id", weekId);
        params.put("room_before", selectedChild.getRoom());
        params.put("apply_reason", reason);
        params.put("order_id", orderId);
        params.put("shop_id", shopId);
        params.put("week_after_id", currentTime.getWeek_id());

        HTTPHelper.getInstance().adjustCourse(params, RequestAction.ADJUST_COURSE, this);

    }

    /**
     * Fills the header texts from the course detail reply.
     */
    void setCourseContent(Course course) {

        tv_title.setText(course.getCourse_name());
        tv_content.setText(course.getSummary());
        tv_age.setText(course.getAge());
        tv_type_1.setText(course.getCourse_type_name());
        tv_type_2.setText(course.getTag());

    }

    void setBanner(List<OSSModel.DataBean> images) {

        // Only the first image is shown. An empty list leaves image_view unchanged.
        if (images.size() > 0) {

            OSSModel.DataBean bean = images.get(0);

            Glide.with(this).load(bean.getSource_url()).into(image_view);

        }

    }

    @Override
    public void onError(int requestId) {

        // Every failed request shows the same generic error toast, whatever its id.
        showShortToast(getResources().getString(R.string.http_error));

    }

    @Override
    public void onStart(int requestId) {

    }

    @Override
    public void onCompleted(int requestId) {

    }

    @Override
    public void onNext(IModel model, int requestId) {

        // Each branch casts to the model type of the request that produced the id. The UI is
        // updated only when handleHttpData returns true for that reply.
        if (requestId == RequestAction.GET_COURSE_DETAIL) {
            CourseDetailModel courseModel = (CourseDetailModel)model;

            if (handleHttpData(courseModel)) {

                setCourseContent(courseModel.getData());

            }
        } else if (requestId == RequestAction.GET_CHILDREN_LIST) {
            ChildrenListModel childrenModel = (ChildrenListModel)model;

            if (handleHttpData(childrenModel)) {

                children_view.setChildren(childrenModel.getData());

            }
        } else if (requestId == RequestAction.GET_COURSE_SHOP_TIME) {
            CourseShopTimeListModel shopTimeModel = (CourseShopTimeListModel)model;

            if (handleHttpData(shopTimeModel)) {

                // Replaces any earlier slot list wholesale.
                shopTimes = shopTimeModel.getData();

            }

        } else if (requestId == RequestAction.GET_OSS) {
            OSSModel ossModel = (OSSModel)model;

            if (handleHttpData(ossModel)) {

                setBanner(ossModel.getData());

            }
        } else if (requestId == RequestAction.ADJUST_COURSE) {
            BEYModel adjustModel = (BEYModel)model;

            if (handleHttpData(adjustModel)) {

                showShortToast("调课已申请，待审核");
                // Shows the pending-review notice, then closes the screen.
                finish(this);

            }

        }
    }
}
