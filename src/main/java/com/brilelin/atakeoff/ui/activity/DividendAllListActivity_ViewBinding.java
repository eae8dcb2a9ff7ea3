/*
 * Fills DividendAllListActivity's back view, title view, tab strip and pager from its layout when
 * constructed, and clears them in unbind; no listeners are attached here. The activity's init uses
 * these fields to set the title and the back click and to connect the tabs to the pager.
 */
package com.brilelin.atakeoff.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.brilelin.atakeoff.R;

public class DividendAllListActivity_ViewBinding implements Unbinder {
  private DividendAllListActivity target;

  @UiThread
  public DividendAllListActivity_ViewBinding(DividendAllListActivity target) {
    // The lookup root is the decor view, so the content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DividendAllListActivity_ViewBinding(DividendAllListActivity target, View source) {
    this.target = target;

    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    // Type-checked lookups: an id that exists but holds a different view class throws here instead
    // of at first use.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DividendAllListActivity target = this.target;
    // unbind can run only once; a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitleBar = null;
    target.tabLayout = null;
    target.pager = null;
  }
}
