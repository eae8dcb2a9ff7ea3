/*
 * Binds the fragment's RecyclerView, VpSwipeRefreshLayout and root FrameLayout by id and clears
 * them again on unbind. Each lookup checks the view's class and names the field if the view is
 * absent.
 */
package com.brilelin.atakeoff.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.ui.widget.VpSwipeRefreshLayout;

public class FansFragment_ViewBinding implements Unbinder {
    private FansFragment target;

    @UiThread
    public FansFragment_ViewBinding(FansFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'",
                RecyclerView.class);
        // The layout id differs from the field name; the error message names the field.
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.layout_refresh_orders, "field 'refreshView'",
                VpSwipeRefreshLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FansFragment target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping target before clearing the fields leaves the binding with no hold on the
        // fragment.
        this.target = null;
        target.recyclerView = null;
        target.refreshView = null;
        target.rootView = null;
    }
}
