/*
 * Turns a TagAdapter's items into child views and forwards taps on them. setAdapter registers this
 * layout as the adapter's change listener, so setAdapter and each notifyDataChanged() rebuild
 * every child from scratch. Each tag's click reports its item index and this layout's id to the
 * current OnTagClickListener.
 */
package com.brilelin.atakeoff.ui.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout that builds one child per TagAdapter item and reports taps on them. It rebuilds
 * whenever the adapter calls notifyDataChanged().
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnTagClickListener {
        /**
         * position indexes the adapter's list; parent is this layout's id.
         */
        boolean onTagClick(View view, int position, int parent);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    /**
     * The adapter must not be null, because it is registered and read at once.
     */
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Old tags are dropped first, so repeated notifications never duplicate children.
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            // A final copy gives each lambda its own index; the listener field is read at tap
            // time, so a listener set after setAdapter still gets clicks.
            final int position = i;
            tagView.setOnClickListener(v -> {
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(v, position, getId());
                }
            });
            addView(tagView);
        }
    }
}
