/*
 * Links the six @BindView fields of DividendsActivity to views found under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 * Each lookup is required and typed, so a missing id or a view of the wrong class fails at bind
 * time with the quoted field name. unbind works once; a second call throws because target is
 * already null.
 */
package com.brilelin.atakeoff.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.ui.view.ScrollableLayout;
import com.brilelin.atakeoff.ui.widget.VpSwipeRefreshLayout;

public class DividendsActivity_ViewBinding implements Unbinder {
  private DividendsActivity target;

  @UiThread
  public DividendsActivity_ViewBinding(DividendsActivity target) {
    // Delegates with the whole window as root, so the ids are searched across the activity's full
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DividendsActivity_ViewBinding(DividendsActivity target, View source) {
    this.target = target;

    target.llModuleView = Utils.findRequiredViewAsType(source, R.id.ll_module_view, "field 'llModuleView'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SegmentTabLayout.class);
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", ScrollableLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", VpSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DividendsActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even if this binding object outlives the
    // activity.
    target.llModuleView = null;
    target.viewPager = null;
    target.tvBack = null;
    target.tab = null;
    target.scrollableLayout = null;
    target.refreshLayout = null;
  }
}
