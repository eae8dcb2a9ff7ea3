/*
 * Wires MainActivity to its layout in one pass over the given root: 28 activity fields receive
 * views, and most of them also get a listener that hands the tapped view to target.onViewClicked.
 * The five tabs are bound alike, each as a pressed image, a normal image, a label and a
 * LinearLayout, so a tap on any part of a tab reaches the same handler with a different view.
 * ivTabBg, content, tv_verson and tv_content are only looked up. After unbind() both the activity
 * fields and this object's view references are null.
 */
package com.brilelin.atakeoff.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.atakeoff.R;

/**
 * Binds the main screen's bottom tabs, fragment container, network hint and update popup into
 * MainActivity fields. All 24 clickable views (every tab part, the hint and the popup parts) go
 * to the single onViewClicked handler. unbind() reverses every assignment made here.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind(). A null value marks this binding as
   * already cleared.
   */
  private MainActivity target;

  /**
   * One raw reference per view that gets a listener, in the same order as the bindings below. The
   * four views that are only looked up have none here because no listener is set on them.
   */
  private View ivTab0PressedView;
  private View ivTab0NormalView;
  private View tvTab0View;
  /**
   * Each tab adds four views with listeners. The same four-field pattern repeats for tabs 1 to 4.
   */
  private View llTab0View;
  private View ivTab1PressedView;
  private View ivTab1NormalView;
  private View tvTab1View;
  private View llTab1View;
  private View ivTab2PressedView;
  private View ivTab2NormalView;
  private View tvTab2View;
  private View llTab2View;
  private View ivTab3PressedView;
  private View ivTab3NormalView;
  private View tvTab3View;
  private View llTab3View;
  private View ivTab4PressedView;
  private View ivTab4NormalView;
  private View tvTab4View;
  private View llTab4View;
  /**
   * tvHint and the three popup views are the only views with listeners outside the five tab
   * groups.
   */
  private View tvHintView;
  private View llMainPopView;
  private View ivMainPopView;
  private View ivMainCloseView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the decor view as the root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Fields in declaration order. A clicked view also keeps its raw view, so unbind() can detach
    // the listener after the field has been nulled.
    view = Utils.findRequiredView(source, R.id.iv_tab0_pressed, "field 'ivTab0Pressed' and method 'onViewClicked'");
    // castView checks the view it found against ImageView and throws IllegalStateException naming
    // the field if the layout declares another type. Lookup and cast are split so one lookup
    // serves both the field and the listener.
    target.ivTab0Pressed = Utils.castView(view, R.id.iv_tab0_pressed, "field 'ivTab0Pressed'", ImageView.class);
    ivTab0PressedView = view;
    // Each listener is its own anonymous instance that captures target. All of them do the same
    // thing and differ only in the view they are attached to.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view itself, here iv_tab0_pressed, so onViewClicked can switch on its
        // id.
        target.onViewClicked(p0);
      }
    });
    // Tab 0's normal image is bound right after its pressed image. Both get listeners, so a tap on
    // either image reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_tab0_normal, "field 'ivTab0Normal' and method 'onViewClicked'");
    target.ivTab0Normal = Utils.castView(view, R.id.iv_tab0_normal, "field 'ivTab0Normal'", ImageView.class);
    ivTab0NormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The label is bound as a TextView. A tap on it reaches the handler with tv_tab0 as the view,
    // separate from the two images.
    view = Utils.findRequiredView(source, R.id.tv_tab0, "field 'tvTab0' and method 'onViewClicked'");
    target.tvTab0 = Utils.castView(view, R.id.tv_tab0, "field 'tvTab0'", TextView.class);
    tvTab0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The LinearLayout closes tab 0's group. Every tab keeps the order pressed image, normal
    // image, label, layout.
    view = Utils.findRequiredView(source, R.id.ll_tab0, "field 'llTab0' and method 'onViewClicked'");
    target.llTab0 = Utils.castView(view, R.id.ll_tab0, "field 'llTab0'", LinearLayout.class);
    llTab0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Tab 1 starts here. The code from here to ll_tab4 is the tab 0 group repeated with the index
    // changed. A sixth tab would need four more lookups, four more fields on this class and four
    // more lines in each half of unbind().
    view = Utils.findRequiredView(source, R.id.iv_tab1_pressed, "field 'ivTab1Pressed' and method 'onViewClicked'");
    target.ivTab1Pressed = Utils.castView(view, R.id.iv_tab1_pressed, "field 'ivTab1Pressed'", ImageView.class);
    ivTab1PressedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tab1_normal, "field 'ivTab1Normal' and method 'onViewClicked'");
    target.ivTab1Normal = Utils.castView(view, R.id.iv_tab1_normal, "field 'ivTab1Normal'", ImageView.class);
    ivTab1NormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab1, "field 'tvTab1' and method 'onViewClicked'");
    target.tvTab1 = Utils.castView(view, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    tvTab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab1, "field 'llTab1' and method 'onViewClicked'");
    target.llTab1 = Utils.castView(view, R.id.ll_tab1, "field 'llTab1'", LinearLayout.class);
    llTab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Tab 2 uses the same four lookups and listeners. Its ids differ only in the digit.
    view = Utils.findRequiredView(source, R.id.iv_tab2_pressed, "field 'ivTab2Pressed' and method 'onViewClicked'");
    target.ivTab2Pressed = Utils.castView(view, R.id.iv_tab2_pressed, "field 'ivTab2Pressed'", ImageView.class);
    ivTab2PressedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tab2_normal, "field 'ivTab2Normal' and method 'onViewClicked'");
    target.ivTab2Normal = Utils.castView(view, R.id.iv_tab2_normal, "field 'ivTab2Normal'", ImageView.class);
    ivTab2NormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab2, "field 'tvTab2' and method 'onViewClicked'");
    target.tvTab2 = Utils.castView(view, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
    tvTab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab2, "field 'llTab2' and method 'onViewClicked'");
    target.llTab2 = Utils.castView(view, R.id.ll_tab2, "field 'llTab2'", LinearLayout.class);
    llTab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tab3_pressed, "field 'ivTab3Pressed' and method 'onViewClicked'");
    target.ivTab3Pressed = Utils.castView(view, R.id.iv_tab3_pressed, "field 'ivTab3Pressed'", ImageView.class);
    ivTab3PressedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tab3_normal, "field 'ivTab3Normal' and method 'onViewClicked'");
    target.ivTab3Normal = Utils.castView(view, R.id.iv_tab3_normal, "field 'ivTab3Normal'", ImageView.class);
    ivTab3NormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab3, "field 'tvTab3' and method 'onViewClicked'");
    target.tvTab3 = Utils.castView(view, R.id.tv_tab3, "field 'tvTab3'", TextView.class);
    tvTab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab3, "field 'llTab3' and method 'onViewClicked'");
    target.llTab3 = Utils.castView(view, R.id.ll_tab3, "field 'llTab3'", LinearLayout.class);
    llTab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Tab 4 is the last tab group, and ll_tab4 closes the run of 20 tab views.
    view = Utils.findRequiredView(source, R.id.iv_tab4_pressed, "field 'ivTab4Pressed' and method 'onViewClicked'");
    target.ivTab4Pressed = Utils.castView(view, R.id.iv_tab4_pressed, "field 'ivTab4Pressed'", ImageView.class);
    ivTab4PressedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tab4_normal, "field 'ivTab4Normal' and method 'onViewClicked'");
    target.ivTab4Normal = Utils.castView(view, R.id.iv_tab4_normal, "field 'ivTab4Normal'", ImageView.class);
    ivTab4NormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab4, "field 'tvTab4' and method 'onViewClicked'");
    target.tvTab4 = Utils.castView(view, R.id.tv_tab4, "field 'tvTab4'", TextView.class);
    tvTab4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab4, "field 'llTab4' and method 'onViewClicked'");
    target.llTab4 = Utils.castView(view, R.id.ll_tab4, "field 'llTab4'", LinearLayout.class);
    llTab4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four bindings only set fields. findRequiredViewAsType does the lookup and cast in one
    // call, and because no listener is set, taps on these views are not forwarded.
    target.ivTabBg = Utils.findRequiredViewAsType(source, R.id.iv_tab_bg, "field 'ivTabBg'", ImageView.class);
    // content must be a FrameLayout in the layout. Any other view class fails the cast here.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    // tv_verson and tv_content are used as they stand. Renaming either field in MainActivity needs
    // the same change here and in unbind().
    target.tv_verson = Utils.findRequiredViewAsType(source, R.id.tv_verson, "field 'tv_verson'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // The hint is both a field and clickable, so it takes the same lookup-then-cast path as the
    // tab views.
    view = Utils.findRequiredView(source, R.id.tv_hint, "field 'tvHint' and method 'onViewClicked'");
    target.tvHint = Utils.castView(view, R.id.tv_hint, "field 'tvHint'", TextView.class);
    tvHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llMainPop, ivMainPop and ivMainClose all hand their taps to onViewClicked, so the handler
    // can tell the close image from the rest of the popup only by the view's id.
    view = Utils.findRequiredView(source, R.id.ll_main_pop, "field 'llMainPop' and method 'onViewClicked'");
    target.llMainPop = Utils.castView(view, R.id.ll_main_pop, "field 'llMainPop'", LinearLayout.class);
    llMainPopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_pop, "field 'ivMainPop' and method 'onViewClicked'");
    target.ivMainPop = Utils.castView(view, R.id.iv_main_pop, "field 'ivMainPop'", ImageView.class);
    ivMainPopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_close, "field 'ivMainClose' and method 'onViewClicked'");
    target.ivMainClose = Utils.castView(view, R.id.iv_main_close, "field 'ivMainClose'", ImageView.class);
    ivMainCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears in two passes: first every activity field, including the four that have no listener,
   * then each listener and raw reference held here.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The first call sets target to null before doing anything else, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block every view field of MainActivity is null. Activity code that touches these
    // fields after unbind() will throw NullPointerException.
    target.ivTab0Pressed = null;
    target.ivTab0Normal = null;
    target.tvTab0 = null;
    target.llTab0 = null;
    target.ivTab1Pressed = null;
    target.ivTab1Normal = null;
    target.tvTab1 = null;
    target.llTab1 = null;
    target.ivTab2Pressed = null;
    target.ivTab2Normal = null;
    target.tvTab2 = null;
    target.llTab2 = null;
    target.ivTab3Pressed = null;
    target.ivTab3Normal = null;
    target.tvTab3 = null;
    target.llTab3 = null;
    target.ivTab4Pressed = null;
    target.ivTab4Normal = null;
    target.tvTab4 = null;
    target.llTab4 = null;
    // The four views that were only looked up need nothing more than nulling, because no listener
    // was set on them.
    target.ivTabBg = null;
    target.content = null;
    target.tv_verson = null;
    target.tv_content = null;
    target.tvHint = null;
    target.llMainPop = null;
    target.ivMainPop = null;
    target.ivMainClose = null;

    // A null listener detaches the anonymous listener, and with it the captured target, so the
    // view no longer holds the activity.
    ivTab0PressedView.setOnClickListener(null);
    ivTab0PressedView = null;
    ivTab0NormalView.setOnClickListener(null);
    ivTab0NormalView = null;
    tvTab0View.setOnClickListener(null);
    tvTab0View = null;
    llTab0View.setOnClickListener(null);
    llTab0View = null;
    ivTab1PressedView.setOnClickListener(null);
    ivTab1PressedView = null;
    ivTab1NormalView.setOnClickListener(null);
    ivTab1NormalView = null;
    tvTab1View.setOnClickListener(null);
    tvTab1View = null;
    llTab1View.setOnClickListener(null);
    llTab1View = null;
    ivTab2PressedView.setOnClickListener(null);
    ivTab2PressedView = null;
    ivTab2NormalView.setOnClickListener(null);
    ivTab2NormalView = null;
    tvTab2View.setOnClickListener(null);
    tvTab2View = null;
    llTab2View.setOnClickListener(null);
    llTab2View = null;
    ivTab3PressedView.setOnClickListener(null);
    ivTab3PressedView = null;
    ivTab3NormalView.setOnClickListener(null);
    ivTab3NormalView = null;
    tvTab3View.setOnClickListener(null);
    tvTab3View = null;
    llTab3View.setOnClickListener(null);
    llTab3View = null;
    ivTab4PressedView.setOnClickListener(null);
    ivTab4PressedView = null;
    ivTab4NormalView.setOnClickListener(null);
    ivTab4NormalView = null;
    tvTab4View.setOnClickListener(null);
    tvTab4View = null;
    llTab4View.setOnClickListener(null);
    llTab4View = null;
    // The hint and the popup views are detached last, in the order they were bound.
    tvHintView.setOnClickListener(null);
    tvHintView = null;
    llMainPopView.setOnClickListener(null);
    llMainPopView = null;
    ivMainPopView.setOnClickListener(null);
    ivMainPopView = null;
    ivMainCloseView.setOnClickListener(null);
    ivMainCloseView = null;
  }
}
