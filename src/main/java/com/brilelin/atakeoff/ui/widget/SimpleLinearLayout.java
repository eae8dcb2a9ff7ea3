/*
 * Base LinearLayout whose constructors store the context and a false preparing-data flag, then
 * call the overridable initViews hook. Because initViews runs inside the superclass constructor,
 * subclass fields with initializers are not yet assigned when it runs.
 */
package com.brilelin.atakeoff.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 描述：主要用作帮助类布局减少代码
 */

public class SimpleLinearLayout extends LinearLayout {

    protected Context mContext;
    protected AtomicBoolean isPreparingData;
    protected View contentView;

    public SimpleLinearLayout(Context context) {
        super(context);
        mContext = context;
        this.isPreparingData = new AtomicBoolean(false);
        initViews();
    }

    public SimpleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.isPreparingData = new AtomicBoolean(false);
        initViews();
    }

    protected void initViews() {

    }
}
