/*
 * Wires StartActivity's start image and countdown text to their layout views and sends taps on
 * both to the activity's OnClick handler. The one-argument constructor searches the window's decor
 * view, and the two-argument one searches any given root. unbind may be called only once: it nulls
 * the activity's two view fields and detaches both listeners.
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

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  /**
   * Kept so that unbind can detach the listener from the same view the constructor found.
   */
  private View startImgClickable;

  private View timeDownClickable;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartActivity_ViewBinding(final StartActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent under source, so a layout without this view fails at bind time
    // and not at first use.
    view = Utils.findRequiredView(source, R.id.ivStartImg_activity_start, "field 'ivStartImg' and method 'OnClick'");
    target.ivStartImg = Utils.castView(view, R.id.ivStartImg_activity_start, "field 'ivStartImg'", ImageView.class);
    startImgClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_down, "field 'tvTimeDown' and method 'OnClick'");
    target.tvTimeDown = Utils.castView(view, R.id.tv_time_down, "field 'tvTimeDown'", TextView.class);
    timeDownClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStartImg = null;
    target.tvTimeDown = null;

    startImgClickable.setOnClickListener(null);
    startImgClickable = null;
    timeDownClickable.setOnClickListener(null);
    timeDownClickable = null;
  }
}
