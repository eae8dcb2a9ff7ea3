/*
 * Binds WebViewActivity's progress bar, web content, refresh layout and title-bar views to its
 * fields by resource id under a root view. Three of the title-bar text views also get debounced
 * click listeners that all call the activity's single onViewClicked with the tapped view. Each
 * lookup requires the view to exist and to have the named type, so binding must follow setting the
 * layout. unbind nulls every field, detaches the three listeners, and may run only once.
 */
package com.brilelin.atakeoff.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.ui.widget.ObserWebView;
import com.brilelin.atakeoff.ui.widget.VpSwipeRefreshLayout;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View tvBackView;

  private View tvCloseView;

  private View tvRightView;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // The decor view is the search root, so any view in the window's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb_activity_banner_activity, "field 'pb'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView_activity_banner_activity, "field 'webView'", ObserWebView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh_activity_banner_activity, "field 'refresh'", VpSwipeRefreshLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    // The description names both the field and the handler, so a failed lookup reports which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // DebouncingOnClickListener drops a rapid repeat tap. doClick forwards the tapped view, which
    // is the only thing that tells the three buttons apart in the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    // Saved apart from the field so unbind can still reach the view after tvClose is nulled.
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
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
    WebViewActivity target = this.target;
    // Set to null on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb = null;
    target.webView = null;
    target.refresh = null;
    target.rlTitleBar = null;
    target.tvTitleBar = null;
    target.tvBack = null;
    target.tvClose = null;
    target.tvRight = null;

    // The saved view references let the listeners be removed after the fields are cleared, so
    // these views stop calling into the released activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
