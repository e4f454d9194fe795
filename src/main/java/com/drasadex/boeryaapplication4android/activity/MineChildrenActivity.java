/*
 * Shows the logged-in user's children in a grid with pull-to-refresh and load-more paging. Refresh
 * and load more both call getChildrenList. Refresh first clears pagestamp, so the reply replaces
 * the list; load more sends the crt_dt of the last loaded child, so the reply is appended. A
 * CHILDREN_REFRESH event from the add or edit screens starts a refresh. Tapping a child opens the
 * edit screen with that Child, and the add button opens the add screen.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ty.baselibrary.adapter.CommonAdapter;
import com.ty.baselibrary.adapter.ViewHolder;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.widget.CustomGridView;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.bean.Child;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.MineChildrenListModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 子女列表页面
 */
public class MineChildrenActivity extends BEYActivity implements ResultSubscriber.OnResultListener, View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshLoadMoreListener {
    SmartRefreshLayout refreshLayout;
    CustomGridView gv_children;
    TextView tv_add;

    CommonAdapter<Child> adapter;

    /**
     * Paging cursor: empty asks for the first page, otherwise it holds the crt_dt of the last
     * child loaded.
     */
    String pagestamp = "";
    /**
     * Backing data for the grid adapter; onNext changes it and then calls notifyDataSetChanged.
     */
    ArrayList<Child> children = new ArrayList<Child>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0,true,true);
        setContentView(R.layout.activity_mine_children);
        init();
    }

    @Override
    public void onEventBus(EventMessage message) {
        super.onEventBus(message);
        // autoRefresh runs onRefresh, which resets the cursor, so edits and deletions made
        // elsewhere replace the whole list.
        if (message.getTag() == EventAction.CHILDREN_REFRESH){
            //刷新数据
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void initView() {
        super.initView();
        refreshLayout = $(R.id.refreshLayout);
        gv_children = $(R.id.gv_children);
        tv_add = $(R.id.tv_add);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        adapter = new CommonAdapter<Child>(this,children, R.layout.item_children_list) {
            @Override
            public void convert(ViewHolder holder, Child child, int position) {
                ImageView iv_icon = holder.getView(R.id.iv_icon);
                // With no avatar url, a default icon is chosen by sex: only "男" gets the boy icon,
                // and any other value, null included, gets the girl icon.
                if (child.getSource_url() != null && !child.getSource_url().isEmpty()){
                    iv_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(MineChildrenActivity.this).load(child.getSource_url()).into(iv_icon);
                }else{
                    iv_icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    //按性别显示默认头像
                    if ("男".equals(child.getSex())){
                        iv_icon.setImageResource(R.mipmap.icon_child_boy);
                    }else{
                        iv_icon.setImageResource(R.mipmap.icon_child_girl);
                    }
                }
                holder.setText(R.id.tv_name,child.getChildren_name()+" 小朋友");
            }
        };
        gv_children.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Registering the listener first means this automatic refresh reaches onRefresh and loads
        // the first page.
        refreshLayout.autoRefresh();
        tv_add.setOnClickListener(this);
        gv_children.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_add:
                //跳转添加子女界面
                openActivity(new Intent(MineChildrenActivity.this,MineChildAddActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //跳转编辑子女界面
        Intent intent = new Intent(this,MineChildEditActivity.class);
        // The grid position indexes straight into children, because the adapter shows that list in
        // order.
        intent.putExtra(MineChildEditActivity.CHILD,children.get(position));
        openActivity(intent);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getChildrenList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing the cursor makes onNext clear the list before adding the reply.
        pagestamp = "";
        getChildrenList();
    }

    void getChildrenList(){
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", User.getInstance().getUserId());
        params.put("pagestamp",pagestamp);

        HTTPHelper.getInstance().getMineChildrenList(params,RequestAction.GET_MINE_CHILDREN,this);
    }

    void openActivity(Intent intent){
        startNewActivityNoramlWithIntent(intent);
    }

    @Override
    public void onStart(int tag) {

    }

    @Override
    public void onCompleted(int tag) {
        //关闭刷新
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onError(int tag) {
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel model, int tag) {
        if (tag == RequestAction.GET_MINE_CHILDREN){
            //更新列表
            MineChildrenListModel childrenModel = (MineChildrenListModel) model;
            if (handleHttpData(childrenModel)){
                // An empty cursor means this reply answers a refresh. For example, a refresh that
                // returns 10 children gives a list of 10 and a cursor set to the 10th child's
                // crt_dt; a load more that returns 5 then makes 15. An empty reply leaves the
                // cursor as it was.
                if (pagestamp.length() == 0){
                    children.clear();
                }
                children.addAll(childrenModel.getData());
                if (children.size()>0){
                    pagestamp = children.get(children.size()-1).getCrt_dt();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
