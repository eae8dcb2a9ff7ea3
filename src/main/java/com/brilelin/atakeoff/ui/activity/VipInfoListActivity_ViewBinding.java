/*
 * Looks up nine views of VipInfoListActivity by resource id and assigns them to its fields, and
 * unbind clears them again. No click listeners are attached here. The activity sets its own
 * listeners on tvBack and goPay in init, so these fields must be bound before init runs. Each
 * lookup requires the view to exist under the root with the named type, so the layout must already
 * be set when the constructor runs.
 */
package com.brilelin.atakeoff.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilelin.atakeoff.R;

public class VipInfoListActivity_ViewBinding implements Unbinder {
  private VipInfoListActivity target;

  @UiThread
  public VipInfoListActivity_ViewBinding(VipInfoListActivity target) {
    // The decor view is the search root and covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipInfoListActivity_ViewBinding(VipInfoListActivity target, View source) {
    this.target = target;

    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    target.tv_goods_num = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tv_goods_num'", TextView.class);
    target.goPay = Utils.findRequiredViewAsType(source, R.id.go_pay, "field 'goPay'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.orderInfo = Utils.findRequiredViewAsType(source, R.id.order_info, "field 'orderInfo'", LinearLayout.class);
    target.llRooview = Utils.findRequiredViewAsType(source, R.id.ll_rooview, "field 'llRooview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipInfoListActivity target = this.target;
    // unbind may run once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitleBar = null;
    target.listView = null;
    target.totalPrice = null;
    target.tv_goods_num = null;
    target.goPay = null;
    target.tvHint = null;
    target.orderInfo = null;
    target.llRooview = null;
  }
}
