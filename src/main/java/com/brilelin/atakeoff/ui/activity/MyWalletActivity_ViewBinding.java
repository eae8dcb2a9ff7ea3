/*
 * Connects MyWalletActivity to its layout. The constructor looks up the five text views by
 * resource ID and assigns them to the activity's fields. It then attaches a debounced click
 * listener to each of the back, withdraw, bill-info and bank views, and each listener passes the
 * clicked view to onViewClicked, which branches on the view's ID. Those four views are kept in
 * fields so unbind can detach their listeners. unbind clears the target first, so a second call
 * throws IllegalStateException.
 */
package com.brilelin.atakeoff.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.atakeoff.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View tvBackView;

  private View tvDrawMoneyView;

  private View tvInfoView;

  private View tvBankView;

  /**
   * Searching from the decor view means every ID below must be in the activity's content, or the
   * lookup fails during construction.
   */
  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    target.tvYesDami = Utils.findRequiredViewAsType(source, R.id.tv_yes_dami, "field 'tvYesDami'", TextView.class);
    target.tvNoDami = Utils.findRequiredViewAsType(source, R.id.tv_no_dami, "field 'tvNoDami'", TextView.class);
    target.tvYesXiaomi = Utils.findRequiredViewAsType(source, R.id.tv_yes_xiaomi, "field 'tvYesXiaomi'", TextView.class);
    target.tvNoXiaomi = Utils.findRequiredViewAsType(source, R.id.tv_no_xiaomi, "field 'tvNoXiaomi'", TextView.class);
    target.tvHeadBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvHeadBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is forwarded so onViewClicked can switch on its ID; all four
        // listeners call this same method.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_drawMoney, "method 'onViewClicked'");
    tvDrawMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info, "method 'onViewClicked'");
    tvInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank, "method 'onViewClicked'");
    tvBankView = view;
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
    MyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYesDami = null;
    target.tvNoDami = null;
    target.tvYesXiaomi = null;
    target.tvNoXiaomi = null;
    target.tvHeadBar = null;

    // Each listener is set to null before its reference is dropped, so the views stop holding
    // listeners that capture the activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvDrawMoneyView.setOnClickListener(null);
    tvDrawMoneyView = null;
    tvInfoView.setOnClickListener(null);
    tvInfoView = null;
    tvBankView.setOnClickListener(null);
    tvBankView = null;
  }
}
