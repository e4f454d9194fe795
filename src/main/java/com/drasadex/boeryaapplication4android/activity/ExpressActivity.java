/*
 * Shows the tracking history of one shipment, whose number and carrier type arrive as the
 * EXPRESS_NO and EXPRESS_TYPE intent extras read in onCreate. initValidata shows the number and
 * calls getDetail, and onNext stores the returned model in expressBean and appends its entries to
 * list. bindData draws the entries as a vertical timeline: the top row carries the shipment's
 * overall state, the others a plain dot, and the connector lines are cut off at both ends.
 * expressBean is assigned before notifyDataSetChanged, so it is set whenever the adapter has rows
 * to bind.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ty.baselibrary.adapter.RecyclerAdapter;
import com.ty.baselibrary.adapter.RecyclerViewHolder;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.ExpressModel;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpressActivity extends BEYActivity implements ResultSubscriber.OnResultListener{

    /**
     * Extra keys that callers must use when putting the shipment number and carrier type on the
     * intent.
     */
    public static String EXPRESS_NO = "EXPRESS_NO";
    public static String EXPRESS_TYPE = "EXPRESS_TYPE";
    String expressNo;
    String expressType;

    RecyclerView recycler_view;
    RecyclerAdapter<ExpressModel.ExpressDataModel.DataBean> adapter;
    ArrayList<ExpressModel.ExpressDataModel.DataBean> list = new ArrayList<>();
    TextView tv_orderno;
    ExpressModel.ExpressDataModel expressBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0,true,true);
        setContentView(R.layout.activity_express);
        expressNo = getIntent().getStringExtra(EXPRESS_NO);
        expressType = getIntent().getStringExtra(EXPRESS_TYPE);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        tv_orderno = $(R.id.tv_orderno);
        recycler_view = $(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        adapter = new RecyclerAdapter<ExpressModel.ExpressDataModel.DataBean>(this,list,R.layout.item_express) {
            @Override
            public void bindData(RecyclerViewHolder holder, int position, ExpressModel.ExpressDataModel.DataBean item) {
            holder.setText(R.id.tv_time,item.getTime());
            holder.setText(R.id.tv_content,item.getContext());
            // Only row 0 shows the overall state; states "2", "4" and "6" set a label but no icon,
            // and any other value sets neither.
            if (position == 0){
                // The state codes run from "0" to "6", each mapped to one fixed label.
                if (expressBean.getState().equals("0")){
                    holder.setText(R.id.tv_status,"运输中");
                    holder.setImageResource(R.id.iv_status,R.mipmap.icon_transported);
                } else if (expressBean.getState().equals("1")){
                    holder.setText(R.id.tv_status,"已揽收");
                    holder.setImageResource(R.id.iv_status,R.mipmap.icon_collected);
                } else if (expressBean.getState().equals("2")){
                    holder.setText(R.id.tv_status,"疑难件");
                } else if (expressBean.getState().equals("3")){
                    holder.setText(R.id.tv_status,"已签收");
                    holder.setImageResource(R.id.iv_status,R.mipmap.icon_signed);
                } else if (expressBean.getState().equals("4")){
                    holder.setText(R.id.tv_status,"退签");
                } else if (expressBean.getState().equals("5")){
                    holder.setText(R.id.tv_status,"正在派件");
                    holder.setImageResource(R.id.iv_status,R.mipmap.icon_delivered);
                } else if (expressBean.getState().equals("6")){
                    holder.setText(R.id.tv_status,"已退回");
                }
            } else {
                // Holders are recycled, so rows other than the top one reset both the label and
                // the icon that a top-row binding may have left.
                holder.setText(R.id.tv_status,"");
                holder.setImageResource(R.id.iv_status,R.mipmap.icon_status);

            }
            // line1 is the connector above the dot and line2 the one below. With 3 entries, row 0
            // hides line1, row 2 hides line2 and row 1 shows both; a single entry hides both.
            holder.setVisible(R.id.line1,position==0?View.INVISIBLE:View.VISIBLE);
            holder.setVisible(R.id.line2,position==list.size()-1?View.INVISIBLE:View.VISIBLE);
            }
        };
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void initValidata() {
        super.initValidata();
        tv_orderno.setText(expressNo);

        getDetail();
    }

    void getDetail(){
        HashMap<String,String> params = new HashMap<>();
        // Both values come straight from the intent extras.
        params.put("delivery_type",expressType);
        params.put("delivery_no",expressNo);
        HTTPHelper.getInstance().expressDetail(params,RequestAction.EXPRESS_DETAIL,this);
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(int what) {

    }

    @Override
    public void onNext(IModel iModel, int what) {
        if (what == RequestAction.EXPRESS_DETAIL){
            ExpressModel model = (ExpressModel)iModel;
            if (handleHttpData(model)){
                // Even after handleHttpData accepts the response, the nested message must be "ok";
                // any other message is shown to the user as a toast, and no rows are added.
                if (model.getData().getModel().getMessage().equals("ok")){
                    expressBean = model.getData().getModel();
                    // Entries are appended without a clear; getDetail is called only from
                    // initValidata here, so the list starts empty.
                    list.addAll(expressBean.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    showShortToast(model.getData().getModel().getMessage());
                }
            }
        }
    }
}
