/*
 * Lists the user's match entries in three row layouts keyed by item type: 0 is a text heading, 1
 * is a submitted work and 2 is an entry waiting for an upload. Work rows show group, type and
 * child name, title, summary, publish time, a cover and a colored status. They open
 * MyWorkEditActivity for viewing or, when re-upload is allowed, for editing. Upload rows build a
 * Child from the entry and open MyWorkAddActivity with it as the "info" extra.
 */
package com.drasadex.boeryaapplication4android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ty.baselibrary.widget.RoundAngleImageView;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.activity.MyWorkAddActivity;
import com.drasadex.boeryaapplication4android.activity.MyWorkEditActivity;
import com.drasadex.boeryaapplication4android.bean.Child;
import com.drasadex.boeryaapplication4android.data.MyMatchData;
import com.drasadex.boeryaapplication4android.network.model.MyMatchModel;

import java.util.List;

public class MyMatchAdapter extends BaseMultiItemQuickAdapter<MyMatchData,BaseViewHolder> {
    Context context;

    /**
     * Each model must match its type, because convert casts without checking: type 0 holds a
     * String, and types 1 and 2 hold a MyMatchModel.DataBean.ListBean.
     */
    public MyMatchAdapter( Context context,List<MyMatchData> data) {
        super(data);
        this.context=context;
        addItemType(0,R.layout.item_my_match_text);
        addItemType(1,R.layout.item_my_match);
        addItemType(2,R.layout.item_my_match_reupload);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyMatchData item) {
        // The view type equals the item type registered in the constructor, so it selects the case
        // that matches the inflated layout.
        switch (helper.getItemViewType()){
            case 0:
                helper.setText(R.id.tv_title,(String) item.getModel());
                break;
            case 1:
                MyMatchModel.DataBean.ListBean model= (MyMatchModel.DataBean.ListBean) item.getModel();
                // The title joins three names with dashes; for example group "A", type "B" and
                // child "C" give "A-B-C".
                helper.setText(R.id.tv_title,model.getGroup_name()+"-"+model.getType_name()+"-"+model.getChildren_name());
                TextView textView=helper.getView(R.id.tv_type);
                Button button=helper.getView(R.id.btn_reupload);
                helper.setText(R.id.tv_name,model.getTitles());
                helper.setText(R.id.tv_des,model.getSummary());
                helper.setText(R.id.tv_time,model.getPublish_dt());
                RoundAngleImageView imageView=helper.getView(R.id.iv_head);
                Glide.with(context).load(model.getImages()).into(imageView);
                LinearLayout ll_item=helper.getView(R.id.ll_item);
                // One intent serves both the row and the re-upload button. Each listener writes
                // isEdit just before starting the activity, so the extra matches the control
                // tapped: false for the row and true for the button.
                Intent intent=new Intent(context,MyWorkEditActivity.class);
                intent.putExtra("workid",model.getWorks_id());
                intent.putExtra("work_code",model.getWork_code());
                intent.putExtra("chilidName",model.getChildren_name());
                intent.putExtra("stepType",model.getStepType());
                intent.putExtra("project_item_alias",model.getProject_item_alias());
                intent.putExtra("project_item_id",model.getProject_item_id());
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent.putExtra("isEdit",false);
                        context.startActivity(intent);
                    }
                });
                textView.setText(model.getWorks_status());
                // color_code must be in a form that Color.parseColor accepts, such as "#RRGGBB",
                // or binding throws IllegalArgumentException.
                textView.setTextColor(Color.parseColor(model.getColor_code()));
                // Both branches set visibility, because a reused holder may have shown the button
                // for a previous entry.
                if(model.isIs_upload()){
                    button.setVisibility(View.VISIBLE);
                }else {
                    button.setVisibility(View.GONE);
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent.putExtra("isEdit",true);
                        context.startActivity(intent);
                    }
                });
                break;
            case 2:
                MyMatchModel.DataBean.ListBean bean= (MyMatchModel.DataBean.ListBean) item.getModel();
                helper.setText(R.id.tv_title,bean.getGroup_name()+"-"+bean.getType_name()+"-"+bean.getChildren_name());
                TextView btnUpload=helper.getView(R.id.btn_upload);
                btnUpload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Built at tap time from bean, so the Child reflects the row bound when
                        // tapped.
                        Intent intent=new Intent(context, MyWorkAddActivity.class);
                        Child child=new Child();
                        child.setGroup_name(bean.getGroup_name());
                        // group_id, project_id and type_id arrive as strings and must hold decimal
                        // integers, or the tap throws NumberFormatException; children_id is passed
                        // on without parsing.
                        child.setGroup_id(Integer.parseInt(bean.getGroup_id()));
                        child.setProject_name(bean.getProject_name());
                        child.setProject_id(Integer.parseInt(bean.getProject_id()));
                        child.setChildren_name(bean.getChildren_name());
                        child.setChildren_id(bean.getChildren_id());
                        child.setType_id(Integer.parseInt(bean.getType_id()));
                        child.setProject_type(bean.getOss_type());
                        intent.putExtra("info",child);
                        context.startActivity(intent);
                    }
                });
                break;
            default:
                break;
        }
    }
}
