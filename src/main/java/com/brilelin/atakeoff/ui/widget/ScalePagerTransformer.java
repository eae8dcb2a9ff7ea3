/*
 * Scales and fades ViewPager pages by their distance from the centre. A page shrinks to no less
 * than 85% size and 50% opacity, and is shifted toward the centre so neighbouring pages show at
 * the sides.
 */
package com.brilelin.atakeoff.ui.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 自定义缩放动画
 */

public class ScalePagerTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        if (position >= -1 || position <= 1) {
            float pageHeight = view.getHeight();
            float pageWidth = view.getWidth();
            // Scale falls linearly from 1 at the centre and stops at 0.85 once |position| reaches
            // 0.15.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));

            //下面4行代码实现水平（直）
            // 居中
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            view.setPivotY(0.5f * pageHeight);
            view.setPivotX(0.5f * pageWidth);

            // 水平方向
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // 缩放
            view.setScaleX(scaleFactor);
            // Alpha maps scale 0.85..1 onto 0.5..1. At position 0.1, scale 0.9 gives alpha 0.5 +
            // 0.05 / 0.15 * 0.5 ≈ 0.67.
            view.setScaleY(scaleFactor);

            // 透明度
            view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        }
    }
}
