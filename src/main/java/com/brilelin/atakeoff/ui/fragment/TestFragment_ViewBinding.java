/*
 * Binds the five views that TestFragment needs from its layout and clears them again. The
 * constructor looks up each id under source and casts it to the field's class, throwing if a view
 * is missing or of another type; it attaches no listeners. unbind() works only once: it drops the
 * target and nulls the five fields, and a second call throws IllegalStateException.
 */
package com.brilelin.atakeoff.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.ui.widget.ObserWebView;
import com.brilelin.atakeoff.ui.widget.VpSwipeRefreshLayout;

public class TestFragment_ViewBinding implements Unbinder {
  private TestFragment target;

  @UiThread
  public TestFragment_ViewBinding(TestFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ObserWebView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", VpSwipeRefreshLayout.class);
    target.tvTitleBarWeb = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_web, "field 'tvTitleBarWeb'", TextView.class);
    target.tvTitleBarLine = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_line, "field 'tvTitleBarLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, TestFragment's null checks on progressBar and webView make it
    // skip that work.
    target.progressBar = null;
    target.webView = null;
    target.refresh = null;
    target.tvTitleBarWeb = null;
    target.tvTitleBarLine = null;
  }
}
