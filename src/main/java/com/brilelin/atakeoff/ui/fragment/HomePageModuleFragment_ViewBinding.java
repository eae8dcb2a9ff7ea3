/*
 * Connects the home-page module fragment to its layout. The constructor finds each required view
 * in source and stores it in the fragment's fields. Seven of these views also get a debouncing
 * click listener, and each listener forwards the clicked view to the fragment's single
 * onViewClicked handler. Those seven views are kept in this object so that unbind can detach their
 * listeners. unbind clears the fragment's view fields and the listeners; a second call throws
 * IllegalStateException.
 */
package com.brilelin.atakeoff.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.ui.view.ScrollableLayout;
import com.brilelin.atakeoff.ui.widget.VpSwipeRefreshLayout;

public class HomePageModuleFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs. Null afterwards means the bindings are already cleared.
   */
  private HomePageModuleFragment target;

  /**
   * The clickable views are kept here rather than read back from the fragment because the cart
   * view has no fragment field, and unbind needs every one of them to remove its listener.
   */
  private View searchClickView;
  private View emptyClickView;
  private View topClickView;
  private View mainPopClickView;
  private View mainPopIconClickView;
  private View mainCloseClickView;
  private View cartClickView;

  @UiThread
  public HomePageModuleFragment_ViewBinding(final HomePageModuleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class. The quoted text only names the field in that error message.
    target.llModuleView = Utils.findRequiredViewAsType(source, R.id.ll_module_view, "field 'llModuleView'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", ScrollableLayout.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCartSum = Utils.findRequiredViewAsType(source, R.id.tv_cart_sum, "field 'tvCartSum'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    // This view is both a field and a click source, so it is found once, then cast into the field
    // and given a listener. The local variable view is reused for each such pair.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    searchClickView = view;
    // The debouncing listener drops rapid repeated clicks. It passes the clicked view, so the one
    // handler can tell the seven sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");
    target.llEmpty = Utils.castView(view, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    emptyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_top, "field 'tvTop' and method 'onViewClicked'");
    target.tvTop = Utils.castView(view, R.id.tv_top, "field 'tvTop'", TextView.class);
    topClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The refresh layout is only stored in the fragment and has no click handling.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", VpSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_main_pop, "field 'llMainPop' and method 'onViewClicked'");
    target.llMainPop = Utils.castView(view, R.id.ll_main_pop, "field 'llMainPop'", LinearLayout.class);
    mainPopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_pop, "field 'ivMainPop' and method 'onViewClicked'");
    target.ivMainPop = Utils.castView(view, R.id.iv_main_pop, "field 'ivMainPop'", ImageView.class);
    mainPopIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_close, "field 'ivMainClose' and method 'onViewClicked'");
    target.ivMainClose = Utils.castView(view, R.id.iv_main_close, "field 'ivMainClose'", ImageView.class);
    mainCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The cart text is bound only for its click and never stored in the fragment, so this binding
    // holds the only reference used to detach it.
    view = Utils.findRequiredView(source, R.id.tv_cart, "method 'onViewClicked'");
    cartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets this.target be nulled first and the fields still be cleared.
    // This check-then-null order is what makes a second unbind throw.
    HomePageModuleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the fragment outlive its view hierarchy without holding on
    // to it.
    target.llModuleView = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.scrollableLayout = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.tvCartSum = null;
    target.rlToolbar = null;
    target.ivCover = null;
    target.ivSearch = null;
    target.llEmpty = null;
    target.tvTop = null;
    target.refreshLayout = null;
    target.llMainPop = null;
    target.ivMainPop = null;
    target.ivMainClose = null;

    // Each listener is removed before its view reference is dropped. Otherwise the view would keep
    // the anonymous listener, and that listener keeps the fragment.
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    emptyClickView.setOnClickListener(null);
    emptyClickView = null;
    topClickView.setOnClickListener(null);
    topClickView = null;
    mainPopClickView.setOnClickListener(null);
    mainPopClickView = null;
    mainPopIconClickView.setOnClickListener(null);
    mainPopIconClickView = null;
    mainCloseClickView.setOnClickListener(null);
    mainCloseClickView = null;
    cartClickView.setOnClickListener(null);
    cartClickView = null;
  }
}
