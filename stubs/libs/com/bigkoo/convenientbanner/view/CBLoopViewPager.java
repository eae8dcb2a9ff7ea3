/* Plain stand-in for ConvenientBanner 2.0.x (a library no registry serves here): the banner's inner pager. When
 * the banner loops, its adapter repeats the pages many times over and the pager starts in the middle. */
package com.bigkoo.convenientbanner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CBLoopViewPager extends ViewPager {

    public CBLoopViewPager(Context context) {
        super(context);
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
