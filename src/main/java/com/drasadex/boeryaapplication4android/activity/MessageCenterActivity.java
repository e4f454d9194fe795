/*
 * Lists six fixed message types with their unread counts and opens MessageListActivity for the
 * tapped type. initAdapter builds the types once, in a fixed order, and setCounts writes the
 * server's counts into them by position, so the two must stay in step. Counts are requested on
 * every onResume, which also covers the first display. The response arrives in onNext and
 * refreshes the adapter.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Intent;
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
import com.drasadex.boeryaapplication4android.network.model.MessageCountsModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.views.TYNavigationView;

import java.util.ArrayList;

/**
 * 消息中心：按消息类型列出未读数量，点击进入该类型的消息列表
 */
public class MessageCenterActivity extends BEYActivity implements ResultSubscriber.OnResultListener, RecyclerAdapter.OnItemClickListener {

    TYNavigationView nav;
    RecyclerView recycler_view;
    RecyclerAdapter<MessageType> adapter;
    /**
     * The order here matters: setCounts addresses these rows by index 0 to 5, so reordering or
     * inserting a type shifts which count lands on which row.
     */
    ArrayList<MessageType> types = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0, true, true);
        setContentView(R.layout.activity_message_center);
        init();
    }

    /**
     * Because the counts are fetched here rather than only at creation, this call also performs
     * the first load of the counts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 从消息列表返回时刷新未读数量
        getMessageCounts();
    }

    @Override
    public void initView() {
        super.initView();
        nav = $(R.id.nav);
        nav.setTitleViewText("消息中心");
        recycler_view = $(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // code 作为消息列表请求的 type 参数
        types.add(new MessageType("1", "上课提醒"));
        types.add(new MessageType("2", "课程消息"));
        types.add(new MessageType("3", "系统消息"));
        types.add(new MessageType("4", "调课消息"));
        types.add(new MessageType("5", "请假消息"));
        types.add(new MessageType("6", "商品消息"));
        // Binding parses the count string. A null or empty count reads as 0; for example, "3"
        // shows 3 and a count not yet received shows 0. A zero count hides the badge with
        // INVISIBLE, which keeps the row's layout space.
        adapter = new RecyclerAdapter<MessageType>(this, types, R.layout.item_message_center) {
            @Override
            public void bindData(RecyclerViewHolder holder, int position, MessageType type) {
                holder.setText(R.id.tv_name, type.title);
                TextView tv_count = (TextView) holder.getView(R.id.tv_count);
                int count = 0;
                if (type.count != null && type.count.length() > 0) {
                    count = Integer.parseInt(type.count);
                }
                tv_count.setText(String.valueOf(count));
                tv_count.setVisibility(count == 0 ? View.INVISIBLE : View.VISIBLE);
            }
        };
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        // adapter is created in initAdapter, so this line must run after initAdapter; otherwise
        // adapter would still be null.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes types directly, and that is the same list the adapter displays. The
        // code and title go to the list screen as extras.
        MessageType type = types.get(position);
        Intent intent = new Intent(this, MessageListActivity.class);
        intent.putExtra("code", type.code);
        intent.putExtra("title", type.title);
        startNewActivityNoramlWithIntent(intent);
    }

    void getMessageCounts() {
        // Counts are fetched for the current user, and the answer returns in onNext as
        // GET_MESSAGE_COUNTS.
        HTTPHelper.getInstance().getMessageCounts(User.getInstance().getUserId(), RequestAction.GET_MESSAGE_COUNTS, this);
    }

    void setCounts(MessageCountsModel.DataBean data) {
        // Maps each server field onto a row by index, in the order used in initAdapter: index 0 is
        // the first type added and index 5 is the last.
        types.get(0).count = data.getShangke();
        types.get(1).count = data.getKecheng();
        types.get(2).count = data.getXiotong();
        types.get(3).count = data.getTiaoke();
        types.get(4).count = data.getQingjia();
        types.get(5).count = data.getShangping();
        adapter.notifyDataSetChanged();
    }

    /**
     * The count request shows no loading indicator, so onStart and onCompleted do nothing.
     */
    @Override
    public void onStart(int requestCode) {

    }

    @Override
    public void onCompleted(int requestCode) {

    }

    @Override
    public void onError(int requestCode) {
        // A failed refresh leaves the last counts on screen and only shows the error toast.
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel response, int requestCode) {
        if (requestCode == RequestAction.GET_MESSAGE_COUNTS) {
            MessageCountsModel model = (MessageCountsModel) response;
            if (handleHttpData(model)) {
                setCounts(model.getData());
            }
        }
    }

    /**
     * 一种消息：列表请求用的 code、标题和未读数量
     */
    static class MessageType {
        String code;
        String title;
        /**
         * Stays null until the first counts response arrives; bindData treats null as 0.
         */
        String count;

        MessageType(String code, String title) {
            this.code = code;
            this.title = title;
        }
    }
}
