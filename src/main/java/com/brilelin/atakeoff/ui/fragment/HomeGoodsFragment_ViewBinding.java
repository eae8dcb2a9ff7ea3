/*
 * Connects HomeGoodsFragment's annotated fields to views in its layout and routes taps on the top
 * label to onViewClicked. unbind undoes all of this and may run only once.
 */
package com.brilelin.atakeoff.ui.fragment;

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

public class HomeGoodsFragment_ViewBinding implements Unbinder {
  private HomeGoodsFragment target;

  private View tvTopView;

  @UiThread
  public HomeGoodsFragment_ViewBinding(final HomeGoodsFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", VpSwipeRefreshLayout.class);
    // tv_top is looked up once and serves both the tvTop field and the click listener. It is also
    // kept in tvTopView so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_top, "field 'tvTop' and method 'onViewClicked'");
    target.tvTop = Utils.castView(view, R.id.tv_top, "field 'tvTop'", TextView.class);
    tvTopView = view;
    // DebouncingOnClickListener forwards the tap to onViewClicked and filters rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeGoodsFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvTop = null;

    tvTopView.setOnClickListener(null);
    tvTopView = null;
  }
}
