/*
 * Shows a paged list of messages of one type, using the "code" and "title" intent extras, and
 * opens a detail screen when an item is tapped. onCreate reads the extras before init() so that
 * initView can set the title, then asks for page 1. Pull-to-refresh sets pageNo back to 1, and
 * load-more raises it before calling getMessages, so pageNo names the page being requested.
 * Results come back through the OnResultListener callbacks, keyed by RequestAction codes: onNext
 * merges the page into the list, and onCompleted and onError stop both refresh indicators.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ty.baselibrary.adapter.RecyclerAdapter;
import com.ty.baselibrary.adapter.RecyclerViewHolder;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.MessageListModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.views.TYNavigationView;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageListActivity extends BEYActivity implements ResultSubscriber.OnResultListener, RecyclerAdapter.OnItemClickListener {

    /**
     * Built over the messages list. onNext and onItemClick change messages and then call
     * notifyDataSetChanged so the rows redraw.
     */
    private RecyclerAdapter<MessageListModel.DataBean> adapter;
    private String title;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_hint;
    /**
     * Rows in display order. onItemClick indexes this list directly with the adapter position.
     */
    ArrayList<MessageListModel.DataBean> messages = new ArrayList<>();

    /**
     * The "0" default is replaced in onCreate. getStringExtra returns null when the extra is
     * absent, so the "type" parameter can then be null rather than "0".
     */
    String code = "0";
    /**
     * The page number starts at 1 and is sent to the server as a decimal string; for example,
     * pageNo 3 is sent as "3".
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0, true, true);
        setContentView(R.layout.activity_msg_list);
        code = getIntent().getStringExtra("code");
        title = getIntent().getStringExtra("title");
        init();
        getMessages();
    }

    @Override
    public void initView() {
        TYNavigationView nav = $(R.id.nav);
        nav.setTitleViewText(title);


        RecyclerView recycler_view = $(R.id.recycler_view);
        refreshLayout = $(R.id.refreshLayout);
        ll_hint = $(R.id.ll_hint);


        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerAdapter<MessageListModel.DataBean>(this, messages, R.layout.item_message_list) {
            @Override
            public void bindData(RecyclerViewHolder holder, int position, MessageListModel.DataBean dataBean) {
                holder.setText(R.id.tv_time, dataBean.getCreate_time());
                holder.setText(R.id.tv_content, dataBean.getTitle());
                TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                ImageView iv_point = (ImageView) holder.getView(R.id.iv_point);
                // Only "0" counts as unread, which shows the dot and dark text. Any other value is
                // drawn as read, with the dot hidden but still taking space and the text greyed.
                if (dataBean.getIsread().equals("0")) {
                    iv_point.setVisibility(View.VISIBLE);
                    tv_content.setTextColor(Color.parseColor("#323232"));
                } else {
                    iv_point.setVisibility(View.INVISIBLE);
                    tv_content.setTextColor(Color.parseColor("#999999"));
                }

            }
        };
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is raised before the request is made; if the request fails, onError
                // steps it back so the same page is fetched again.
                pageNo++;
                getMessages();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Going back to page 1 makes onNext clear the list before appending, so a refresh
                // replaces the list instead of adding duplicates.
                pageNo = 1;
                getMessages();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        MessageListModel.DataBean dataBean = messages.get(position);
        Intent intent = new Intent(this,MessageDetailActivity.class);
        intent.putExtra(MessageDetailActivity.TYPE,title);
        intent.putExtra(MessageDetailActivity.TITLE,dataBean.getTitle());
        intent.putExtra(MessageDetailActivity.CONTENT,dataBean.getMsg_contents());
        startNewActivityNoramlWithIntent(intent);
        // The read request goes out only for unread items. The flag is set to "1" locally so the
        // dot disappears without a reload. The READ_MESSAGE reply reaches onNext, which ignores
        // it.
        if(dataBean.getIsread().equals("0")){
            readMessage(dataBean.getMessage_id());
            messages.get(position).setIsread("1");
            adapter.notifyDataSetChanged();
        }
    }

    void readMessage(String message_id) {
        HTTPHelper.getInstance().readMessage(message_id, RequestAction.READ_MESSAGE, this);
    }

    void getMessages() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", User.getInstance().getUserId());
        params.put("type", code);
        params.put("page", pageNo + "");
        HTTPHelper.getInstance().getMessageList(params, RequestAction.GET_MESSAGE_LIST, this);
    }

    @Override
    public void onStart(int requestCode) {

    }

    @Override
    public void onCompleted(int requestCode) {
        // Both indicators are stopped whichever request finished, because the refresh and
        // load-more paths share this listener.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onNext(IModel response, int requestCode) {
        if (requestCode == RequestAction.GET_MESSAGE_LIST) {
            MessageListModel model = (MessageListModel) response;
            // The list changes only when handleHttpData accepts the model. For example, with 10
            // rows loaded and page 2 returning 5, the list grows to 15. An empty page 1 leaves 0
            // rows and shows the hint.
            if (handleHttpData(model)) {
                // the first page replaces the list
                if (pageNo == 1) {
                    messages.clear();
                }
                messages.addAll(model.getData());
                adapter.notifyDataSetChanged();
                // The hint follows the combined list size, not the size of the last page, so an
                // empty later page keeps the rows already loaded.
                if(messages.size() == 0){
                    ll_hint.setVisibility(View.VISIBLE);
                }else {
                    ll_hint.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onError(int requestCode) {
        // A failed page is asked for again by the next load-more.
        if (requestCode == RequestAction.GET_MESSAGE_LIST && pageNo > 1) {
            pageNo--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }
}
