/*
 * Renders the user's competition entries as a list that mixes three row kinds, chosen by each
 * item's view type: a plain title, a full entry card, and a compact card for entries that need a
 * new upload. Each entry row opens the team edit screen. It passes that screen the entry and flags
 * telling it whether to view, edit or reload the entry.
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
import com.drasadex.boeryaapplication4android.activity.MyWorkTeamEditActivity;
import com.drasadex.boeryaapplication4android.data.MyMatchData;
import com.drasadex.boeryaapplication4android.network.model.MyMatchModel;

import java.util.List;

public class TeamMatchAdapter extends BaseMultiItemQuickAdapter<MyMatchData,BaseViewHolder> {

    Context context;

    /**
     * View types 0, 1 and 2 must match the type each data item reports. The model each item
     * carries must be a String for type 0 and an entry bean for types 1 and 2, or the casts in
     * convert fail.
     */
    public TeamMatchAdapter(Context context, List<MyMatchData> data) {
        super(data);
        this.context=context;
        addItemType(0,R.layout.item_my_match_text);//文本
        addItemType(1,R.layout.item_my_match);//比赛列表
        addItemType(2,R.layout.item_my_match_reupload);//需要重新上传的比赛
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyMatchData item) {

        // The view type, not the model's class, picks the branch; a type outside 0 to 2 binds
        // nothing.
        switch (helper.getItemViewType()){
            case 0://文本

                helper.setText(R.id.tv_title,(String)item.getModel());

                break;

            case 1://比赛列表项

                final MyMatchModel.DataBean.ListBean model= (MyMatchModel.DataBean.ListBean) item.getModel();

                helper.setText(R.id.tv_title,model.getGroup_name()+"-"+model.getProject_name());

                //作品状态
                TextView tvType=helper.getView(R.id.tv_type);

                //重新上传
                Button btnReupload=helper.getView(R.id.btn_reupload);

                helper.setText(R.id.tv_name,model.getProgram());
                helper.setText(R.id.tv_des,model.getSummary());
                helper.setText(R.id.tv_time,model.getPublish_dt());

                //图片
                RoundAngleImageView iv=helper.getView(R.id.iv_head);
                Glide.with(context).load(model.getImages()).into(iv);

                LinearLayout llItem=helper.getView(R.id.ll_item);

                //跳转
                Intent intent=new Intent(context, MyWorkTeamEditActivity.class);
                // One Intent is shared by both click handlers of this row. Each click sets isEdit
                // before starting, so tapping the row opens the screen with isEdit false and the
                // reupload button opens it with isEdit true.
                intent.putExtra("bean",model);
                intent.putExtra("isNew",false);//是否新建，不是
                llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent.putExtra("isEdit",false);
                        context.startActivity(intent);
                    }
                });

                //设置作品状态和颜色
                tvType.setText(model.getWorks_status());
                // Color.parseColor throws on a string it cannot read, so the model's color code
                // must be a valid color.
                tvType.setTextColor(Color.parseColor(model.getColor_code()));
                // The reupload button is shown only when the entry says its work must be uploaded
                // again.
                if(model.isIs_upload()){//是否需要重新上传作品
                    btnReupload.setVisibility(View.VISIBLE);
                }else{
                    btnReupload.setVisibility(View.GONE);
                }
                btnReupload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent.putExtra("isEdit",true);
                        intent.putExtra("isNew",false);//不是新建比赛
                        context.startActivity(intent);
                    }
                });

                break;

            case 2://重新上传

                final MyMatchModel.DataBean.ListBean bean= (MyMatchModel.DataBean.ListBean) item.getModel();

                helper.setText(R.id.tv_title,bean.getGroup_name()+"-"+bean.getProject_name()+"-"+bean.getProgram());

                TextView btnUpload=helper.getView(R.id.btn_upload);
                btnUpload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This Intent is built at click time and adds an isReload flag set to
                        // true, which the entry card's handlers never set.
                        Intent uploadIntent=new Intent(context, MyWorkTeamEditActivity.class);
                        uploadIntent.putExtra("isEdit",true);
                        uploadIntent.putExtra("bean",bean);
                        uploadIntent.putExtra("isNew",false);
                        uploadIntent.putExtra("isReload",true);
                        context.startActivity(uploadIntent);
                    }
                });

                break;
        }


    }



}
