/*
 * Connects a MarketVideoActivity to its layout. The constructor looks up the video view, the cover
 * image and the root layout by resource ID and stores them in the activity's fields. It then
 * attaches debounced click listeners that forward taps on the close icon to onCloseVideo and taps
 * on the share button to shareVideo. The two clicked views are kept in fields so unbind can detach
 * their listeners later. unbind clears the target first, so a second call throws
 * IllegalStateException.
 */
package com.brilelin.atakeoff.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.atakeoff.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class MarketVideoActivity_ViewBinding implements Unbinder {
  private MarketVideoActivity target;

  private View ivCloseVideoView;

  private View btnShareView;

  /**
   * Uses the window's decor view as the search root, so every bound ID must exist somewhere in the
   * activity's content view when this runs.
   */
  @UiThread
  public MarketVideoActivity_ViewBinding(MarketVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketVideoActivity_ViewBinding(final MarketVideoActivity target, View source) {
    this.target = target;

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", TXCloudVideoView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close_video, "method 'onCloseVideo'");
    ivCloseVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'shareVideo'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareVideo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.ivCover = null;
    target.rootView = null;

    // Each listener is removed before its reference is dropped, so the views stop holding
    // listeners that capture the activity.
    ivCloseVideoView.setOnClickListener(null);
    ivCloseVideoView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
