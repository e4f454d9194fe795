/*
 * A full-screen popup that offers age options as a single-choice list and reports the chosen
 * option to a listener. setAges fills datas and sets selectIndex. Tapping a row moves selectIndex
 * and redraws the list, so only that row shows as selected. The confirm button passes the selected
 * item and its index to the listener, and the reset button asks the listener to reset. Reset,
 * confirm and a tap on the cover all close the popup.
 */
package com.drasadex.boeryaapplication4android.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ty.baselibrary.adapter.RecyclerAdapter;
import com.ty.baselibrary.adapter.RecyclerViewHolder;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.network.model.CommonTypeModel;
import com.drasadex.boeryaapplication4android.views.iOSButton;

import java.util.ArrayList;
import java.util.List;

public class FilterAgeView extends PopupWindow implements View.OnClickListener, RecyclerAdapter.OnItemClickListener {

    Context mContext;
    /**
     * Backs the adapter; positions in this list are the values held in selectIndex and passed to
     * onSelected.
     */
    ArrayList<CommonTypeModel.DataBean> datas = new ArrayList<>();

    RecyclerView recycler_view;
    RecyclerAdapter<CommonTypeModel.DataBean> adapter;
    Button btn_reset;
    Button btn_sure;
    LinearLayout ll_cover;
    /**
     * Position of the selected row in datas, or -1 when nothing is selected.
     */
    int selectIndex = -1;

    public FilterAgeView(Context context) {
        super(context);
        this.mContext = context;
        View view = View.inflate(context, R.layout.window_filter_age, null);
        recycler_view = view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recycler_view.setLayoutManager(linearLayoutManager);
        adapter = new RecyclerAdapter<CommonTypeModel.DataBean>(context, datas, R.layout.item_filter_age) {
            @Override
            public void bindData(RecyclerViewHolder holder, int position, CommonTypeModel.DataBean item) {
                iOSButton ibtn_title = holder.getView(R.id.ibtn_title);
                ibtn_title.setNormalText(item.getName());
                ibtn_title.setSelectedText(item.getName());
                // Selection is read from selectIndex at bind time, so a new selectIndex shows only
                // after notifyDataSetChanged rebinds the rows.
                ibtn_title.setSelected(position == selectIndex);
            }
        };
        recycler_view.setAdapter(adapter);

        btn_reset = view.findViewById(R.id.btn_reset);
        btn_sure = view.findViewById(R.id.btn_sure);
        ll_cover = view.findViewById(R.id.ll_cover);
        setContentView(view);
        //设置弹窗窗体宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置外部可触摸
        setOutsideTouchable(true);
        // A background drawable is set together with outside touchability, because older Android
        // versions only dismiss a PopupWindow on outside touches when it has one.
        setBackgroundDrawable(new BitmapDrawable());

        btn_reset.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        ll_cover.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    onAgeFilterListener onAgeFilterListener;

    public void setOnAgeFilterListener(FilterAgeView.onAgeFilterListener onAgeFilterListener) {
        this.onAgeFilterListener = onAgeFilterListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset:
                clickReset();
                break;
            case R.id.btn_sure:
                clickSure();
                break;
            case R.id.ll_cover:
                // The cover dismisses without calling the listener, so the caller keeps its
                // previous choice.
                dismiss();
                break;
        }
    }

    void clickReset() {
        if (onAgeFilterListener != null) {
            onAgeFilterListener.onReset();
        }
        dismiss();
    }

    void clickSure() {
        // With no row selected the listener is not called but the popup still closes; for example,
        // after setAges(list, -1) and no tap, confirm only dismisses.
        if (onAgeFilterListener != null && selectIndex != -1) {
            onAgeFilterListener.onSelected(datas.get(selectIndex), selectIndex);
        }
        dismiss();
    }

    public void setAges(List<CommonTypeModel.DataBean> ages, int index) {
        // The list is cleared and refilled, not replaced, because this same list object was handed
        // to the adapter. index must be -1 or a position in ages.
        datas.clear();
        datas.addAll(ages);
        selectIndex = index;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        // A tap always selects; tapping the already selected row keeps it selected rather than
        // clearing it.
        selectIndex = position;
        adapter.notifyDataSetChanged();
    }

    public interface onAgeFilterListener {

        void onReset();

        void onSelected(CommonTypeModel.DataBean age, int index);
    }

}
