/*
 * Shows a course for rating, loads its rating dimensions, any earlier comment text and its
 * description from the server, then posts the user's scores and comment. initValidata reads the
 * course, order and shop ids from the launching Intent and fires two requests. Their answers
 * arrive in onNext and are told apart by request code. dataList is the one list both this activity
 * and CourseCommentAdapter work on: the comment response fills it, and onClick reads each
 * dimension's score from it when building the submission. A successful submission posts a
 * COURSE_COMMENT event and closes the screen.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.adapter.CourseCommentAdapter;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.CourseCommBean;
import com.drasadex.boeryaapplication4android.network.model.CourseCommentModel;
import com.drasadex.boeryaapplication4android.network.model.CourseDetailModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 课程评价页面
 */
public class ScoreActivity extends BEYActivity implements View.OnClickListener, ResultSubscriber.OnResultListener{
    Button btn_ok;
    ImageView riv_head;
    TextView tvName,tvDes,tv_type;
    EditText et_content;
    RecyclerView recycler_view;
    /**
     * Handed to the adapter in initAdapter and filled later by the GET_COURSE_COMMENT response, so
     * it must stay the same list object for notifyDataSetChanged to show the new rows.
     */
    private List<CourseCommentModel.DataBean.DimensionlistBean> dataList = new ArrayList<>();
    /**
     * Intent extra keys under which the launching screen passes the course, order and shop values
     * read when the screen starts.
     */
    public static String COURSE_ID="COURSE_ID";
    public static String ORDER_ID="ORDER_ID";
    public static String SHOP_ID="SHOP_ID";
    public static String COURSE_NAME="COURSE_NAME";
    public static String COURSE_URL="COURSE_URL";
    public static String COURSE_DES="COURSE_DES";
    private String orderid;
    private String course_id;
    private CourseCommentAdapter adapter;
    private String shopId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(Color.TRANSPARENT, true, true);
        setContentView(R.layout.activity_score);
        init();
    }
    @Override
    public void initView() {
        super.initView();
        riv_head=$(R.id.riv_head);
        tvName=$(R.id.tv_name);
        tvDes=$(R.id.tv_des);
        btn_ok=$(R.id.btn_ok);
        et_content=$(R.id.et_content);
        recycler_view=$(R.id.recycler_view);
        tv_type=$(R.id.tv_type);
    }

    @Override
    public void initListener() {
        super.initListener();
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        recycler_view.setLayoutManager(new LinearLayoutManager(this,LinearLayout.VERTICAL,false));
        adapter=new CourseCommentAdapter(dataList);


        recycler_view.setAdapter(adapter);

    }

    @Override
    public void initValidata() {
        super.initValidata();
        // A missing extra gives null here, and that null goes into the request maps and the
        // submitted bean as it is.
        course_id = getIntent().getStringExtra(COURSE_ID);
        String courseName = getIntent().getStringExtra(COURSE_NAME);
        String photo_url = getIntent().getStringExtra(COURSE_URL);
        shopId = getIntent().getStringExtra(SHOP_ID);
        orderid=getIntent().getStringExtra(ORDER_ID);
        tvName.setText(courseName);
        Glide.with(this).load(photo_url).into(riv_head);
        // Both requests go out at once with this activity as listener; their answers may come back
        // in either order, since each has its own branch in onNext.
        getCommentData();
        getCourseDetail();
    }
    //获取课程简介
    void getCourseDetail(){
        HashMap<String, String> validatemap = new HashMap<>();
        validatemap.put("course_id",course_id);
        HTTPHelper.getInstance().getCourseDetail(validatemap,RequestAction.GET_COURSE_DETAIL,this);
    }
    private void getCommentData() {
        HashMap<String, String> map = new HashMap<>();
         // The answer carries the rating dimensions and, when present, an earlier comment whose
         // text onNext puts into the text box.
         map.put("user_id", User.getInstance().getUserId());
        map.put("course_id",course_id);
        map.put("order_id",orderid);
        HTTPHelper.getInstance().getCommentCourse(map,RequestAction.GET_COURSE_COMMENT,this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // An empty comment stops the submission before any score is checked.
                String content = et_content.getText().toString();
                if(content.isEmpty()){
                    Toast.makeText(this,"请输入评价内容",Toast.LENGTH_SHORT).show();
                    return;
                }
                CourseCommBean bean=new CourseCommBean();
                List<CourseCommBean.ListBean> list=new ArrayList<>();
                // flag drops to 0 as soon as one dimension still has score 0, and the check after
                // the loop then rejects the whole submission. Example: scores 5, 0, 3 give flag 0
                // and the toast, so nothing is sent.
                int flag=1;
                for (CourseCommentModel.DataBean.DimensionlistBean dimensionlistBean:dataList) {
                    // Scores are sent as strings, e.g. score 4 becomes "4".
                    list.add( new CourseCommBean.ListBean(dimensionlistBean.getDimension_id(),dimensionlistBean.getDimension_name(),dimensionlistBean.getScore()+""));
                    if(dimensionlistBean.getScore()==0){
                        flag=0;
                    }
                }
                if(flag==0){
                    showShortToast("您还有未评价的内容");
                    return;
                }
                bean.setList(list);
                bean.setComment_conent(content);
                bean.setCourse_id(course_id);
                bean.setCustomer_id(User.getInstance().getUserId());
                bean.setOrder_id(orderid);
                bean.setShop_id(shopId);
                // The whole bean is serialized with Gson and sent as the single form field data,
                // so the dimension list, comment text and ids reach the server as one JSON string.
                Gson gson = new Gson();
                String json = gson.toJson(bean,CourseCommBean.class);
                HashMap<String, String> map = new HashMap<>();
                map.put("data",json);
                HTTPHelper.getInstance().commentCourse(map,RequestAction.SEND_COURSE_COMMENT,this);

        }
    }

    @Override
    public void onStart(int requestCode) {

    }

    @Override
    public void onError(int requestCode) {
        // A failure in any of the three requests shows the same generic network error.
        showShortToast(getResources().getString(R.string.http_error));

    }

    @Override
    public void onCompleted(int requestCode) {

    }

    @Override
    public void onNext(IModel model, int requestCode) {
        if(requestCode==RequestAction.GET_COURSE_COMMENT){
            CourseCommentModel commentModel= (CourseCommentModel) model;
            if(handleHttpData(commentModel)){
                if(commentModel.getData()!=null) {
                    // Appends to the list the adapter displays; notifyDataSetChanged redraws every
                    // row because the list goes from empty to full in one step.
                    dataList.addAll(commentModel.getData().getDimensionlist());
                    adapter.notifyDataSetChanged();
                }
                if(commentModel.getData()!=null && commentModel.getData().getComment()!=null) {
                    et_content.setText(commentModel.getData().getComment().getComment_conent());
                }
            }
        }else if(requestCode==RequestAction.SEND_COURSE_COMMENT){
            BEYModel beyModel= (BEYModel) model;
            if(handleHttpData(beyModel)){
                Toast.makeText(this,"评论成功",Toast.LENGTH_SHORT).show();
                // The event lets listeners for COURSE_COMMENT learn of the new comment before this
                // screen closes; it carries no payload.
                sendEvent(new EventMessage(EventAction.COURSE_COMMENT,null));
                finish(this);
            }
        }else if(requestCode==RequestAction.GET_COURSE_DETAIL){
            CourseDetailModel detailModel= (CourseDetailModel) model;
            if(handleHttpData(detailModel)){
                tvDes.setText(detailModel.getData().getCourse_desc());
                // Joins three detail fields with " | ", e.g. age 3-6, type Art and tag Music show
                // as "3-6 | Art | Music".
                tv_type.setText(detailModel.getData().getAge()+" | "+detailModel.getData().getCourse_type_name()+" | "+detailModel.getData().getTag());
            }
        }
    }
}
