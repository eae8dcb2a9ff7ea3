/*
 * Connects a RegisterActivity to its layout: the constructor looks up each widget by id and stores
 * it in the activity's fields. It also attaches click listeners to four of those widgets, and each
 * listener forwards to the activity's single onViewClicked handler. The four clickable views are
 * also kept in this object's own fields so unbind can detach their listeners later. unbind
 * reverses all of this once, and a second call throws.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  private RegisterActivity target;

  /**
   * Kept apart from the activity's tvBack field because unbind nulls that field before it still
   * needs the view to remove its listener.
   */
  private View tvBackView;
  private View tvRegisterView;
  private View tvSmsCodeView;
  private View ivGraphCodeView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the lookup root, so ids are resolved across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: if the id is missing or the view has another type, the quoted description
    // names the field in the resulting error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitle'", TextView.class);
    // Looked up untyped first so the same View can be both cast into the field and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // Debouncing listener, so a burst of rapid taps is delivered once; onViewClicked receives the
    // clicked view to tell the four sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_activity_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register_activity_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_sms_code, "field 'tvSMSCode' and method 'onViewClicked'");
    target.tvSMSCode = Utils.castView(view, R.id.tv_register_sms_code, "field 'tvSMSCode'", TextView.class);
    tvSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_register_graph_code, "field 'ivGraphCode' and method 'onViewClicked'");
    target.ivGraphCode = Utils.castView(view, R.id.iv_register_graph_code, "field 'ivGraphCode'", ImageView.class);
    ivGraphCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The six inputs and the protocol label get no listener, so unbind only has to null their
    // fields.
    target.etGraphCode = Utils.findRequiredViewAsType(source, R.id.ed_register_graph_code, "field 'etGraphCode'", ClearEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.ed_register_enter_account, "field 'etPhone'", ClearEditText.class);
    target.etSMSCode = Utils.findRequiredViewAsType(source, R.id.ed_register_sms_code, "field 'etSMSCode'", ClearEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.ed_register_enter_password, "field 'etPassword'", ClearEditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.ed_register_confirm_password, "field 'etConfirmPassword'", ClearEditText.class);
    target.etRecommendPhone = Utils.findRequiredViewAsType(source, R.id.ed_register_recommend_account, "field 'etRecommendPhone'", ClearEditText.class);
    target.protocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'protocol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Guards against a second unbind; target is nulled right after so any later call takes this
    // branch.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvBack = null;
    target.tvRegister = null;
    target.tvSMSCode = null;
    target.ivGraphCode = null;
    target.etGraphCode = null;
    target.etPhone = null;
    target.etSMSCode = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.etRecommendPhone = null;
    target.protocol = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity, so
    // the views no longer hold it.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvSmsCodeView.setOnClickListener(null);
    tvSmsCodeView = null;
    ivGraphCodeView.setOnClickListener(null);
    ivGraphCodeView = null;
  }
}
