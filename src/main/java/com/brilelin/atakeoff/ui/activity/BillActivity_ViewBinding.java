/*
 * Connects a BillActivity to its layout by looking up eight views by id, checking each type, and
 * storing them in the activity's fields. Utils.findRequiredViewAsType fails if a view is missing
 * or has another type. No click listeners are attached here, because BillActivity sets its own in
 * init. The one-argument constructor searches from the window's decor view. unbind nulls every
 * field, and a second call throws because target is already cleared.
 */
package com.brilelin.atakeoff.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.brilelin.atakeoff.R;

public class BillActivity_ViewBinding implements Unbinder {
  private BillActivity target;

  @UiThread
  public BillActivity_ViewBinding(BillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillActivity_ViewBinding(BillActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'back'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'titleBar'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.rbDami = Utils.findRequiredViewAsType(source, R.id.rb_daMi, "field 'rbDami'", RadioButton.class);
    target.rbXiaoMi = Utils.findRequiredViewAsType(source, R.id.rb_xiaoMi, "field 'rbXiaoMi'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillActivity target = this.target;
    // target being null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleBar = null;
    target.tv_right = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.radioGroup = null;
    target.rbDami = null;
    target.rbXiaoMi = null;
  }
}
