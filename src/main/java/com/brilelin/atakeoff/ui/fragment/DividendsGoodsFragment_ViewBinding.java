/*
 * Binds the fragment's RecyclerView and VpSwipeRefreshLayout from its inflated view and clears
 * them again on unbind. Each lookup finds the view by id and checks its class, failing with the
 * field name if it is absent.
 */
package com.brilelin.atakeoff.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.ui.widget.VpSwipeRefreshLayout;

public class DividendsGoodsFragment_ViewBinding implements Unbinder {
    private DividendsGoodsFragment target;

    @UiThread
    public DividendsGoodsFragment_ViewBinding(DividendsGoodsFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'",
                RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'",
                VpSwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DividendsGoodsFragment target = this.target;
        // unbind may run only once; a second call finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The fragment's view fields become null, and its callbacks check them before use.
        this.target = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
