package com.brilelin.atakeoff.ui.widget;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Cover-flow pages: the centre page is full size and on top, its neighbours are scaled down and
 * slide slightly under it. The pager shows its neighbours through side padding, so the position
 * the pager reports is corrected for that padding first.
 */
public class CoverModeTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    private final ViewPager mViewPager;

    public CoverModeTransformer(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    @Override
    public void transformPage(View page, float position) {
        int clientWidth = mViewPager.getMeasuredWidth() - mViewPager.getPaddingLeft() - mViewPager.getPaddingRight();
        if (clientWidth > 0) {
            // The pager measures from its left edge, not from the padded content area.
            position -= (float) mViewPager.getPaddingLeft() / clientWidth;
        }
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1 - (1 - MIN_SCALE) * offset;
        int pageWidth = page.getWidth();
        page.setPivotX(pageWidth / 2f);
        page.setPivotY(page.getHeight() / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Closes the gap left by the scaling and the page margin, plus a little overlap.
        float shift = pageWidth * (1 - scale) / 2 + offset * (mViewPager.getPageMargin() + pageWidth * 0.04f);
        page.setTranslationX(position < 0 ? shift : -shift);
        // The nearer the centre, the higher the page is drawn.
        ViewCompat.setTranslationZ(page, 1 - offset);
    }
}
