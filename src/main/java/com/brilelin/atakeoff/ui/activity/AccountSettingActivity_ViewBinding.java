/*
 * Wires an account settings activity to its layout. The constructor looks up eleven views by id
 * and stores them in the activity's fields. It also attaches a click listener to ten views, and
 * every one of them forwards to the activity's single onViewClicked method, which must branch on
 * the view id. The log-out text view is both a field and a click source. The clicked views are
 * kept here so unbind can detach their listeners, null the activity's fields and drop the
 * activity, and unbind may run only once.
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
import com.brilelin.atakeoff.ui.widget.CircleImageView;

public class AccountSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null and treats that null as the sign that the
   * bindings were already cleared.
   */
  private AccountSettingActivity target;

  /**
   * Each of these holds a view that received a click listener, kept only so unbind can remove that
   * listener later.
   */
  private View settingLogOutView;

  private View backView;

  private View headView;

  private View sexView;

  private View nickView;

  private View nameView;

  private View bindPhoneView;

  private View changeLoginView;

  private View changePayView;

  private View addrView;

  @UiThread
  public AccountSettingActivity_ViewBinding(AccountSettingActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSettingActivity_ViewBinding(final AccountSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the source tree or the view is not of the given
    // class; the quoted text names the field in that error.
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    target.ivSettingPersonalHead = Utils.findRequiredViewAsType(source, R.id.iv_setting_personal_head, "field 'ivSettingPersonalHead'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bindPhone, "field 'tvBindPhone'", TextView.class);
    target.tvChangeLogin = Utils.findRequiredViewAsType(source, R.id.tv_changeLogin, "field 'tvChangeLogin'", TextView.class);
    target.tvChangePay = Utils.findRequiredViewAsType(source, R.id.tv_changePay, "field 'tvChangePay'", TextView.class);
    target.tvReName = Utils.findRequiredViewAsType(source, R.id.tv_reName, "field 'tvReName'", TextView.class);
    // This view is both a field and a click target, so it is found once, cast for the field and
    // also stored for listener cleanup.
    view = Utils.findRequiredView(source, R.id.tv_setting_log_out, "field 'tvSettingLogOut' and method 'onViewClicked'");
    target.tvSettingLogOut = Utils.castView(view, R.id.tv_setting_log_out, "field 'tvSettingLogOut'", TextView.class);
    settingLogOutView = view;
    // The debouncing listener drops repeat clicks that arrive before clicks are enabled again. It
    // then passes the clicked view to onViewClicked, so the activity can tell the sources apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTk = Utils.findRequiredViewAsType(source, R.id.tv_tk, "field 'tvTk'", TextView.class);
    // From here on the views have no field in the activity; each is found only to receive the
    // shared click handler.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onViewClicked'");
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onViewClicked'");
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nick, "method 'onViewClicked'");
    nickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'onViewClicked'");
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bindPhone, "method 'onViewClicked'");
    bindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_changeLogin, "method 'onViewClicked'");
    changeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_changePay, "method 'onViewClicked'");
    changePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_addr, "method 'onViewClicked'");
    addrView = view;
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
    AccountSettingActivity target = this.target;
    // A second call fails fast instead of clearing fields on an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity stop referencing the views after unbinding.
    target.tvTitleBar = null;
    target.ivSettingPersonalHead = null;
    target.tvUserName = null;
    target.tvSex = null;
    target.tvNick = null;
    target.tvBindPhone = null;
    target.tvChangeLogin = null;
    target.tvChangePay = null;
    target.tvReName = null;
    target.tvSettingLogOut = null;
    target.tvTk = null;

    // Each listener captures the activity. Clearing it stops clicks from reaching onViewClicked
    // after unbind and stops the views from keeping the activity alive.
    settingLogOutView.setOnClickListener(null);
    settingLogOutView = null;
    backView.setOnClickListener(null);
    backView = null;
    headView.setOnClickListener(null);
    headView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    nickView.setOnClickListener(null);
    nickView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;
    changeLoginView.setOnClickListener(null);
    changeLoginView = null;
    changePayView.setOnClickListener(null);
    changePayView = null;
    addrView.setOnClickListener(null);
    addrView = null;
  }
}
