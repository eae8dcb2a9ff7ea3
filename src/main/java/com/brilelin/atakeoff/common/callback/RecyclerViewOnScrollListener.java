package com.brilelin.atakeoff.common.callback;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the "back to top" view when the list comes to rest more than 10 px below where counting
 * started, and hides it while the list is dragged or flung. setmDistance(0) resets the count after
 * a jump to the top.
 */
public class RecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {

    private final TextView tvTop;
    private final RecyclerView recyclerView;
    private int mDistance = 0;

    public RecyclerViewOnScrollListener(TextView tvTop, RecyclerView recyclerView) {
        this.tvTop = tvTop;
        this.recyclerView = recyclerView;
    }

    public void setmDistance(int distance) {
        this.mDistance = distance;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        mDistance += dy;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (tvTop == null) {
            return;
        }
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                if (mDistance > 10) {
                    tvTop.setVisibility(View.VISIBLE);
                } else {
                    tvTop.setVisibility(View.GONE);
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                tvTop.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
