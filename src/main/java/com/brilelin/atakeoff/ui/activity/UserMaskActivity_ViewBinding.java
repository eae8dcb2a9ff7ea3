/*
 * Binds UserMaskActivity's six mask images and its continue image to layout views. Each view is
 * assigned to the matching activity field, and every tap on them goes to onViewClicked. Each found
 * view is also kept in a field of this binding so unbind can remove its listener. unbind clears
 * the activity fields first and then the listeners, and it may run only once. The one-argument
 * constructor searches the window's decor view, so the views must already be in that hierarchy
 * when it runs.
 */
package com.brilelin.atakeoff.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.atakeoff.R;

public class UserMaskActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null to detect a repeated call.
   */
  private UserMaskActivity target;

  /**
   * This field and the six below each hold a view whose click listener unbind must remove.
   */
  private View mask4Clickable;

  private View mask3Clickable;

  private View mask2Clickable;

  private View mask1Clickable;

  private View goOnClickable;

  private View mask6Clickable;

  private View mask5Clickable;

  @UiThread
  public UserMaskActivity_ViewBinding(UserMaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserMaskActivity_ViewBinding(final UserMaskActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the given description if the id is missing, so a mismatched layout fails during
    // binding.
    view = Utils.findRequiredView(source, R.id.iv_mask_4, "field 'ivMask4' and method 'onViewClicked'");
    // castView checks the found view against ImageView and names the field in its error if the
    // type does not match.
    target.ivMask4 = Utils.castView(view, R.id.iv_mask_4, "field 'ivMask4'", ImageView.class);
    mask4Clickable = view;
    // The debouncing listener drops rapid repeated taps before they reach doClick, so
    // onViewClicked is not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mask_3, "field 'ivMask3' and method 'onViewClicked'");
    target.ivMask3 = Utils.castView(view, R.id.iv_mask_3, "field 'ivMask3'", ImageView.class);
    mask3Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mask_2, "field 'ivMask2' and method 'onViewClicked'");
    target.ivMask2 = Utils.castView(view, R.id.iv_mask_2, "field 'ivMask2'", ImageView.class);
    mask2Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mask_1, "field 'ivMask1' and method 'onViewClicked'");
    target.ivMask1 = Utils.castView(view, R.id.iv_mask_1, "field 'ivMask1'", ImageView.class);
    mask1Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_on, "field 'tvGoOn' and method 'onViewClicked'");
    // Cast to ImageView, the type the activity declares for tvGoOn.
    target.tvGoOn = Utils.castView(view, R.id.tv_go_on, "field 'tvGoOn'", ImageView.class);
    goOnClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mask_6, "field 'ivMask6' and method 'onViewClicked'");
    target.ivMask6 = Utils.castView(view, R.id.iv_mask_6, "field 'ivMask6'", ImageView.class);
    mask6Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mask_5, "field 'ivMask5' and method 'onViewClicked'");
    target.ivMask5 = Utils.castView(view, R.id.iv_mask_5, "field 'ivMask5'", ImageView.class);
    mask5Clickable = view;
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
    UserMaskActivity target = this.target;
    // Reading target into a local and then nulling the field makes any later call fail at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMask4 = null;
    target.ivMask3 = null;
    target.ivMask2 = null;
    target.ivMask1 = null;
    target.tvGoOn = null;
    target.ivMask6 = null;
    target.ivMask5 = null;

    // The anonymous listeners capture target, so removing them stops these views from holding the
    // activity after unbind.
    mask4Clickable.setOnClickListener(null);
    mask4Clickable = null;
    mask3Clickable.setOnClickListener(null);
    mask3Clickable = null;
    mask2Clickable.setOnClickListener(null);
    mask2Clickable = null;
    mask1Clickable.setOnClickListener(null);
    mask1Clickable = null;
    goOnClickable.setOnClickListener(null);
    goOnClickable = null;
    mask6Clickable.setOnClickListener(null);
    mask6Clickable = null;
    mask5Clickable.setOnClickListener(null);
    mask5Clickable = null;
  }
}
