/*
 * Binds the image viewer's pager field from the layout and clears it again on unbind, throwing if
 * unbind is called twice.
 */
package com.brilelin.atakeoff.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.ui.widget.PhotoViewPager;

public class ShowTuoKeImageActivity_ViewBinding implements Unbinder {
    private ShowTuoKeImageActivity target;

    /**
     * Searches the activity's whole window, so the content view must be set first.
     */
    @UiThread
    public ShowTuoKeImageActivity_ViewBinding(ShowTuoKeImageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowTuoKeImageActivity_ViewBinding(final ShowTuoKeImageActivity target, View source) {
        this.target = target;

        // Throws if the layout has no viewPager id or if that view is not a PhotoViewPager.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", PhotoViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowTuoKeImageActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewPager = null;
    }
}
