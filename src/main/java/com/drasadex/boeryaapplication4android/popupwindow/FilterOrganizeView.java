/*
 * A full-screen popup that offers organizations as a single-choice list and reports the choice to
 * a listener, reusing the age filter's window and row layouts. setOrganizeList loads the rows and
 * the starting selection, a row tap moves selectIndex, and the confirm button hands the selected
 * organization and its index to the listener. Reset asks the listener to clear its filter. Reset,
 * confirm and a tap on the cover all dismiss the popup.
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
import com.drasadex.boeryaapplication4android.network.model.OrganizeListModel;
import com.drasadex.boeryaapplication4android.views.iOSButton;

import java.util.ArrayList;
import java.util.List;

public class FilterOrganizeView extends PopupWindow implements View.OnClickListener, RecyclerAdapter.OnItemClickListener {

    Context mContext;
    /**
     * Positions in this list are the indexes stored in selectIndex and passed back through
     * onSelected.
     */
    ArrayList<OrganizeListModel.DataBean> organizes = new ArrayList<>();

    RecyclerView recycler_view;
    RecyclerAdapter<OrganizeListModel.DataBean> adapter;
    Button btn_reset;
    Button btn_sure;
    LinearLayout ll_cover;
    /**
     * Index of the highlighted organization, or -1 for none; -1 makes confirm close without
     * reporting.
     */
    int selectIndex = -1;

    public FilterOrganizeView(Context context) {
        super(context);
        this.mContext = context;
        // The age filter's layouts are inflated here, so the view ids looked up below must stay
        // the same in both popups.
        View view = View.inflate(context, R.layout.window_filter_age, null);
        recycler_view = view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recycler_view.setLayoutManager(linearLayoutManager);
        adapter = new RecyclerAdapter<OrganizeListModel.DataBean>(context, organizes, R.layout.item_filter_age) {
            @Override
            public void bindData(RecyclerViewHolder holder, int position, OrganizeListModel.DataBean item) {
                iOSButton ibtn_title = holder.getView(R.id.ibtn_title);
                ibtn_title.setNormalText(item.getOrganization_name());
                ibtn_title.setSelectedText(item.getOrganization_name());
                // Each row is redrawn from selectIndex, which is why every selection change is
                // followed by notifyDataSetChanged.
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
        // Outside touches only dismiss the popup on older Android versions when a background
        // drawable is present.
        setBackgroundDrawable(new BitmapDrawable());

        btn_reset.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        ll_cover.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    onOrganizeFilterListener onOrganizeFilterListener;

    public void setOnOrganizeFilterListener(FilterOrganizeView.onOrganizeFilterListener onOrganizeFilterListener) {
        this.onOrganizeFilterListener = onOrganizeFilterListener;
    }

    /**
     * Refills the list the adapter was built with instead of replacing it. index must be -1 or a
     * valid position in organizeList.
     */
    public void setOrganizeList(List<OrganizeListModel.DataBean> organizeList, int index) {
        organizes.clear();
        organizes.addAll(organizeList);
        selectIndex = index;
        adapter.notifyDataSetChanged();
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
                // Closing through the cover sends no callback, so the caller's current filter is
                // left unchanged.
                dismiss();
                break;
        }
    }

    void clickReset() {
        if (onOrganizeFilterListener != null) {
            onOrganizeFilterListener.onReset();
        }
        dismiss();
    }

    void clickSure() {
        // Both a listener and a selection are needed; for example, with selectIndex 2 the third
        // organization and index 2 are reported.
        if (onOrganizeFilterListener != null && selectIndex != -1) {
            onOrganizeFilterListener.onSelected(organizes.get(selectIndex), selectIndex);
        }
        dismiss();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Tapping the highlighted row again keeps it highlighted, so reset is the only way back to
        // no selection.
        selectIndex = position;
        adapter.notifyDataSetChanged();
    }

    public interface onOrganizeFilterListener {

        void onReset();

        void onSelected(OrganizeListModel.DataBean organize, int index);
    }

}
