/*
 * Binds VIPGoodsActivity's list, refresh layout and title views to its fields by resource id under
 * a root view, and sends clicks on the top and back text views to the activity's onViewClicked
 * with the tapped view. The constructor must run after the activity's layout is set, because each
 * lookup requires the view to exist. unbind reverses the work by nulling the fields and detaching
 * both listeners, and it may run only once per binding.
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

public class VIPGoodsActivity_ViewBinding implements Unbinder {
  private VIPGoodsActivity target;

  private View tvTopView;

  private View tvBackView;

  @UiThread
  public VIPGoodsActivity_ViewBinding(VIPGoodsActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VIPGoodsActivity_ViewBinding(final VIPGoodsActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_top, "field 'tvTop' and method 'onViewClicked'");
    target.tvTop = Utils.castView(view, R.id.tv_top, "field 'tvTop'", TextView.class);
    // Kept so unbind can detach this listener; the activity field alone is nulled.
    tvTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh_search_results, "field 'refreshLayout'", VpSwipeRefreshLayout.class);
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    // tv_back gets only a click handler and no activity field, so the saved reference below is the
    // only handle on it.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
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
    VIPGoodsActivity target = this.target;
    // A second unbind ends here, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTop = null;
    target.refreshLayout = null;
    target.tvTitleBar = null;

    tvTopView.setOnClickListener(null);
    tvTopView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
