/*
 * Copies MiBillFragment's recycler view, refresh layout and root frame from the inflated view into
 * the fragment's fields, failing at construction if an id is missing or has the wrong type. unbind
 * then nulls those fields so the fragment stops holding the views.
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

public class MiBillFragment_ViewBinding implements Unbinder {
  private MiBillFragment target;

  @UiThread
  public MiBillFragment_ViewBinding(MiBillFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.layout_refresh_orders, "field 'refreshView'", VpSwipeRefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiBillFragment target = this.target;
    // The target is cleared before the fields are nulled, so each binding unbinds once and a
    // second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshView = null;
    target.rootView = null;
  }
}
