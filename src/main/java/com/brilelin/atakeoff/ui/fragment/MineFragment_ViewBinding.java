/*
 * Binds the views of MineFragment's layout onto the fragment's fields and sets up click handling,
 * then releases both in unbind(). The constructor looks up each required id under the given root
 * view, casts it to the field's type and stores it on the target. For the seventeen clickable
 * views it also keeps the view in its own field and installs a debouncing listener that forwards
 * to target.onViewClicked. unbind() may be called only once after construction: it nulls all
 * thirty-four view fields on the fragment, then detaches each listener and drops the kept views.
 */
package com.brilelin.atakeoff.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.ui.widget.CircleImageView;
import com.brilelin.atakeoff.ui.widget.VerticalScrollView;
import com.brilelin.atakeoff.ui.widget.VpSwipeRefreshLayout;

/**
 * Implements Unbinder so the owner can release every binding and listener through a single
 * unbind() call.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value here is what makes a second
   * unbind() call fail.
   */
  private MineFragment target;

  /**
   * Each …ClickView field keeps one clickable view so unbind() can still detach its listener after
   * the matching target field has been nulled.
   */
  private View mineMsgClickView;

  private View mineSetClickView;

  private View userPortraitClickView;

  private View mineNameClickView;

  private View qrCodeClickView;

  private View mineWalletClickView;

  private View lockMiClickView;

  private View emptyClickView;

  private View contractClickView;

  private View settingClickView;

  private View mainPopClickView;

  private View mainCloseClickView;

  private View contractPopClickView;

  private View contractPopIconClickView;

  private View contractCloseClickView;

  private View buttonLeftClickView;

  private View buttonRightClickView;

  /**
   * Must run on the UI thread. Each lookup throws if the id is absent under source, and each cast
   * throws if the view is not of the requested class; the quoted string only names the binding in
   * that error. The target parameter is final because every anonymous listener captures it.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    // Stored so unbind() can reach the same fragment later; the listeners use the captured
    // parameter instead, so they keep forwarding clicks until they are detached.
    this.target = target;

    // This local is reused for every clickable view. It must be copied into its …ClickView field
    // before the next lookup overwrites it.
    View view;
    // Each clickable view follows the same steps: look up the raw View, cast it for the typed
    // field, keep the raw reference, then attach the listener. A missing id throws at its lookup,
    // so any fields further down are left unset.
    view = Utils.findRequiredView(source, R.id.iv_mine_msg, "field 'ivMineMsg' and method 'onViewClicked'");
    target.ivMineMsg = Utils.castView(view, R.id.iv_mine_msg, "field 'ivMineMsg'", ImageView.class);
    mineMsgClickView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts after the
    // handled click has run, so a fast double tap reaches onViewClicked once. doClick passes on
    // the clicked view, which lets one fragment method serve all seventeen views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mine_set, "field 'ivMineSet' and method 'onViewClicked'");
    target.ivMineSet = Utils.castView(view, R.id.iv_mine_set, "field 'ivMineSet'", ImageView.class);
    mineSetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mine_user_portrait, "field 'ivMineUserPortrait' and method 'onViewClicked'");
    target.ivMineUserPortrait = Utils.castView(view, R.id.iv_mine_user_portrait, "field 'ivMineUserPortrait'", CircleImageView.class);
    userPortraitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_name, "field 'tvMineName' and method 'onViewClicked'");
    target.tvMineName = Utils.castView(view, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
    mineNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Display-only views get no listener and no …ClickView field, so unbind() only nulls them.
    target.tvMineLevel = Utils.findRequiredViewAsType(source, R.id.tv_mine_level, "field 'tvMineLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_qrCode, "field 'ivQrCode' and method 'onViewClicked'");
    target.ivQrCode = Utils.castView(view, R.id.iv_qrCode, "field 'ivQrCode'", ImageView.class);
    qrCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvQrCode = Utils.findRequiredViewAsType(source, R.id.tv_qrCode, "field 'tvQrCode'", TextView.class);
    target.tvYesDami = Utils.findRequiredViewAsType(source, R.id.tv_yes_dami, "field 'tvYesDami'", TextView.class);
    target.tvNoDami = Utils.findRequiredViewAsType(source, R.id.tv_no_dami, "field 'tvNoDami'", TextView.class);
    target.tvYesXiaomi = Utils.findRequiredViewAsType(source, R.id.tv_yes_xiaomi, "field 'tvYesXiaomi'", TextView.class);
    target.tvNoXiaomi = Utils.findRequiredViewAsType(source, R.id.tv_no_xiaomi, "field 'tvNoXiaomi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mine_wallet, "field 'tvMineWallet' and method 'onViewClicked'");
    target.tvMineWallet = Utils.castView(view, R.id.tv_mine_wallet, "field 'tvMineWallet'", TextView.class);
    mineWalletClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lock_mi, "field 'ivLockMi' and method 'onViewClicked'");
    target.ivLockMi = Utils.castView(view, R.id.iv_lock_mi, "field 'ivLockMi'", ImageView.class);
    lockMiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // VerticalScrollView and VpSwipeRefreshLayout are app widgets, so the layout must declare
    // these classes or subclasses of them, or the cast throws.
    target.verticalScrollView = Utils.findRequiredViewAsType(source, R.id.verticalScrollView, "field 'verticalScrollView'", VerticalScrollView.class);
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", VpSwipeRefreshLayout.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    // The whole LinearLayout is clickable, so a tap anywhere inside it that no clickable child
    // consumes reaches onViewClicked with the layout as the clicked view.
    view = Utils.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");
    target.llEmpty = Utils.castView(view, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    emptyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    target.tvTitleBarWeb = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_web, "field 'tvTitleBarWeb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_contract, "field 'tvContract' and method 'onViewClicked'");
    target.tvContract = Utils.castView(view, R.id.tv_contract, "field 'tvContract'", TextView.class);
    contractClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvLevelName = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'tvLevelName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    settingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
    target.llMineQr = Utils.findRequiredViewAsType(source, R.id.ll_mine_qr, "field 'llMineQr'", LinearLayout.class);
    target.rlLockMi = Utils.findRequiredViewAsType(source, R.id.rl_lock_mi, "field 'rlLockMi'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_main_pop, "field 'llMainPop' and method 'onViewClicked'");
    target.llMainPop = Utils.castView(view, R.id.ll_main_pop, "field 'llMainPop'", LinearLayout.class);
    mainPopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivMainPop = Utils.findRequiredViewAsType(source, R.id.iv_main_pop, "field 'ivMainPop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_main_close, "field 'ivMainClose' and method 'onViewClicked'");
    target.ivMainClose = Utils.castView(view, R.id.iv_main_close, "field 'ivMainClose'", ImageView.class);
    mainCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contract_pop, "field 'llContractPop' and method 'onViewClicked'");
    target.llContractPop = Utils.castView(view, R.id.ll_contract_pop, "field 'llContractPop'", LinearLayout.class);
    contractPopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This image sits alongside the clickable pop layout and has its own listener. A tap that the
    // image consumes is delivered with the image, not the layout, as the clicked view.
    view = Utils.findRequiredView(source, R.id.iv_contract_pop, "field 'ivContractPop' and method 'onViewClicked'");
    target.ivContractPop = Utils.castView(view, R.id.iv_contract_pop, "field 'ivContractPop'", ImageView.class);
    contractPopIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_contract_close, "field 'ivContractClose' and method 'onViewClicked'");
    target.ivContractClose = Utils.castView(view, R.id.iv_contract_close, "field 'ivContractClose'", ImageView.class);
    contractCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_button_left, "field 'iv_button_left' and method 'onViewClicked'");
    target.iv_button_left = Utils.castView(view, R.id.iv_button_left, "field 'iv_button_left'", ImageView.class);
    buttonLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_button_right, "field 'iv_button_right' and method 'onViewClicked'");
    target.iv_button_right = Utils.castView(view, R.id.iv_button_right, "field 'iv_button_right'", ImageView.class);
    buttonRightClickView = view;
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
    MineFragment target = this.target;
    // A second call finds target null and throws IllegalStateException, so each binding object
    // supports exactly one unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binder no longer keeps the fragment reachable,
    // whatever happens in the steps that follow.
    this.target = null;

    // Nulls every field the constructor set, clickable or not, so the fragment no longer holds
    // views of a layout that is being torn down.
    target.ivMineMsg = null;
    target.ivMineSet = null;
    target.ivMineUserPortrait = null;
    target.tvMineName = null;
    target.tvMineLevel = null;
    target.ivQrCode = null;
    target.tvQrCode = null;
    target.tvYesDami = null;
    target.tvNoDami = null;
    target.tvYesXiaomi = null;
    target.tvNoXiaomi = null;
    target.tvMineWallet = null;
    target.ivLockMi = null;
    target.recyclerView = null;
    target.verticalScrollView = null;
    target.layoutRefresh = null;
    target.ivCover = null;
    target.llEmpty = null;
    target.ivMsg = null;
    target.tvTitleBarWeb = null;
    target.tvContract = null;
    target.tvLevelName = null;
    target.ivSetting = null;
    target.layoutTitle = null;
    target.llMineQr = null;
    target.rlLockMi = null;
    target.llMainPop = null;
    target.ivMainPop = null;
    target.ivMainClose = null;
    target.llContractPop = null;
    target.ivContractPop = null;
    target.ivContractClose = null;
    target.iv_button_left = null;
    target.iv_button_right = null;

    // Setting a null listener removes the anonymous listener and, with it, the listener's captured
    // reference to the fragment; the kept view reference is dropped next. None of these fields can
    // be null here, because the constructor either sets all of them or throws.
    mineMsgClickView.setOnClickListener(null);
    mineMsgClickView = null;
    mineSetClickView.setOnClickListener(null);
    mineSetClickView = null;
    userPortraitClickView.setOnClickListener(null);
    userPortraitClickView = null;
    mineNameClickView.setOnClickListener(null);
    mineNameClickView = null;
    qrCodeClickView.setOnClickListener(null);
    qrCodeClickView = null;
    mineWalletClickView.setOnClickListener(null);
    mineWalletClickView = null;
    lockMiClickView.setOnClickListener(null);
    lockMiClickView = null;
    emptyClickView.setOnClickListener(null);
    emptyClickView = null;
    contractClickView.setOnClickListener(null);
    contractClickView = null;
    settingClickView.setOnClickListener(null);
    settingClickView = null;
    mainPopClickView.setOnClickListener(null);
    mainPopClickView = null;
    mainCloseClickView.setOnClickListener(null);
    mainCloseClickView = null;
    contractPopClickView.setOnClickListener(null);
    contractPopClickView = null;
    contractPopIconClickView.setOnClickListener(null);
    contractPopIconClickView = null;
    contractCloseClickView.setOnClickListener(null);
    contractCloseClickView = null;
    buttonLeftClickView.setOnClickListener(null);
    buttonLeftClickView = null;
    buttonRightClickView.setOnClickListener(null);
    buttonRightClickView = null;
  }
}
