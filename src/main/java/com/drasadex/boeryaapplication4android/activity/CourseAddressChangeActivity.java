/*
 * Lets the user pick one shop from a list passed in as SHOP_LIST and confirm the choice. The row
 * highlighted at first comes from the Index extra. Tapping a row moves selectedIndex and redraws
 * the list so that only that row's btn_select is selected. Confirming with btn_sure posts a
 * COURSE_CHANGE_ADDRESS event carrying the chosen index, then closes the screen.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.ty.baselibrary.adapter.RecyclerAdapter;
import com.ty.baselibrary.adapter.RecyclerViewHolder;
import com.ty.baselibrary.eventbus.EventMessage;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.model.CourseShopListModel;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.views.iOSButton;

import java.util.List;

public class CourseAddressChangeActivity extends BEYActivity implements RecyclerAdapter.OnItemClickListener, View.OnClickListener {

    public static String SHOP_LIST = "SHOP_LIST";
    /**
     * Extra key for the starting selection; it defaults to 0 when absent.
     */
    public static String Index = "Index";

    RecyclerView recycler_view;
    List<CourseShopListModel.DataBean> shops;

    RecyclerAdapter<CourseShopListModel.DataBean> adapter;

    /**
     * Position in shops of the highlighted row; bindData compares each row's position with it.
     */
    int selectedIndex = -1;
    int oldIndex = -1;

    Button btn_sure;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_course_address);
        setStatusBar(0, true, true);
        // Read as a Parcelable list; the adapter is built on this same list object.
        shops = getIntent().getParcelableArrayListExtra(SHOP_LIST);
        selectedIndex = getIntent().getIntExtra(Index, 0);
        oldIndex = selectedIndex;
        init();
    }

    @Override
    public void initView() {
        super.initView();
        recycler_view = $(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(manager);
        btn_sure = $(R.id.btn_sure);

    }


    @Override
    public void initAdapter() {

        super.initAdapter();
        adapter = new RecyclerAdapter<CourseShopListModel.DataBean>(this, shops, R.layout.item_change_course_address) {
            @Override
            public void bindData(RecyclerViewHolder holder, int position, CourseShopListModel.DataBean bean) {
                iOSButton btn_select = (iOSButton) holder.getView(R.id.btn_select);
                btn_select.setSelected(position == selectedIndex);
                holder.setText(R.id.tv_name, bean.getShop_name());
                holder.setText(R.id.tv_address, bean.getAddress());
            }
        };
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(this);
        btn_sure.setOnClickListener(this);
    }


    @Override
    public void onItemClick(View view, int postion) {
        selectedIndex = postion;
        // A full redraw is needed because both the previously selected row and the new one change
        // state.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Only the index is sent, so it refers to positions in the SHOP_LIST passed in; with Index
        // 2 and a tap on row 0 the event carries 0, and with no tap it carries the starting index.
        if (selectedIndex >= 0)
            sendEvent(new EventMessage(EventAction.COURSE_CHANGE_ADDRESS, selectedIndex));
        // Finishes whether or not an event was sent.
        finish(this);

    }
}
