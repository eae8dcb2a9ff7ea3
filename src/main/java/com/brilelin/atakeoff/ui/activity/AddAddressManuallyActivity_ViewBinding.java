/*
 * Connects an AddAddressManuallyActivity to its layout. The constructor looks up each required
 * view by id and stores it in the activity's fields. It attaches debounced click listeners to the
 * province, save and back views, and all three forward to the activity's single onViewClicked
 * handler, which tells them apart by view id. The three clickable views are also kept here so that
 * unbind can detach their listeners. unbind may run only once, and afterwards the activity's view
 * fields are null.
 */
package com.brilelin.atakeoff.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.atakeoff.R;

public class AddAddressManuallyActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null means unbind has already run.
   */
  private AddAddressManuallyActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View saveView;

  private View provinceView;

  private View backView;

  @UiThread
  public AddAddressManuallyActivity_ViewBinding(AddAddressManuallyActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressManuallyActivity_ViewBinding(final AddAddressManuallyActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception thrown when the id is missing or the
    // view is not a TextView.
    target.tvHeadBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvHeadBar'", TextView.class);
    // One lookup serves both the mTvProvince field and its click binding: the view is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.tv_province, "field 'mTvProvince' and method 'onViewClicked'");
    target.mTvProvince = Utils.castView(view, R.id.tv_province, "field 'mTvProvince'", TextView.class);
    provinceView = view;
    // Butter Knife's debouncing listener drops a second click that arrives before its posted
    // re-enable runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbDefault = Utils.findRequiredViewAsType(source, R.id.cb_address_default_check, "field 'cbDefault'", CheckBox.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_add_address_name, "field 'etName'", EditText.class);
    target.etPone = Utils.findRequiredViewAsType(source, R.id.et_add_address_phone, "field 'etPone'", EditText.class);
    target.etDetails = Utils.findRequiredViewAsType(source, R.id.et_add_address_details, "field 'etDetails'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add_address_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_add_address_save, "field 'tvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view has no field in the activity, so it is only stored here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    backView = view;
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
    AddAddressManuallyActivity target = this.target;
    // A second unbind fails loudly instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadBar = null;
    target.mTvProvince = null;
    target.cbDefault = null;
    target.etName = null;
    target.etPone = null;
    target.etDetails = null;
    target.tvSave = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the activity reachable.
    provinceView.setOnClickListener(null);
    provinceView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
