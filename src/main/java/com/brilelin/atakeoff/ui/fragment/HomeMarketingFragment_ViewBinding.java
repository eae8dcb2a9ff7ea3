/*
 * Looks up the five required views in HomeMarketingFragment's layout by id and assigns them to its
 * annotated fields. A missing or wrongly typed view fails inside the Utils lookup. unbind clears
 * those fields and the stored target, so a second call throws IllegalStateException.
 */
package com.brilelin.atakeoff.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.flyco.tablayout.SlidingTabLayout;
import com.brilelin.atakeoff.R;

public class HomeMarketingFragment_ViewBinding implements Unbinder {
  private HomeMarketingFragment target;

  @UiThread
  public HomeMarketingFragment_ViewBinding(HomeMarketingFragment target, View source) {
    this.target = target;

    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.cbBanner = Utils.findRequiredViewAsType(source, R.id.cb_banner, "field 'cbBanner'", ConvenientBanner.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMarketingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released before the view fields are reset.
    this.target = null;

    target.tvTitleBar = null;
    target.tv_back = null;
    target.cbBanner = null;
    target.tab = null;
    target.viewpager = null;
  }
}
