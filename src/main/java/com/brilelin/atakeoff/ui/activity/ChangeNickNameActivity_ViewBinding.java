/*
 * Connects a ChangeNickNameActivity to its layout: the title text and nickname field are looked up
 * by id and written into the activity, and clicks on the back and confirm views are forwarded to
 * its onViewClicked. unbind clears both fields, detaches the two listeners and works only once.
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

public class ChangeNickNameActivity_ViewBinding implements Unbinder {
  private ChangeNickNameActivity target;

  private View backView;

  private View confirmView;

  @UiThread
  public ChangeNickNameActivity_ViewBinding(ChangeNickNameActivity target) {
    // Searches from the window's decor view, so the activity's content view must be in place
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNickNameActivity_ViewBinding(final ChangeNickNameActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener ignores rapid repeat clicks, so one quick double tap on confirm does
    // not start two nickname posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_back_pass_confirm, "method 'onViewClicked'");
    confirmView = view;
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
    ChangeNickNameActivity target = this.target;
    // A second call throws instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleBar = null;
    target.etName = null;

    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
