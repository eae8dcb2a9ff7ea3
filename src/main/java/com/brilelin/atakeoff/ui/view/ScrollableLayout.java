package com.brilelin.atakeoff.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * A vertical layout of a header (first child), then a tab strip and a pager. A vertical drag
 * first scrolls the header away (up to maxY = header height minus the max gap), then the rest
 * goes to the current page's scrollable view, which ScrollableHelper supplies. Dragging down
 * brings the header back only once that view is at its top. Every change of the offset is
 * reported through OnScrollListener, scrollTo(0, 0) included.
 */
public class ScrollableLayout extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;
    private OnScrollListener onScrollListener;

    private int maxGap;
    private int maxY;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private int mLastScrollerY;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * Keeps this many pixels of the header on screen when it is fully scrolled up.
     */
    public void setMaxGap(int maxGap) {
        this.maxGap = maxGap;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header == null || getChildCount() < 2) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        LayoutParams headerLp = (LayoutParams) header.getLayoutParams();
        int headerHeight = header.getVisibility() == GONE ? 0
                : header.getMeasuredHeight() + headerLp.topMargin + headerLp.bottomMargin;
        maxY = Math.max(0, headerHeight - maxGap);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Tall enough that the strip and the pager fill the screen once the header is scrolled up.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY));
        // The last child (the pager) takes whatever the others leave, whatever its layout height.
        int used = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                used += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
        }
        View last = getChildAt(getChildCount() - 1);
        LayoutParams lastLp = (LayoutParams) last.getLayoutParams();
        int rest = Math.max(0, height + maxY - used - lastLp.topMargin - lastLp.bottomMargin);
        if (last.getVisibility() != GONE && last.getMeasuredHeight() != rest) {
            last.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight()
                            + lastLp.leftMargin + lastLp.rightMargin, lastLp.width),
                    MeasureSpec.makeMeasureSpec(rest, MeasureSpec.EXACTLY));
        }
        if (getScrollY() > maxY) {
            scrollTo(0, maxY);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        int target = Math.max(0, Math.min(y, maxY));
        super.scrollTo(x, target);
        if (onScrollListener != null) {
            onScrollListener.onScroll(target, maxY);
        }
    }

    /**
     * Lets a SwipeRefreshLayout around this one refresh only while the header is fully shown and
     * the inner list is at its top.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {
            return getScrollY() > 0 || !mHelper.isTop();
        }
        return getScrollY() < maxY || super.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = ev.getY();
                mDragging = false;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    int scrollY = getScrollY();
                    boolean up = dy < 0;
                    if ((up && scrollY < maxY) || (!up && scrollY > 0 && mHelper.isTop())) {
                        mDragging = true;
                        mLastY = ev.getY();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = ev.getY();
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                // Takes the gesture even where no child wants it (e.g. a plain part of the header).
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                    mLastY = y;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    int delta = (int) (mLastY - y);
                    mLastY = y;
                    scrollContent(delta);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocityY = (int) -mVelocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > mMinimumVelocity) {
                        fling(velocityY);
                    }
                }
                recycleVelocityTracker();
                mDragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                mDragging = false;
                break;
        }
        return true;
    }

    /**
     * delta > 0 moves the content up. Up: the header first, then the inner view. Down: the inner
     * view back to its top first, then the header.
     */
    private void scrollContent(int delta) {
        int scrollY = getScrollY();
        if (delta > 0) {
            int own = Math.min(delta, maxY - scrollY);
            if (own > 0) {
                scrollTo(0, scrollY + own);
            }
            mHelper.scrollBy(delta - Math.max(own, 0));
        } else if (delta < 0) {
            if (!mHelper.isTop()) {
                mHelper.scrollBy(delta);
            } else if (scrollY > 0) {
                scrollTo(0, scrollY + delta);
            }
        }
    }

    private void fling(int velocityY) {
        mLastScrollerY = getScrollY();
        mScroller.fling(0, mLastScrollerY, 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int currY = mScroller.getCurrY();
            int delta = currY - mLastScrollerY;
            mLastScrollerY = currY;
            int scrollY = getScrollY();
            if (delta > 0 && scrollY >= maxY) {
                // Header is gone: the inner view carries on with the fling.
                mHelper.fling((int) mScroller.getCurrVelocity());
                mScroller.abortAnimation();
                return;
            }
            if (delta < 0 && !mHelper.isTop()) {
                mHelper.fling(-(int) mScroller.getCurrVelocity());
                mScroller.abortAnimation();
                return;
            }
            if (delta < 0 && scrollY <= 0) {
                mScroller.abortAnimation();
                return;
            }
            scrollTo(0, scrollY + delta);
            postInvalidateOnAnimation();
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
