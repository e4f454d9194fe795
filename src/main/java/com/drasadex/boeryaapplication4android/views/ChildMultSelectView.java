/*
 * Shows a horizontal row of child cards whose taps build a selection of list positions, in single
 * or multi mode. setChildren fills the list the adapter draws from, optionally with a trailing add
 * card, and clears the selection. onItemClick updates the set of positions and redraws, and
 * bindData colors each card's shadow from that set. getSelectedChildren maps the stored positions
 * back to Child objects. setIsSingle only stores the flag, so it belongs before the first tap.
 */
package com.drasadex.boeryaapplication4android.views;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ty.baselibrary.adapter.RecyclerAdapter;
import com.ty.baselibrary.adapter.RecyclerViewHolder;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.activity.MineChildAddActivity;
import com.drasadex.boeryaapplication4android.activity.MineChildEditActivity;
import com.drasadex.boeryaapplication4android.bean.Child;
import com.zhk.shadowcardview.ShadowCardView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ChildMultSelectView extends LinearLayout implements RecyclerAdapter.OnItemClickListener {

    /**
     * Handed to the adapter when it is built and only changed in place afterwards, never
     * reassigned.
     */
    ArrayList<Child> children = new ArrayList<>();
    /**
     * Set by setChildren; it decides whether the add card is appended and whether edit labels
     * show.
     */
    boolean isEdit;
    /**
     * False by default, which means multi selection.
     */
    boolean isSingle;
    /**
     * Holds positions in children, not Child objects, so it is only meaningful for the list it was
     * built against.
     */
    HashSet<Integer> selectedChild = new HashSet<>();
    RecyclerView recycler_view;
    RecyclerAdapter<Child> adapter;

    public ChildMultSelectView(Context context) {
        this(context, null);
    }

    public ChildMultSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChildMultSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
                ShadowCardView card_view = holder.getView(R.id.card_view);
                ImageView iv_icon = holder.getView(R.id.iv_icon);
                TextView tv_proj = holder.getView(R.id.tv_proj);
                TextView tv_edit = holder.getView(R.id.tv_edit);
                ImageView iv_plus = holder.getView(R.id.iv_plus);

                // The add card shows just the plus icon; INVISIBLE rather than GONE keeps the
                // hidden views' space, so both kinds of item keep the same size.
                if (child.isPlus()) {
                    card_view.setVisibility(INVISIBLE);
                    tv_edit.setVisibility(INVISIBLE);
                    iv_plus.setVisibility(VISIBLE);
                } else {
                    card_view.setVisibility(VISIBLE);
                    tv_edit.setVisibility(VISIBLE);
                    iv_plus.setVisibility(INVISIBLE);

                }
                // Only null collapses the label; an empty name still leaves it visible, with no
                // text.
                if (child.getProject_name() != null){
                    tv_proj.setVisibility(VISIBLE);
                    tv_proj.setText(child.getProject_name());
                }else {
                    tv_proj.setVisibility(GONE);
                }


                // A non-empty URL loads the photo; otherwise the icon is picked by sex, and any
                // value other than the one matched, null included, gets the boy icon.
                if (child.getSource_url() != null && !child.getSource_url().isEmpty())
                    Glide.with(getContext()).load(child.getSource_url())
                            .into(iv_icon);
                else {
                    if ("女".equals(child.getSex())) iv_icon.setImageResource(R.mipmap.icon_child_girl);
                    else iv_icon.setImageResource(R.mipmap.icon_child_boy);
                }

                holder.setText(R.id.tv_name, child.getChildren_name());
                // Selection is keyed by position, so the highlight follows whatever child sits at
                // a stored index.
                card_view.setShadowColor(selectedChild.contains(position) ? getResources().getColor(R.color.color_child_select) : getResources().getColor(R.color.color_child_normal));

                // Listeners are set again on every bind, so a recycled view never keeps the
                // previous child's handler.
                tv_edit.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, MineChildEditActivity.class);
                        intent.putExtra(MineChildEditActivity.CHILD, child);
                        mContext.startActivity(intent);
                    }
                });

                iv_plus.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, MineChildAddActivity.class));
                    }
                });

                // This runs after the plus/normal branch, so outside edit mode it hides the edit
                // label on normal items too; the add item never shows it.
                if (isEdit && !child.isPlus()) {
                    tv_edit.setVisibility(VISIBLE);
                } else {
                    tv_edit.setVisibility(GONE);
                }
            }
        };
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Replaces the whole list. In edit mode a placeholder Child flagged as plus is added last, so
     * it always comes after the real children. The selection is cleared, since its positions no
     * longer name the same children.
     */
    public void setChildren(List<Child> listData, boolean isEdit) {
        this.isEdit = isEdit;

        // addAll copies the elements, so later adds or removes on listData do not reach this view.
        children.clear();
        children.addAll(listData);
        selectedChild.clear();

        // For example, 3 children in edit mode give a list of 4 with the add card at position 3.
        if (isEdit) {
            Child child = new Child();
            child.setPlus(true);
            children.add(child);
        }

        adapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(View v, int position) {
        // Single mode keeps at most one position in the set. Tapping the same item again keeps it
        // selected, while in multi mode a tap toggles it. The add item is never selected.
        if (children.get(position).isPlus()) {
            return;
        }
        // Example: single mode with {1}, tapping 3 gives {3}; multi mode with {1}, tapping 3 gives
        // {1, 3}, then tapping 1 gives {3}.
        if (isSingle) {
            selectedChild.clear();

            selectedChild.add(position);
        } else {
            // The int is boxed to an Integer here, so remove(Object) drops the matching position
            // rather than removing by index.
            if (selectedChild.contains(position)) selectedChild.remove(position);
            else selectedChild.add(position);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Order follows HashSet iteration, not tap order or list order; an empty selection gives an
     * empty list.
     */
    public List<Child> getSelectedChildren() {
        List<Child> list = new ArrayList<>();
        for (Integer i : selectedChild) {
            list.add(children.get(i));
        }
        return list;
    }

    /**
     * An existing multi selection stays in place until the next tap in single mode clears it.
     */
    public void setIsSingle(boolean isSingle) {
        this.isSingle = isSingle;
    }
}
