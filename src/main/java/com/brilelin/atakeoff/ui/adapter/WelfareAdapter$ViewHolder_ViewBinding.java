/*
 * Binds the four views of a WelfareAdapter.ViewHolder to their ids in the item layout, and clears
 * them again. The constructor looks up each id in source and checks its class, so a missing view
 * or one of another type fails at bind time. unbind nulls the same fields and may run only once
 * per binding.
 */
package com.brilelin.atakeoff.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.ui.view.SquareImageView;

public class WelfareAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WelfareAdapter.ViewHolder target;

  @UiThread
  public WelfareAdapter$ViewHolder_ViewBinding(WelfareAdapter.ViewHolder target, View source) 
  {
    this.target = target;

    target.item_root = Utils.findRequiredViewAsType(source, R.id.item_root, "field 'item_root'", RelativeLayout.class);
    target.ivQrCodeBg = Utils.findRequiredViewAsType(source, R.id.iv_qrCode_bg, "field 'ivQrCodeBg'", ImageView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qrCode, "field 'ivQrCode'", SquareImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_root = null;
    target.ivQrCodeBg = null;
    target.ivQrCode = null;
    target.tvNickName = null;
  }
}
