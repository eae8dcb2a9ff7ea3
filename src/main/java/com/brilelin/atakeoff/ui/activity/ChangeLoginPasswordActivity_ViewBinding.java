/*
 * Connects a ChangeLoginPasswordActivity to its layout by looking up nine views by id and writing
 * them into the activity's fields, and forwards clicks on four views to its onViewClicked. The
 * picture-code image and the get-code text are both fields and click targets, so each is looked up
 * once, cast to its type and given a listener. The back and confirm views get only listeners.
 * unbind undoes all of this once: it clears the fields, detaches the four listeners and drops the
 * activity reference.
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

public class ChangeLoginPasswordActivity_ViewBinding implements Unbinder {
  private ChangeLoginPasswordActivity target;

  private View viewVerifyCode;

  private View viewGetCode;

  private View viewBack;

  private View viewConfirm;

  @UiThread
  public ChangeLoginPasswordActivity_ViewBinding(ChangeLoginPasswordActivity target) {
    // Searches from the window's decor view, which holds the activity's content, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeLoginPasswordActivity_ViewBinding(final ChangeLoginPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvThisPhone = Utils.findRequiredViewAsType(source, R.id.tv_thisPhone, "field 'tvThisPhone'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_find_back_pass_phone, "field 'etPhone'", ClearEditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_find_back_pass_verify_code, "field 'etVerifyCode'", ClearEditText.class);
    target.etSMSCode = Utils.findRequiredViewAsType(source, R.id.et_find_back_pass_set_code, "field 'etSMSCode'", ClearEditText.class);
    // The description names both uses, so if the view is missing the error says which field and
    // which method needed it.
    view = Utils.findRequiredView(source, R.id.iv_find_back_pass_verify_code, "field 'ivVerifyCode' and method 'onViewClicked'");
    target.ivVerifyCode = Utils.castView(view, R.id.iv_find_back_pass_verify_code, "field 'ivVerifyCode'", ImageView.class);
    viewVerifyCode = view;
    // Each debouncing listener ignores rapid repeat taps and passes the clicked view on, and
    // onViewClicked switches on its id to pick the action.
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
    ChangeLoginPasswordActivity target = this.target;
    // Calling unbind a second time throws instead of running on fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Listeners are removed through the kept view references because the activity's fields do not
    // include the back and confirm views.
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
