/*
 * Computes item spacing for a RecyclerView from a map of dp values keyed by the side constants,
 * with a fixed two-column rule for grids. In a grid, every item gets full top and bottom spacing,
 * and left and right are split by position parity. The outer edge of each column gets the full
 * value, and the shared middle edge gets two halves. In a linear list, the first and last items
 * get full outer spacing and inner edges get halves. The header flag affects only the grid branch,
 * where it gives item 0 no spacing and moves the column parity by one.
 */
package com.brilelin.atakeoff.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;

import java.util.HashMap;

/**
 * 可以设置上 下 左 右 以及二维嵌套布局间隔的
 */


public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Keys into the spacing map; the values are dp.
     */
    public static final String LEFT_DECORATION = "left_decoration";
    public static final String RIGHT_DECORATION = "right_decoration";
    public static final String BOTTOM_DECORATION = "bottom_decoration";
    public static final String TOP_DECORATION = "top_decoration";

    /**
     * Read on every layout call. The grid branch tolerates missing keys and leaves that side of
     * outRect as passed in. The linear branch unboxes each value without a check, so for linear
     * lists all four keys must be present or layout throws NullPointerException.
     */
    private HashMap<String, Integer> mSpaceValueMap;


    /**
     * 第一个item是否为头部视图
     */
    public boolean headerView = false;

    /**
     * Leaves headerView false, so the grid treats item 0 as an ordinary left-column cell.
     */
    public RecyclerViewSpacesItemDecoration(HashMap<String, Integer> spaceValueMap) {
        super();
        mSpaceValueMap = spaceValueMap;
    }

    public RecyclerViewSpacesItemDecoration(HashMap<String, Integer> spaceValueMap, boolean headerView) {
        super();
        mSpaceValueMap = spaceValueMap;
        this.headerView = headerView;
    }

    /**
     * RecyclerView calls this for every child during layout. Layout managers that are neither grid
     * nor linear get no offsets from it.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        parent.getChildCount();
        // Only the linear branches use this, to detect the last item.
        int count = parent.getAdapter().getItemCount();


        LogUtils.d(this, "position===" + position + ";;;count==" + count);

        RecyclerView.LayoutManager mLayoutManager = parent.getLayoutManager();
        // Grid must be tested first because GridLayoutManager is a LinearLayoutManager. The grid
        // math never reads the span count and always assumes two columns.
        if (mLayoutManager instanceof GridLayoutManager) { // 网格布局
            if (this.headerView) { // 第一个item为头部
                // With a header at position 0, content item 1 is the first left-column cell, so
                // odd positions get the full left gap and even positions the full right gap.
                if (position > 0) { // 普通内容
                    if (mSpaceValueMap.get(TOP_DECORATION) != null) {
                        // Top and bottom are not halved here. Two stacked rows are therefore
                        // separated by top plus bottom: 10 dp each gives 20 dp between rows but 10
                        // dp at the list's top and bottom.
                        outRect.top = ConvertUtils.dp2px(mSpaceValueMap.get(TOP_DECORATION));// 设置上下间距
                    }

                    // 设置左右间距 2列
                    if (mSpaceValueMap.get(LEFT_DECORATION) != null) {
                        if (position % 2 > 0) { // 奇数列
                            outRect.left = ConvertUtils.dp2px(mSpaceValueMap.get(LEFT_DECORATION));
                        } else { // 偶数列
                            // The dp value is halved before conversion, using integer division, so
                            // an odd value drops half a dp: 5 dp becomes 2 dp.
                            outRect.left = ConvertUtils.dp2px(mSpaceValueMap.get(LEFT_DECORATION) / 2);
                        }
                    }
                    if (mSpaceValueMap.get(RIGHT_DECORATION) != null) {
                        if (position % 2 > 0) { // 奇数列
                            outRect.right = ConvertUtils.dp2px(mSpaceValueMap.get(RIGHT_DECORATION) / 2);
                        } else { // 偶数列
                            outRect.right = ConvertUtils.dp2px(mSpaceValueMap.get(RIGHT_DECORATION));
                        }
                    }

                    if (mSpaceValueMap.get(BOTTOM_DECORATION) != null) {
                        outRect.bottom = ConvertUtils.dp2px(mSpaceValueMap.get(BOTTOM_DECORATION));// 设置上下间距
                    }
                } else { // 顶部头部视图
                    // Both the header and a view with no adapter position (-1) get no spacing.
                    outRect.top = 0;
                    outRect.bottom = 0;
                    outRect.right = 0;
                    outRect.left = 0;
                }
            } else {
                //普通布局
                if (mSpaceValueMap.get(TOP_DECORATION) != null) {
                    outRect.top = ConvertUtils.dp2px(mSpaceValueMap.get(TOP_DECORATION));// 设置上下间距
                }

                // 设置左右间距 2列
                if (mSpaceValueMap.get(LEFT_DECORATION) != null) {
                    // Without a header, position 0 starts the left column. Example: LEFT and RIGHT
                    // of 10 dp give position 0 left 10 and right 5, and position 1 left 5 and
                    // right 10, so the gap between the two columns equals each outer edge.
                    if (position % 2 == 0) { // 奇数列
                        outRect.left = ConvertUtils.dp2px(mSpaceValueMap.get(LEFT_DECORATION));
                    } else { // 偶数列
                        outRect.left = ConvertUtils.dp2px(mSpaceValueMap.get(LEFT_DECORATION) / 2);
                    }
                }
                if (mSpaceValueMap.get(RIGHT_DECORATION) != null) {
                    if (position % 2 == 0) { // 奇数列
                        outRect.right = ConvertUtils.dp2px(mSpaceValueMap.get(RIGHT_DECORATION) / 2);
                    } else { // 偶数列
                        outRect.right = ConvertUtils.dp2px(mSpaceValueMap.get(RIGHT_DECORATION));
                    }
                }

                if (mSpaceValueMap.get(BOTTOM_DECORATION) != null) {
                    outRect.bottom = ConvertUtils.dp2px(mSpaceValueMap.get(BOTTOM_DECORATION));// 设置上下间距
                }
            }

        } else if (mLayoutManager instanceof LinearLayoutManager) { //处理线性布局
            // The header flag is not consulted in the linear branches, so position 0 gets the full
            // leading edge whether or not it is a header.
            int orientation = ((LinearLayoutManager) mLayoutManager).getOrientation();
            if (orientation == LinearLayoutManager.HORIZONTAL) { // 水平
                if (position == 0) //处理第一个
                {
                    outRect.left = ConvertUtils.dp2px(mSpaceValueMap.get(LEFT_DECORATION));
                } else {
                    outRect.left = ConvertUtils.dp2px(mSpaceValueMap.get(LEFT_DECORATION) / 2);
                }
                outRect.top = ConvertUtils.dp2px(mSpaceValueMap.get(TOP_DECORATION));
                outRect.bottom = ConvertUtils.dp2px(mSpaceValueMap.get(BOTTOM_DECORATION));

                // Only the item at count - 1 gets the full trailing edge; a single-item list gets
                // full spacing on both ends.
                if (position == count - 1) {//处理最后一个
                    outRect.right = ConvertUtils.dp2px(mSpaceValueMap.get(RIGHT_DECORATION));
                } else {
                    outRect.right = ConvertUtils.dp2px(mSpaceValueMap.get(RIGHT_DECORATION) / 2);
                }
            } else { //垂直
                if (position == 0) {//处理第一个
                    outRect.top = ConvertUtils.dp2px(mSpaceValueMap.get(TOP_DECORATION));
                } else {
                    // Each inner edge takes half of the dp value, so neighbouring items add up to
                    // about one full gap.
                    outRect.top = ConvertUtils.dp2px(mSpaceValueMap.get(TOP_DECORATION) / 2);
                }
                if (position == count - 1) {//处理最后一个
                    outRect.bottom = ConvertUtils.dp2px(mSpaceValueMap.get(BOTTOM_DECORATION));
                } else {
                    outRect.bottom = ConvertUtils.dp2px(mSpaceValueMap.get(BOTTOM_DECORATION) / 2);
                }

                // Left and right are full on every row of a vertical list.
                outRect.left = ConvertUtils.dp2px(mSpaceValueMap.get(LEFT_DECORATION));
                outRect.right = ConvertUtils.dp2px(mSpaceValueMap.get(RIGHT_DECORATION));
            }

        }

    }
}
