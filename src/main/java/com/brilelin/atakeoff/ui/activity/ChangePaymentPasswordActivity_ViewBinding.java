/*
 * Wires a ChangePaymentPasswordActivity to its layout. The constructor looks up each view by
 * resource id, stores nine of them in the activity's fields, and routes clicks on four views (the
 * verify-code image, the get-code text, back and confirm) to the activity's single onViewClicked
 * handler. The four clickable views are also kept here so that unbind can detach their listeners.
 * Construction must happen after the activity's content view is set, because lookups start from
 * the window's decor view. unbind may be called once, and afterwards the activity's view fields
 * are null.
 */
package com.brilelin.atakeoff.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.ui.view.ClearEditText;

public class ChangePaymentPasswordActivity_ViewBinding implements Unbinder {
  private ChangePaymentPasswordActivity target;

  /**
   * These clickable views are held only so unbind can clear their listeners; back and confirm are
   * not stored on the activity at all.
   */
  private View viewVerifyCode;
  private View viewGetCode;
  private View viewBack;
  private View viewConfirm;

  @UiThread
  public ChangePaymentPasswordActivity_ViewBinding(ChangePaymentPasswordActivity target) {
    // Searches from the decor view, so every required id must already be inflated into the window.
    // A missing id or a wrong view type makes the Utils lookup throw instead of leaving the field
    // null.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePaymentPasswordActivity_ViewBinding(final ChangePaymentPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvThisPhone = Utils.findRequiredViewAsType(source, R.id.tv_thisPhone, "field 'tvThisPhone'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_find_back_pass_phone, "field 'etPhone'", ClearEditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_find_back_pass_verify_code, "field 'etVerifyCode'", ClearEditText.class);
    target.etSMSCode = Utils.findRequiredViewAsType(source, R.id.et_find_back_pass_set_code, "field 'etSMSCode'", ClearEditText.class);
    // Looked up once as a plain View, so the same instance both fills the ivVerifyCode field after
    // the type-checked cast and receives the click listener.
    view = Utils.findRequiredView(source, R.id.iv_find_back_pass_verify_code, "field 'ivVerifyCode' and method 'onViewClicked'");
    target.ivVerifyCode = Utils.castView(view, R.id.iv_find_back_pass_verify_code, "field 'ivVerifyCode'", ImageView.class);
    viewVerifyCode = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap reaches onViewClicked only once. The handler tells the four views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_back_pass_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_find_back_pass_get_code, "field 'tvGetCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_find_back_pass, "field 'etPass'", ClearEditText.class);
    target.etConfirmPass = Utils.findRequiredViewAsType(source, R.id.et_find_back_pass_new, "field 'etConfirmPass'", ClearEditText.class);
    // Back and confirm have no field on the activity; only their clicks are bound.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_back_pass_confirm, "method 'onViewClicked'");
    viewConfirm = view;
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
    ChangePaymentPasswordActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means this object no longer keeps the activity reachable after unbind.
    this.target = null;

    target.tvThisPhone = null;
    target.tvTitle = null;
    target.etPhone = null;
    target.etVerifyCode = null;
    target.etSMSCode = null;
    target.ivVerifyCode = null;
    target.tvGetCode = null;
    target.etPass = null;
    target.etConfirmPass = null;

    // The anonymous listeners capture the activity, so they are removed before the references are
    // dropped; otherwise a view that outlives the activity would keep it alive.
    viewVerifyCode.setOnClickListener(null);
    viewVerifyCode = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
