package com.brilelin.atakeoff.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * Owned by a ScrollableLayout. It knows the scrollable view of the page on show (the current
 * container), tells whether that view is at its top, and passes a fling on to it.
 */
public class ScrollableHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.mCurrentScrollableContainer = scrollableContainer;
    }

    private View getScrollableView() {
        if (mCurrentScrollableContainer == null) {
            return null;
        }
        return mCurrentScrollableContainer.getScrollableView();
    }

    /**
     * True when there is no scrollable view yet, or it cannot scroll further up.
     */
    public boolean isTop() {
        View scrollableView = getScrollableView();
        return scrollableView == null || !scrollableView.canScrollVertically(-1);
    }

    /**
     * Scrolls the current view by dy pixels (positive = towards its end).
     */
    public void scrollBy(int dy) {
        View scrollableView = getScrollableView();
        if (scrollableView != null && dy != 0) {
            scrollableView.scrollBy(0, dy);
        }
    }

    /**
     * Hands a fling (pixels per second, positive = towards the end) to the current view.
     */
    public void fling(int velocityY) {
        View scrollableView = getScrollableView();
        if (scrollableView instanceof RecyclerView) {
            ((RecyclerView) scrollableView).fling(0, velocityY);
        } else if (scrollableView instanceof AbsListView) {
            ((AbsListView) scrollableView).fling(velocityY);
        } else if (scrollableView instanceof ScrollView) {
            ((ScrollView) scrollableView).fling(velocityY);
        } else if (scrollableView instanceof WebView) {
            ((WebView) scrollableView).flingScroll(0, velocityY);
        }
    }
}
