/*
 * Draws a short tag text inside a stroked rounded rectangle in front of a sentence in a TextView,
 * as a ReplacementSpan over the tag's characters. setTagTextView fills the size and colour fields,
 * measures the box width, and then sets the text with this span attached. During layout, getSize
 * reserves the box width plus a right margin. draw centres the box inside the line's
 * ascent-to-descent band and centres the tag text in the box. All measurements live in instance
 * fields, so one instance describes one tag, and a later setTagTextView call overwrites them.
 */
package com.brilelin.atakeoff.ui.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;

/*** 角标文字
 */
public class IconTextSpan extends ReplacementSpan {

    private Paint mBgPaint;
    private Paint mTextPaint;

    private static final float TEXT_LINE_MULT = 1.2f;

    private float mTextSize;

    public void setTagTextView(TextView view, String tagstring, String midstr, String colorT, String colorB, int radius) {
        // After a 1.2 line-spacing multiplier is applied here, initDefaultValue divides the view's
        // line height by 1.2 to get the box height back at roughly the unspaced line height.
        view.setLineSpacing(view.getLineSpacingExtra(), TEXT_LINE_MULT);
        // radius has to be set before initDefaultValue, which converts it to pixels for mRadius.
        this.radius = radius;
        this.initDefaultValue(colorT, colorB, tagstring, view);
        // Runs after initDefaultValue, because the width depends on mBgHeight and mTextSize.
        mBgWidth = caculateBgWidth(tagstring);
        initPaint();
        view.setText(getSpannableString((int) (view.getTextSize() - ConvertUtils.sp2px(2)), tagstring, midstr));
    }

    /**
     * This variant uses a fixed 15dp box height, a 4dp right margin and a text size given in sp,
     * instead of deriving them from the view.
     */
    public void setTagTextView(TextView view, String tagstring, String midstr, String colorT, String colorB, int radius, int size) {
        view.setLineSpacing(4, TEXT_LINE_MULT);
        this.radius = radius;
        // The arguments arrive in the order colorT, colorB, so colorT becomes mBgColor (the border
        // stroke) and colorB becomes mTextColor.
        this.initDefaultValue(colorT, colorB, tagstring, size);
        mBgWidth = caculateBgWidth(tagstring);
        initPaint();
        view.setText(getSpannableString(tagstring, midstr));
    }

    private int radius;

