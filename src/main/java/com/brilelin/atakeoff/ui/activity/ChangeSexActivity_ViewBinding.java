/*
 * Fills ChangeSexActivity's six TextView fields from its layout when constructed and nulls them
 * again in unbind. No click listeners are set here; the activity's init attaches its own to these
 * fields, so it relies on them being bound.
 */
package com.brilelin.atakeoff.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilelin.atakeoff.R;

public class ChangeSexActivity_ViewBinding implements Unbinder {
  private ChangeSexActivity target;

  @UiThread
  public ChangeSexActivity_ViewBinding(ChangeSexActivity target) {
    // Searches the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeSexActivity_ViewBinding(ChangeSexActivity target, View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, throws here with the field name in the
    // message.
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.tvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", TextView.class);
    target.tvLady = Utils.findRequiredViewAsType(source, R.id.tv_lady, "field 'tvLady'", TextView.class);
    target.tvDef = Utils.findRequiredViewAsType(source, R.id.tv_def, "field 'tvDef'", TextView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeSexActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleBar = null;
    target.tv_back = null;
    target.tvMan = null;
    target.tvLady = null;
    target.tvDef = null;
    target.tvCommit = null;
  }
}
