/*
 * Looks up the four views that QRCodeKitNoteActivity needs, by id, and assigns them into the
 * activity's package-visible fields. unbind() clears those fields again and may be called once per
 * binding.
 */
package com.brilelin.atakeoff.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.brilelin.atakeoff.R;

public class QRCodeKitNoteActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second call is detected and rejected.
   */
  private QRCodeKitNoteActivity target;

  @UiThread
  public QRCodeKitNoteActivity_ViewBinding(QRCodeKitNoteActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeKitNoteActivity_ViewBinding(QRCodeKitNoteActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent or the view has a different type, naming the field
    // in the message.
    target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.btn_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeKitNoteActivity target = this.target;
    // Throws on a second call instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_bar = null;
    target.tv_back = null;
    target.banner = null;
    target.btn_share = null;
  }
}
