/*
 * Shows the signed-in user's points balance above a paged history of point gains and spends. The
 * balance is read from the User singleton. The history comes from a point request sent with the
 * user id and a pagestamp cursor. onNext either replaces the list, when the cursor is empty, or
 * appends to it. It then moves the cursor to the last entry's update time. Pull-to-refresh clears
 * the cursor, load-more keeps it, and onCompleted stops both spinners. A REFRESH_USER_INFO event
 * reruns initValidata, which rereads the balance and reloads the first page.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ty.baselibrary.adapter.RecyclerAdapter;
import com.ty.baselibrary.adapter.RecyclerViewHolder;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.IntegralListModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.util.ArrayList;
import java.util.HashMap;

public class MineIntegralActivity extends BEYActivity implements OnRefreshLoadMoreListener,ResultSubscriber.OnResultListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0,true,true);
        setContentView(R.layout.activity_mine_integral);
        init();
    }

    @Override
    public void onEventBus(EventMessage message) {
        // Only REFRESH_USER_INFO is acted on; every other tag is ignored here.
        if (message.getTag() == EventAction.REFRESH_USER_INFO) {
            initValidata();
        }
    }

    TextView tv_sorce;

    SmartRefreshLayout refreshLayout;

    RecyclerView recycler_view;

    /**
     * The list is shared with the adapter and changed in place by onNext, so the rows only update
     * after notifyDataSetChanged.
     */
    ArrayList<IntegralListModel.DataBean> list = new ArrayList<>();

    RecyclerAdapter<IntegralListModel.DataBean> adapter;

    @Override
    public void initView() {
        super.initView();

        tv_sorce = $(R.id.tv_sorce);
        refreshLayout = $(R.id.refreshLayout);
        recycler_view = $(R.id.recycler_view);

        // initAdapter sets the adapter on this view, so it relies on initView having run first.
        recycler_view.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void initAdapter() {
        super.initAdapter();

        adapter = new RecyclerAdapter<IntegralListModel.DataBean>(this,list,R.layout.item_account) {
            @Override
            public void bindData(RecyclerViewHolder holder, int position, IntegralListModel.DataBean item) {
                TextView tv_type = holder.getView(R.id.tv_type);
                TextView tv_money = holder.getView(R.id.tv_money);
                TextView tv_time = holder.getView(R.id.tv_time);
                LinearLayout ll_item = holder.getView(R.id.ll_item);
                // Type "in" shows the gain label with a plus sign and "out" shows the spend label
                // with a minus sign, so points "20" of type "out" displays as "-20".
                if ("in".equals(item.getPoints_type())){
                    tv_type.setText("获取积分");
                    tv_money.setText("+"+item.getPoints());
                }else if ("out".equals(item.getPoints_type())){
                    tv_type.setText("消耗积分");
                    tv_money.setText("-"+item.getPoints());
                }
                tv_time.setText(item.getLast_upd_dt());
                // Rows alternate by position: 0 white, 1 light grey, 2 white.
                if (position%2 == 0){
                    ll_item.setBackgroundColor(Color.WHITE);
                }else {
                    ll_item.setBackgroundColor(Color.parseColor("#F6F6F6"));
                }
            }
        };
        recycler_view.setAdapter(adapter);

    }

    @Override
    public void initListener() {
        super.initListener();

        refreshLayout.setOnRefreshLoadMoreListener(this);

    }

    @Override
    public void initValidata() {
        super.initValidata();

        tv_sorce.setText(User.getInstance().getScore());

        // autoRefresh ends in onRefresh, which clears the cursor and requests the first page.
        refreshLayout.autoRefresh();

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // With an empty cursor, onNext clears the list before adding, so a refresh replaces the
        // list rather than extending it.
        pagestamp = "";
        getData();
    }

    /**
     * Paging cursor sent as pagestamp. It is empty after a refresh and otherwise holds the
     * last_upd_dt of the last loaded entry.
     */
    String pagestamp;

    void getData() {

        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", User.getInstance().getUserId());
        map.put("pagestamp", pagestamp);

        HTTPHelper.getInstance().getMyPointAbout(map, RequestAction.POINT_ABOUT, this);
    }

    @Override
    public void onStart(int type) {

    }

    @Override
    public void onCompleted(int type) {
        // Refresh and load-more share this handler, so both indicators are finished on every
        // completed request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onError(int type) {

    }

    @Override
    public void onNext(IModel iModel, int type) {

        if (type == RequestAction.POINT_ABOUT){
            IntegralListModel model = (IntegralListModel) iModel;
            // Only a response accepted by handleHttpData changes the list or the cursor.
            if (handleHttpData(model)){
                if (TextUtils.isEmpty(pagestamp)){
                    list.clear();
                }
                list.addAll(model.getData());
                // After entries A then B are appended, the cursor becomes B's last_upd_dt. If the
                // list is still empty, the cursor keeps its value.
                if (list.size() > 0){
                    pagestamp = list.get(list.size()-1).getLast_upd_dt();
                }
                adapter.notifyDataSetChanged();
            }
        }

    }
}
