/*
 * ButterKnife binding for the withdrawal screen. It looks up each view of the layout, stores it in
 * the screen's fields, and routes clicks on four views to onViewClicked. unbind reverses this: it
 * clears the fields and listeners and can run only once. The four listener views are kept in their
 * own fields only so unbind can detach them.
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

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  /**
   * Click-target views kept so unbind can remove their listeners. tv_back and ll_select_bank have
   * no field on the screen, so these are their only references.
   */
  private View tvBackView;

  private View tvCommitView;

  private View tvWithdraeInfoView;

  private View llSelectBankView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Uses the window's decor view as the search root, so any view in the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type. The quoted string
    // names the field in that error.
    target.tvHeadBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvHeadBar'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bankName, "field 'tvBankName'", TextView.class);
    target.tvBankCardID = Utils.findRequiredViewAsType(source, R.id.tv_bankCardID, "field 'tvBankCardID'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_allMoney, "field 'tvAllMoney'", TextView.class);
    target.tvF = Utils.findRequiredViewAsType(source, R.id.tv_f, "field 'tvF'", TextView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", ClearEditText.class);
    // Found first and cast afterwards because this view is both a field and a click target. The
    // plain reference is needed for the listener and for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_withdrae_info, "field 'tvWithdraeInfo' and method 'onViewClicked'");
    target.tvWithdraeInfo = Utils.castView(view, R.id.tv_withdrae_info, "field 'tvWithdraeInfo'", TextView.class);
    tvWithdraeInfoView = view;
    // ButterKnife's debouncing listener holds back rapid repeat clicks before doClick runs. This
    // works on top of the screen's own isFastDoubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHint_1 = Utils.findRequiredViewAsType(source, R.id.tv_hint_1, "field 'tvHint_1'", TextView.class);
    target.tvHint_2 = Utils.findRequiredViewAsType(source, R.id.tv_hint_2, "field 'tvHint_2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_back has only the click handler, so it is cast to nothing and held only in tvBackView.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_bank, "method 'onViewClicked'");
    llSelectBankView = view;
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
    WithdrawActivity target = this.target;
    // A second unbind fails here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated call is detected, even if a later
    // step throws.
    this.target = null;

    target.tvHeadBar = null;
    target.tvName = null;
    target.tvBankName = null;
    target.tvBankCardID = null;
    target.tvAllMoney = null;
    target.tvF = null;
    target.etNum = null;
    target.tvWithdraeInfo = null;
    target.tvHint_1 = null;
    target.tvHint_2 = null;
    target.tvCommit = null;

    // Detaching the listeners drops their reference to the screen, since each anonymous listener
    // holds target.
    tvWithdraeInfoView.setOnClickListener(null);
    tvWithdraeInfoView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    llSelectBankView.setOnClickListener(null);
    llSelectBankView = null;
  }
}
