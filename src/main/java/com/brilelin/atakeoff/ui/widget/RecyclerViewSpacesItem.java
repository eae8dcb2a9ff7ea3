/*
 * Computes per-item spacing for a RecyclerView from a map of four dp values keyed by the public
 * side constants, converting each value to pixels whenever items are laid out. getItemOffsets
 * first checks the layout manager. For a grid it sets top and bottom from the item's row and left
 * and right from its column. For a linear list it gives the first and last items the full outer
 * value and every shared edge half, so two neighbours add up to about one full gap. The header
 * flag shifts positions and the count down by one, so the first adapter item gets no spacing and
 * the content is indexed from zero.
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


public class RecyclerViewSpacesItem extends RecyclerView.ItemDecoration {
    /**
     * Keys into the spacing map; each value is read as dp and converted to pixels on every call.
     */
    public static final String LEFT_DECORATION = "left_decoration";
    public static final String RIGHT_DECORATION = "right_decoration";
    public static final String BOTTOM_DECORATION = "bottom_decoration";
    public static final String TOP_DECORATION = "top_decoration";

    /**
     * Must hold an Integer for all four keys, because each value is unboxed without a null check
     * and a missing key throws NullPointerException during layout. The map is kept by reference
     * and read on each call.
     */
    private HashMap<String, Integer> mSpaceValueMap;


    public RecyclerViewSpacesItem(HashMap<String, Integer> spaceValueMap) {
        super();
        mSpaceValueMap = spaceValueMap;
    }

    /**
     * true:第一个item不作处理 从第二个item开始作处理
     * false:第一个item作处理 从第一个item开始作处理
     */
    private boolean isHaveHeader = false;

    /**
     * RecyclerView calls this for each child during layout, and the offsets are written into
     * outRect. For layout managers that are neither grid nor linear, outRect is left as passed in.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // This is -1 (RecyclerView.NO_POSITION) for a view not bound to an adapter position, which
        // falls into the zero-offset branches below.
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter().getItemCount();


        LogUtils.i("position===" + position + ";;;count==" + count);

        RecyclerView.LayoutManager mLayoutManager = parent.getLayoutManager();
        // Grid is tested before linear because GridLayoutManager extends LinearLayoutManager; in
        // the reverse order, grids would take the linear branch.
        if (mLayoutManager instanceof GridLayoutManager) { // 网格布局
            GridLayoutManager gridLayoutManager = (GridLayoutManager) mLayoutManager;
            int spanCount = gridLayoutManager.getSpanCount();
            LogUtils.i("spanCount===" + spanCount);
            // With a header, the header maps to -1 and gets zero offsets, and the first content
            // item becomes position 0, so row and column math counts from the content.
            if (isHaveHeader) {
                position = position - 1;
                count = count - 1;
            }
            if (position > -1) {
                // Rows and columns come from the index alone, assuming every item takes one span.
                // Because this test comes first, a grid that fits in one row gets first-row
                // spacing, with half at the bottom.
                if (position < spanCount) {//第一排
                    outRect.top = ConvertUtils.dp2px(mSpaceValueMap.get(TOP_DECORATION));
                    outRect.bottom = ConvertUtils.dp2px(mSpaceValueMap.get(BOTTOM_DECORATION)) / 2;
                } else if (position / spanCount == (count - 1) / spanCount) {//最后一排
                    // The last-row test compares row numbers. With spanCount 3 and count 7, the
                    // last item 6 is in row 2, so only position 6 lands here, while positions 3 to
                    // 5 take the middle-row branch.
                    outRect.top = ConvertUtils.dp2px(mSpaceValueMap.get(TOP_DECORATION)) / 2;
                    outRect.bottom = ConvertUtils.dp2px(mSpaceValueMap.get(BOTTOM_DECORATION));
                } else {//中间排
                    outRect.top = ConvertUtils.dp2px(mSpaceValueMap.get(TOP_DECORATION)) / 2;
                    outRect.bottom = ConvertUtils.dp2px(mSpaceValueMap.get(BOTTOM_DECORATION)) / 2;
                }

                // The column is position % spanCount. With spanCount 3, positions 0, 3 and 6 get
                // the full left gap and positions 2 and 5 the full right gap. With a span count of
                // one, every item takes this first-column branch.
                if (position % spanCount == 0) {//第一列
                    // Example: with LEFT and RIGHT both 10 dp at density 3, an outer edge is 30
                    // px, and the two halves between neighbouring cells add up to 15 + 15 = 30 px.
                    outRect.left = ConvertUtils.dp2px(mSpaceValueMap.get(LEFT_DECORATION));
                    outRect.right = ConvertUtils.dp2px(mSpaceValueMap.get(RIGHT_DECORATION)) / 2;
                } else if ((position + 1) % spanCount == 0) {//最后一列
                    outRect.left = ConvertUtils.dp2px(mSpaceValueMap.get(LEFT_DECORATION)) / 2;
                    outRect.right = ConvertUtils.dp2px(mSpaceValueMap.get(RIGHT_DECORATION));
                } else {//中间列
                    outRect.left = ConvertUtils.dp2px(mSpaceValueMap.get(LEFT_DECORATION)) / 2;
                    outRect.right = ConvertUtils.dp2px(mSpaceValueMap.get(RIGHT_DECORATION)) / 2;
                }

            } else {
                outRect.top = 0;
                outRect.bottom = 0;
                outRect.left = 0;
                outRect.right = 0;
            }
        } else if (mLayoutManager instanceof LinearLayoutManager) { //处理线性布局
            // This is the same header shift as in the grid branch, so count - 1 below still points
            // at the last content item.
            if (isHaveHeader) {
                position = position - 1;
                count = count - 1;
            }
            int orientation = ((LinearLayoutManager) mLayoutManager).getOrientation();
            if (orientation == LinearLayoutManager.HORIZONTAL) { // 水平
                if (position > -1) {
                    if (position == 0) //处理第一个
                    {
                        outRect.left = ConvertUtils.dp2px(mSpaceValueMap.get(LEFT_DECORATION));
                    } else {
                        // Here the dp value is halved before conversion, using integer division,
                        // so 5 dp becomes 2 dp. The grid branch halves the pixel result instead.
                        outRect.left = ConvertUtils.dp2px(mSpaceValueMap.get(LEFT_DECORATION) / 2);
                    }
                    outRect.top = ConvertUtils.dp2px(mSpaceValueMap.get(TOP_DECORATION));
                    outRect.bottom = ConvertUtils.dp2px(mSpaceValueMap.get(BOTTOM_DECORATION));

                    if (position == count - 1) {//处理最后一个
                        outRect.right = ConvertUtils.dp2px(mSpaceValueMap.get(RIGHT_DECORATION));
                    } else {
                        outRect.right = ConvertUtils.dp2px(mSpaceValueMap.get(RIGHT_DECORATION) / 2);
                    }
                } else {
                    outRect.top = 0;
                    outRect.bottom = 0;
                    outRect.left = 0;
                    outRect.right = 0;
                }
            } else { //垂直
                if (position > -1) {
                    if (position == 0) {//处理第一个
                        outRect.top = ConvertUtils.dp2px(mSpaceValueMap.get(TOP_DECORATION));
                    } else {
                        // Vertical lists halve the pixel value. A 10 dp top at density 3 gives 15
                        // px, and together with the previous item's 15 px bottom the gap between
                        // items is 30 px.
                        outRect.top = ConvertUtils.dp2px(mSpaceValueMap.get(TOP_DECORATION)) / 2;
                    }
                    outRect.left = ConvertUtils.dp2px(mSpaceValueMap.get(LEFT_DECORATION));
                    outRect.right = ConvertUtils.dp2px(mSpaceValueMap.get(RIGHT_DECORATION));
                    if (position == count - 1) {//处理最后一个
                        outRect.bottom = ConvertUtils.dp2px(mSpaceValueMap.get(BOTTOM_DECORATION));
                    } else {
                        outRect.bottom = ConvertUtils.dp2px(mSpaceValueMap.get(BOTTOM_DECORATION)) / 2;
                    }
                } else {
                    outRect.top = 0;
                    outRect.bottom = 0;
                    outRect.left = 0;
                    outRect.right = 0;
                }
            }
        }

    }

    public boolean isHaveHeader() {
        return isHaveHeader;
    }

    /**
     * getItemOffsets reads this on every call, so set it before the list is first laid out and the
     * header is skipped from the first pass.
     */
    public void setHaveHeader(boolean haveHeader) {
        isHaveHeader = haveHeader;
    }
}
