/*
 * Binds ChangePhoneActivity's eight view fields from its layout and sends clicks on the captcha
 * image, the SMS-code button, back and confirm to the activity's onViewClicked. The constructor
 * does all the lookups at once. The four clickable views are kept in this object so that unbind
 * can remove their listeners and then null every field it set. Binding needs the layout to be in
 * the window already, and unbind can run only once.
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

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  /**
   * Stored only for unbind; back and confirm are referenced nowhere else.
   */
  private View viewVerifyCode;
  private View viewGetCode;
  private View viewBack;
  private View viewConfirm;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity's layout
    // has been inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent or the view is not of the given
    // class, and names the field in the message. A layout that drops one of these ids therefore
    // fails at bind time instead of later.
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    target.tvThisPhone = Utils.findRequiredViewAsType(source, R.id.tv_thisPhone, "field 'tvThisPhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'etPhone'", ClearEditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_image_code, "field 'etVerifyCode'", ClearEditText.class);
    target.etSMSCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSMSCode'", ClearEditText.class);
    // The captcha image is both a field and a click source, so it is found once, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_image_code, "field 'ivVerifyCode' and method 'onViewClicked'");
    target.ivVerifyCode = Utils.castView(view, R.id.iv_image_code, "field 'ivVerifyCode'", ImageView.class);
    viewVerifyCode = view;
    // Debounced so a quick double tap does not run onViewClicked twice; for the SMS button, that
    // would call getSMSVCode a second time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sms_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_sms_code, "field 'tvGetCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_find_back_pass, "field 'etPass'", ClearEditText.class);
    // Back and confirm are click-only; no activity field receives them.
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
    ChangePhoneActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleBar = null;
    target.tvThisPhone = null;
    target.etPhone = null;
    target.etVerifyCode = null;
    target.etSMSCode = null;
    target.ivVerifyCode = null;
    target.tvGetCode = null;
    target.etPass = null;

    // The listeners capture the activity, so they are detached before the references are dropped.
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
