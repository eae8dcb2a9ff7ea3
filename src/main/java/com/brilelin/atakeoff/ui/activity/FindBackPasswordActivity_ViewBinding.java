/*
 * Connects FindBackPasswordActivity's annotated fields to views in a layout and forwards clicks on
 * the captcha image, the get-code text, the back button and the confirm button to onViewClicked.
 * The one-argument constructor searches the window's decor view, while the two-argument one
 * searches any given root. unbind undoes all of this and may run only once.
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

public class FindBackPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private FindBackPasswordActivity target;

  /**
   * Each click source is held separately so unbind can detach its listener, including back and
   * confirm, which have no field on the activity.
   */
  private View viewVerifyCode;

  private View viewGetCode;

  private View viewBack;

  private View viewConfirm;

  @UiThread
  public FindBackPasswordActivity_ViewBinding(FindBackPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindBackPasswordActivity_ViewBinding(final FindBackPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message. A layout change therefore fails at bind time rather than as a
    // later NullPointerException.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_find_back_pass_phone, "field 'etPhone'", ClearEditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_find_back_pass_verify_code, "field 'etVerifyCode'", ClearEditText.class);
    target.etSMSCode = Utils.findRequiredViewAsType(source, R.id.et_find_back_pass_set_code, "field 'etSMSCode'", ClearEditText.class);
    // The captcha image and the get-code text serve both as fields and as click sources, so each
    // is looked up once and then cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_find_back_pass_verify_code, "field 'ivVerifyCode' and method 'onViewClicked'");
    target.ivVerifyCode = Utils.castView(view, R.id.iv_find_back_pass_verify_code, "field 'ivVerifyCode'", ImageView.class);
    viewVerifyCode = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_back_pass_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_find_back_pass_get_code, "field 'tvGetCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_find_back_pass, "field 'etPass'", ClearEditText.class);
    target.etConfirmPass = Utils.findRequiredViewAsType(source, R.id.et_find_back_pass_new, "field 'etConfirmPass'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_back_pass_confirm, "method 'onViewClicked'");
    viewConfirm = view;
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
    FindBackPasswordActivity target = this.target;
    // A second unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etPhone = null;
    target.etVerifyCode = null;
    target.etSMSCode = null;
    target.ivVerifyCode = null;
    target.tvGetCode = null;
    target.etPass = null;
    target.etConfirmPass = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // activity through the anonymous listeners.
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
