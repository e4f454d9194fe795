/*
 * A full-screen two-level picker for course types: the first list shows parent tags, and the
 * second shows the children of whichever parent is selected. setTypes loads the parents and the
 * starting pair of indexes. A parent tap swaps the child list and clears the child choice, and a
 * child tap only moves cSelectIndex. Confirm reports a title with both indexes, using the child's
 * name when a child is chosen and the parent's name otherwise. Reset asks the listener to reset,
 * and any button or a tap on the cover closes the popup.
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
import com.drasadex.boeryaapplication4android.bean.CourseTypeTag;
import com.drasadex.boeryaapplication4android.views.iOSButton;

import java.util.ArrayList;
import java.util.List;

public class FilterTypeView extends PopupWindow implements View.OnClickListener {

    Context mContext;

    RecyclerView recycler_view_parent;
    RecyclerView recycler_view_child;

    RecyclerAdapter<CourseTypeTag> pAdapter;
    RecyclerAdapter<CourseTypeTag.ListBean> cAdapter;

    /**
     * Parent tags; pSelectIndex indexes this list.
     */
    ArrayList<CourseTypeTag> pTags = new ArrayList<>();
    /**
     * Holds a copy of the selected parent's children; cAdapter is bound to this instance, so it is
     * refilled, never reassigned.
     */
    ArrayList<CourseTypeTag.ListBean> cTags = new ArrayList<>();

    Button btn_reset;
    Button btn_sure;
    LinearLayout ll_cover;
    int pSelectIndex = -1;
    /**
     * -1 means the whole parent is chosen rather than one of its children.
     */
    int cSelectIndex = -1;

    public FilterTypeView(Context context) {
        super(context);
        this.mContext = context;

        View view = View.inflate(context, R.layout.window_filter_type, null);
        setContentView(view);
        //设置弹窗窗体宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置外部可触摸
        setOutsideTouchable(true);
        // With a background set, taps outside the popup dismiss it on older Android versions.
        setBackgroundDrawable(new BitmapDrawable());

        LinearLayoutManager parentLayoutManager = new LinearLayoutManager(context);
        LinearLayoutManager childLayoutManager = new LinearLayoutManager(context);
        recycler_view_parent = view.findViewById(R.id.recycler_view_1);
        recycler_view_parent.setLayoutManager(parentLayoutManager);
        recycler_view_child = view.findViewById(R.id.recycler_view_2);
        recycler_view_child.setLayoutManager(childLayoutManager);

        btn_reset = view.findViewById(R.id.btn_reset);
        btn_sure = view.findViewById(R.id.btn_sure);
        ll_cover = view.findViewById(R.id.ll_cover);

        btn_reset.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        ll_cover.setOnClickListener(this);

        // Runs after the recycler views are found, since the adapters are attached to them.
        initAdapter();
    }

    void initAdapter() {

        pAdapter = new RecyclerAdapter<CourseTypeTag>(mContext, pTags, R.layout.item_filter_age) {
            @Override
            public void bindData(RecyclerViewHolder holder, int position, CourseTypeTag item) {
                iOSButton ibtn_title = holder.getView(R.id.ibtn_title);
                ibtn_title.setNormalText(item.getName());
                ibtn_title.setSelectedText(item.getName());
                ibtn_title.setSelected(position == pSelectIndex);
            }
        };
        recycler_view_parent.setAdapter(pAdapter);

        cAdapter = new RecyclerAdapter<CourseTypeTag.ListBean>(mContext, cTags, R.layout.item_filter_age) {
            @Override
            public void bindData(RecyclerViewHolder holder, int position, CourseTypeTag.ListBean item) {
                iOSButton ibtn_title = holder.getView(R.id.ibtn_title);
                ibtn_title.setNormalText(item.getName());
                ibtn_title.setSelectedText(item.getName());
                ibtn_title.setSelected(position == cSelectIndex);
            }
        };
        recycler_view_child.setAdapter(cAdapter);

        pAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A new parent starts with no child chosen, so -1 is passed on as the child index.
                selectParent(position, -1);
            }
        });

        cAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectChild(position);
            }
        });
    }

    /**
     * pIndex must be a valid position in pTags, and cIndex must be -1 or valid in that parent's
     * child list.
     */
    void selectParent(int pIndex, int cIndex) {
        pSelectIndex = pIndex;
        // The parent list is redrawn first so the new highlight shows, then the child list is
        // rebuilt for that parent.
        pAdapter.notifyDataSetChanged();
        cTags.clear();
        // Copies the parent's children into cTags rather than pointing at the parent's list, since
        // cAdapter is bound to cTags.
        cTags.addAll(pTags.get(pSelectIndex).getList());
        selectChild(cIndex);
    }

    void selectChild(int cIndex) {
        cSelectIndex = cIndex;
        cAdapter.notifyDataSetChanged();
    }

    /**
     * pData must not be empty, because a pIndex of -1 falls back to parent 0, which is read at
     * once; for example, setTypes(list, -1, -1) shows the first parent's children with none
     * chosen.
     */
    public void setTypes(List<CourseTypeTag> pData, int pIndex, int cIndex) {
        pTags.clear();
        pTags.addAll(pData);

        cTags.clear();
        cSelectIndex = cIndex;
        selectParent(pIndex == -1 ? 0 : pIndex, cIndex);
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
                dismiss();
                break;
        }
    }

    onTypeFilterListener onTypeFilterListener;

    public void setOnTypeFilterListener(FilterTypeView.onTypeFilterListener onTypeFilterListener) {
        this.onTypeFilterListener = onTypeFilterListener;
    }

    void clickReset() {
        if (onTypeFilterListener != null) {
            onTypeFilterListener.onReset();
        }
        dismiss();
    }

    void clickSure() {
        // Relies on setTypes having run, so that pSelectIndex points at a parent.
        if (onTypeFilterListener != null) {
            // Example: with parent "A" at index 0 and no child chosen, the listener gets ("A", 0,
            // -1); after tapping child "A2" at index 1, it gets ("A2", 0, 1).
            String title = cSelectIndex == -1 ? pTags.get(pSelectIndex).getName() : cTags.get(cSelectIndex).getName();
            onTypeFilterListener.onSelected(title, pSelectIndex, cSelectIndex);
        }
        dismiss();
    }

    public interface onTypeFilterListener {

        void onReset();

        void onSelected(String title, int pSelectIndex, int cSelectIndex);
    }

}
