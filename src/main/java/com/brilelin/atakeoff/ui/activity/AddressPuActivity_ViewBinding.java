/*
 * Connects an AddressPuActivity to its layout. The constructor fills the activity's title, list
 * and refresh-layout fields from required views, and gives the back and add buttons debounced
 * click listeners that both call onViewClicked. unbind clears those fields and listeners, and may
 * run only once.
 */
package com.brilelin.atakeoff.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.ui.widget.VpSwipeRefreshLayout;

public class AddressPuActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind.
   */
  private AddressPuActivity target;

  /**
   * Held only so unbind can remove the add button's listener.
   */
  private View addAddressView;

  private View backView;

  @UiThread
  public AddressPuActivity_ViewBinding(AddressPuActivity target) {
    // Searches the whole window, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressPuActivity_ViewBinding(final AddressPuActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeadBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvHeadBar'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_address_pu, "field 'recyclerView'", RecyclerView.class);
    // The view must be a VpSwipeRefreshLayout, or the lookup throws.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.address_refresh, "field 'refreshLayout'", VpSwipeRefreshLayout.class);
    // The back button has no activity field; it is only stored here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_address_pu_add, "method 'onViewClicked'");
    addAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressPuActivity target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Detaching the listeners drops their captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    addAddressView.setOnClickListener(null);
    addAddressView = null;
  }
}
