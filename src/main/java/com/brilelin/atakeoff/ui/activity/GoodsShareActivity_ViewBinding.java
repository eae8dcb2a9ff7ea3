/*
 * Connects the GoodsShareActivity layout to its fields and click handler: the constructors look up
 * each required view under a root, assign eight view fields on the activity, and attach debouncing
 * click listeners to four views that all call onViewClicked. The four listener views are held in
 * this object only so unbind can detach them again. unbind may run once; after it the activity's
 * view fields are null.
 */
package com.brilelin.atakeoff.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.atakeoff.R;

/**
 * Binds the goods share card's views into GoodsShareActivity fields and sends the back button and
 * the three share buttons (kept as the raw ids of the @OnClick annotation) to onViewClicked.
 * unbind() reverses every assignment made here.
 */
public class GoodsShareActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; its null state is how unbind detects a second
   * call.
   */
  private GoodsShareActivity target;

  /**
   * Held only to remove its listener on unbind; the activity has no field for it.
   */
  private View tvBackView;
  private View llShareWeixinView;
  private View llShareWxmomentView;
  private View llSaveImageView;

  @UiThread
  public GoodsShareActivity_ViewBinding(GoodsShareActivity target) {
    // Uses the decor view as the root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The findRequired calls throw when a view is absent or of another type, so a layout missing any
   * of these ids fails here rather than at first use.
   */
  @UiThread
  public GoodsShareActivity_ViewBinding(final GoodsShareActivity target, View source) {
    this.target = target;

    View view;
    target.ivGoodsImage = Utils.findRequiredViewAsType(source, R.id.iv_goodsImage, "field 'ivGoodsImage'", ImageView.class);
    target.ivGoodsQR = Utils.findRequiredViewAsType(source, R.id.iv_goodsQR, "field 'ivGoodsQR'", ImageView.class);
    // The id is tv_googsTitle while the field is tvGoodsTitle; the quoted text only feeds the
    // error message, so a rename must change the id and the layout together.
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_googsTitle, "field 'tvGoodsTitle'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goodsPrice, "field 'tvGoodsPrice'", TextView.class);
    // Looks up tv_originalPrice_qr, the QR card's own original-price view.
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_originalPrice_qr, "field 'tvOriginalPrice'", TextView.class);
    target.tvGoodsActivityTime = Utils.findRequiredViewAsType(source, R.id.tv_goodsActivityTime, "field 'tvGoodsActivityTime'", TextView.class);
    target.llWeixin = Utils.findRequiredViewAsType(source, R.id.ll_share_weixin, "field 'llWeixin'", LinearLayout.class);
    target.rl_rootview = Utils.findRequiredViewAsType(source, R.id.rl_rootview, "field 'rl_rootview'", RelativeLayout.class);
    // Click-only views, in @OnClick order. The three numeric ids are the annotation's own.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views share this one handler, which has to tell them apart by the clicked
        // view's id.
        target.onViewClicked(p0);
      }
    });
    // Looked up by the raw numeric id taken from the annotation, so the view found depends on that
    // value in the built resources.
    view = Utils.findRequiredView(source, 2131296558, "method 'onViewClicked'");
    llShareWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296559, "method 'onViewClicked'");
    llShareWxmomentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296551, "method 'onViewClicked'");
    llSaveImageView = view;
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
    GoodsShareActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so the binding counts as cleared even if a later line
    // fails.
    this.target = null;

    target.ivGoodsImage = null;
    target.ivGoodsQR = null;
    target.tvGoodsTitle = null;
    target.tvGoodsPrice = null;
    target.tvOriginalPrice = null;
    target.tvGoodsActivityTime = null;
    target.llWeixin = null;
    target.rl_rootview = null;

    // Listeners are detached before the references are dropped, so the views no longer hold a
    // listener that calls into the activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    llShareWeixinView.setOnClickListener(null);
    llShareWeixinView = null;
    llShareWxmomentView.setOnClickListener(null);
    llShareWxmomentView = null;
    llSaveImageView.setOnClickListener(null);
    llSaveImageView = null;
  }
}
