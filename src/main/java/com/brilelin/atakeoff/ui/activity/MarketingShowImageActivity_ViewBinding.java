/*
 * Looks up the pager by resource ID under the given root view and stores it in
 * MarketingShowImageActivity.viewPager. unbind clears that field and the stored target, and a
 * second unbind throws IllegalStateException.
 */
package com.brilelin.atakeoff.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.ui.widget.PhotoViewPager;

public class MarketingShowImageActivity_ViewBinding implements Unbinder {
    private MarketingShowImageActivity target;

    /**
     * The one-argument form searches the activity's whole decor view, so R.id.viewPager must be in
     * its layout before this runs.
     */
    @UiThread
    public MarketingShowImageActivity_ViewBinding(MarketingShowImageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MarketingShowImageActivity_ViewBinding(MarketingShowImageActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", PhotoViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MarketingShowImageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
    }
}
