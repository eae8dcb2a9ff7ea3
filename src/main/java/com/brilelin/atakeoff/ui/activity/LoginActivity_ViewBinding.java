/*
 * Wires LoginActivity to its layout in one pass: three views are looked up, cast and stored in the
 * activity's fields, then four views that are only clicked are found and each gets a listener that
 * hands the tapped view to target.onViewClicked. Only this object keeps references to those four
 * views, so only unbind() can later take their listeners off. unbind() may run once per binding.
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
import com.brilelin.atakeoff.ui.view.ClearEditText;

/**
 * Binds the login screen's title and two inputs into LoginActivity fields and sends the four
 * clickable views (back, login, register, forgot password) to onViewClicked. unbind() reverses
 * every assignment made here.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind(), and that null is how a second unbind() is
   * detected.
   */
  private LoginActivity target;

  /**
   * The activity has no field for these four views, so these references are the only way unbind()
   * can reach them to remove their listeners.
   */
  private View tvBackView;
  private View tvLoginView;
  private View tvRegisterView;
  private View tvForgetPasswordView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the decor view as the root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is missing from the
    // layout or the view is not of the given class, so a layout change fails at bind time rather
    // than at first use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitle'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.ed_login_account, "field 'etAccount'", ClearEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.ed_login_password, "field 'etPassword'", ClearEditText.class);
    // The click-only views follow in @OnClick order. The raw views are kept so unbind() can
    // detach their listeners.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    // ButterKnife's DebouncingOnClickListener ignores a tap that arrives while a previous tap on
    // any such listener is still pending, until the main thread enables clicks again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method, so the view passed here is the only thing that
        // tells back, login, register and forgot password apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_activity_login, "method 'onViewClicked'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_register, "method 'onViewClicked'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forget_password, "method 'onViewClicked'");
    tvForgetPasswordView = view;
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
    LoginActivity target = this.target;
    // A repeat call fails fast instead of dereferencing the view references that the first call
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the check above catches any later call even if this one
    // stops partway.
    this.target = null;

    target.tvTitle = null;
    target.etAccount = null;
    target.etPassword = null;

    // Removing each listener drops the anonymous class, which holds the activity through the
    // captured target, from the view.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
  }
}
