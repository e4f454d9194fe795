/*
 * Shows a horizontal row of child cards with exactly one of them highlighted. setChildren fills
 * the list the adapter draws from. A tap stores its position and redraws, and bindData highlights
 * the card at that position. The selection starts at position 0, so the first child counts as
 * selected before any tap.
 */
package com.drasadex.boeryaapplication4android.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ty.baselibrary.adapter.RecyclerAdapter;
import com.ty.baselibrary.adapter.RecyclerViewHolder;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.bean.Child;
import com.zhk.shadowcardview.ShadowCardView;

import java.util.ArrayList;
import java.util.List;

public class ChildSelectView extends LinearLayout implements RecyclerAdapter.OnItemClickListener {

    ArrayList<Child> children = new ArrayList<>();
    /**
     * A position, not a Child; setChildren does not reset it, so after the list is replaced it
     * names whatever child sits at that index.
     */
    int selectedChild = 0;
    RecyclerView recycler_view;
    RecyclerAdapter<Child> adapter;

    public ChildSelectView(Context context) {
        this(context, null);
    }

    public ChildSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChildSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_child_select, this, true);
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(linearLayoutManager);

        adapter = new RecyclerAdapter<Child>(getContext(), children, R.layout.item_view_child_select) {
            @Override
            public void bindData(RecyclerViewHolder holder, int position, Child child) {
                // The URL goes to Glide as it is, with no local fallback icon.
                Glide.with(getContext()).load(child.getSource_url())
                        .into((ImageView)holder.getView(R.id.iv_icon));

                holder.setText(R.id.tv_name,child.getChildren_name());

                ShadowCardView card_view = holder.getView(R.id.card_view);
                card_view.setShadowColor(position == selectedChild ? getResources().getColor(R.color.color_child_select):getResources().getColor(R.color.color_child_normal) );
            }
        };
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    public void setChildren(List<Child> listData) {
        children.clear();
        children.addAll(listData);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View v, int position) {
        // Tapping the selected card again leaves it selected; there is no way to clear the
        // selection.
        selectedChild = position;

        adapter.notifyDataSetChanged();
    }

    public Child getSelectedChild() {
        // Example: an empty list has size 0 with selection 0, so null is returned; with 3 children
        // and selection 1, the second child is returned.
        return selectedChild >= children.size() ? null : children.get(selectedChild);
    }
}
