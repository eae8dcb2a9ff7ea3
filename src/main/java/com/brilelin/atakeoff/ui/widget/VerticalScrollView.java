/*
 * Reports the vertical scroll offset to a listener, and during a drag declines to intercept moves
 * that are mainly horizontal, so children below can handle them. All other events go to
 * ScrollView's own interception logic. The down position is stored on ACTION_DOWN, and each later
 * move is measured against it.
 */
package com.brilelin.atakeoff.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its vertical offset and takes over only vertical drags, so
 * horizontally scrolling children (banners, pagers) keep their sideways swipes.
 */
public class VerticalScrollView extends ScrollView {

    private OnScrollListener onScrollListener;
    /**
     * Scaled touch slop in pixels; sideways movement within it does not count as a drag yet.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public VerticalScrollView(Context context) {
        this(context, null);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * Passes t, the new absolute vertical offset, so 0 means the top.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // This is checked on every move and not remembered. With a slop of 8, a move of dx
                // 20, dy 5 is left to the child, while dx 20, dy 30 goes to ScrollView.
                if (dx > mTouchSlop && dx > dy) {
                    // A sideways drag stays with the child.
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
