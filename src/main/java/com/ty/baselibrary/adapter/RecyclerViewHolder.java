/*
 * Gives a RecyclerView row cached access to its child views and a set of chained setters that
 * write text, images, backgrounds, visibility and click listeners into them. Each setter resolves
 * its view through the private lookup, which searches itemView by id and keeps the result in a
 * SparseArray, so later binds of the same recycled row reuse it. Every setter returns the holder,
 * so a bind can be written as one chain.
 */
package com.ty.baselibrary.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Per-holder map from view id to child view. It lives as long as the holder, so lookups made
     * during earlier binds of a recycled row are reused.
     */
    private SparseArray<View> mViews;
    private Context mContext;

    public RecyclerViewHolder(Context context, View itemView) {
        super(itemView);

        mContext = context;
        mViews = new SparseArray<>();
    }

    private <T extends View> T findViewById(int viewId) {
        View view = mViews.get(viewId);
        // A miss stores whatever itemView.findViewById returned. If that was null, the next get
        // also yields null, and the tree is searched again.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: a mismatch between T and the real view class shows up as a
        // ClassCastException at the caller's assignment, not here.
        return (T) view;
    }

    public <T extends View> T getView(int id) {
        return findViewById(id);
    }

    public View getConvertView() {
        return itemView;
    }

    /**
     * visibility takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public RecyclerViewHolder setVisible(int viewId, int visibility) {
        findViewById(viewId).setVisibility(visibility);
        return this;
    }

    public RecyclerViewHolder setBackground(int viewId, int resId) {
        findViewById(viewId).setBackgroundResource(resId);
        return this;
    }

    public RecyclerViewHolder setBackground(int viewId, Drawable drawable) {
        getView(viewId).setBackgroundDrawable(drawable);
        return this;
    }

    /**
     * The cast throws ClassCastException when the id belongs to a view that is not a TextView. The
     * image setters below behave the same way for ImageView.
     */
    public RecyclerViewHolder setText(int viewId, String text) {
        ((TextView)findViewById(viewId)).setText(text);
        return this;
    }

    public RecyclerViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ((ImageView)findViewById(viewId)).setImageBitmap(bitmap);
        return this;
    }

    public RecyclerViewHolder setImageResource(int viewId, int resId) {
        ((ImageView)findViewById(viewId)).setImageResource(resId);
        return this;
    }

    public RecyclerViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ((ImageView)findViewById(viewId)).setImageDrawable(drawable);
        return this;
    }

    public RecyclerViewHolder setClickListener(int viewId, View.OnClickListener listener){
        findViewById(viewId).setOnClickListener(listener);
        return this;
    }

}
