/*
 * Connects the marketing fragment to its layout. It binds the list, the swipe-refresh container
 * (found under the layout_refresh_orders id) and the root frame, with no click listeners. unbind
 * nulls the three fields and throws if it is called a second time.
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

public class MarketingFragment_ViewBinding implements Unbinder {
  private MarketingFragment target;

  @UiThread
  public MarketingFragment_ViewBinding(MarketingFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the stated class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.layout_refresh_orders, "field 'refreshView'", VpSwipeRefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshView = null;
    target.rootView = null;
  }
}
