/*
 * Connects a BindBankActivity to its layout: the constructor looks up the title text and four
 * ClearEditText fields by resource id and writes them into the activity, then forwards clicks on
 * the back and commit views to the activity's onViewClicked. Both clickable views are kept in
 * fields so that unbind can detach their listeners and clear every injected reference, after which
 * the binding cannot be used again.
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

public class BindBankActivity_ViewBinding implements Unbinder {
  private BindBankActivity target;

  private View backView;

  private View commitView;

  @UiThread
  public BindBankActivity_ViewBinding(BindBankActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content view must
    // already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindBankActivity_ViewBinding(final BindBankActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeadBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvHeadBar'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bankName, "field 'etBankName'", ClearEditText.class);
    target.etBankZhiName = Utils.findRequiredViewAsType(source, R.id.et_bankZhiName, "field 'etBankZhiName'", ClearEditText.class);
    target.etBankCardID = Utils.findRequiredViewAsType(source, R.id.et_bankCardID, "field 'etBankCardID'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    backView = view;
    // Both listeners pass the clicked view itself along, so onViewClicked tells back from commit
    // by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    commitView = view;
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
    BindBankActivity target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadBar = null;
    target.etName = null;
    target.etBankName = null;
    target.etBankZhiName = null;
    target.etBankCardID = null;

    backView.setOnClickListener(null);
    backView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