    /*** 设置角标文字以及一句话*/
    public SpannableString getSpannableString(int textSize, String tag, String midstr) {
        SpannableString spn = new SpannableString(tag + midstr);

        // Only indices 0 to tag.length() are replaced by the drawn box, and the
        // EXCLUSIVE_EXCLUSIVE flag keeps text inserted at either edge outside the span.
        spn.setSpan(this, 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spn;
    }

    /*** 设置角标文字以及一句话*/
    public SpannableString getSpannableString(String tag, String midstr) {
        SpannableString spn = new SpannableString(tag + midstr);

        spn.setSpan(this, 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spn;
    }

    private void initPaint() {

        mBgPaint = new Paint();
        mBgPaint.setColor(Color.parseColor(mBgColor));
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setAntiAlias(true);

        mTextPaint = new TextPaint();//定义画笔
        mTextPaint.setColor(Color.parseColor(mTextColor));
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private String mBgColor;

    private String mTextColor;
    private String mText;
    private float mBgWidth;
    private float mBgHeight;
    private float mRightMargin;
    private float mRadius;

    private void initDefaultValue(String mBgColor, String mTextColor, String mText, TextView view) {
        this.mBgColor = mBgColor;
        this.mText = mText;
        this.mBgHeight = view.getLineHeight() / TEXT_LINE_MULT;
        this.mRightMargin = ConvertUtils.dp2px(2);
        this.mRadius = ConvertUtils.dp2px(radius);
        this.mTextSize = view.getTextSize() - ConvertUtils.sp2px(2);
        this.mTextColor = mTextColor;
    }

    private void initDefaultValue(String mBgColor, String mTextColor, String mText, int textSize) {
        this.mBgColor = mBgColor;
        this.mText = mText;
        this.mBgHeight = ConvertUtils.dp2px(15);
        this.mRightMargin = ConvertUtils.dp2px(4);
        this.mRadius = ConvertUtils.dp2px(radius);
        this.mTextSize = ConvertUtils.sp2px(textSize);
        this.mTextColor = mTextColor;
    }

    /**
     * Changes only the size used when drawing. mBgWidth is not recomputed, so calling this after
     * setTagTextView leaves the box width as it was.
     */
    public void setTextSize(float value) {
        this.mTextSize = ConvertUtils.sp2px(value);
    }




    //计算Width宽度的转换：
    private float caculateBgWidth(String tag) {
        float len;
        // A tag of zero or one character gets a box as wide as it is tall. With mBgHeight of 15dp,
        // for example, the box is 15dp square.
        if (tag.length() <= 1) {
            len = mBgHeight;
        } else {
            Rect bounds = new Rect();
            Paint paint = new Paint();
            paint.setTextSize(this.mTextSize);
            paint.getTextBounds(tag, 0, tag.length(), bounds);
            float padding = ConvertUtils.dp2px(1.5f);
            // The padding adds 1.5dp × 8 = 12dp to the measured text. At density 2, a 30px tag
            // gives 30 + 3 × 2 × 4 = 54px.
            len = bounds.width() + padding * 2 * 4;
        }
        return len;
    }

    /**
     * setTagTextView resets the margin to 2dp or 4dp, so this must be called after it to take
     * effect.
     */
    public void setRightMarginDpValue(int padding) {
        this.mRightMargin = ConvertUtils.dp2px(padding);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // fm is left untouched, so the line height is unchanged and only the width is reserved.
        // Continuing the example, 54px of box plus a 4dp margin (8px at density 2) gives 62.
        return (int) (mBgWidth + mRightMargin);
    }


    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Paint mBgPaint = new Paint();
        mBgPaint.setColor(Color.parseColor(mBgColor));
        mBgPaint.setStrokeWidth(2);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setFakeBoldText(true);
        mBgPaint.setAntiAlias(true);

        //根据View内的文字基线对齐角标文字，需要获得文字的基线
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Splits the leftover height evenly above and below the box. With ascent -30, descent 8
        // and mBgHeight 30, the band is 38, so margin_top is 4, bgT is y - 26 and bgB is y + 4.
        float margin_top = (fontMetrics.descent - fontMetrics.ascent - mBgHeight) / 2;
        //baseline 到top的大小
        float baseline = y + fontMetrics.ascent;
        float bgT = baseline + margin_top;
        float bgB = baseline + margin_top + mBgHeight;

        // The left edge is inset 2px, and the right edge stops at mBgWidth, leaving the
        // mRightMargin from getSize as a gap before the sentence.
        RectF bgRect = new RectF(x + 2, bgT, mBgWidth + x, bgB);

        canvas.drawRoundRect(bgRect, mRadius, mRadius, mBgPaint);

        TextPaint mTextPaint = new TextPaint();//定义画笔
        mTextPaint.setColor(Color.parseColor(mTextColor));
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics tFontMetrics = mTextPaint.getFontMetrics();
        float mTextHeight = tFontMetrics.bottom - tFontMetrics.top;
        float xPos = x + mBgWidth / 2;//x为字符串开始的坐标，加上mBgWidth的一半使文字居中
        // Centres the text's top-to-bottom height in the box, then subtracts the negative top
        // metric to turn that top edge into the baseline drawText expects.
        float yPos = bgT + (mBgHeight - mTextHeight) / 2 - tFontMetrics.top;
        canvas.drawText(mText, xPos, yPos, mTextPaint);
    }
}
