/*
 * Base activity behind MvpView. onCreate sets the layout from getLayoutId, binds views, gets the
 * presenter from addPresenter, attaches it and then hands it to onCreatedPresenter. Subclasses
 * supply those three hooks and can count on that order. Progress calls share one loading dialog
 * that is created lazily, and navigation calls add slide animations.
 */
package com.brilelin.atakeoff.mvp.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.EventBusManager;
import com.brilelin.atakeoff.ui.popupwindow.SHLoading;

/**
 * Creates and attaches the presenter in onCreate. In onDestroy it cancels OkGo requests tagged
 * with this activity, dismisses the loading dialog, unbinds views, detaches the presenter and
 * leaves the event bus.
 */
public abstract class BaseMvpActivity<T extends BasePresenter> extends AppCompatActivity implements MvpView {
	/**
	 * Comes from ButterKnife.bind in onCreate and is released in onDestroy.
	 */
	private Unbinder unbinder;
	@Nullable
	private T      presenter;
	/**
	 * A single loading dialog per activity, built on first show and reused after that.
	 */
	private SHLoading scLoding;
	private Activity mActivity;
	/**
	 * True from onResume until onPause.
	 */
	private boolean  isFront = false;
	private Context mContext;
	
	@Override public void setProgress() {
		showLodingDialog();
	}
	
	@Override public void hideProgress() {
		
		LogUtils.d(BaseMvpActivity.this, "Dialog  hideProgress");
		
		dissmissDialog();
		
	}
	
	@Override public Activity getAct() {
		return mActivity;
	}
	
	public Context getContext() {
		return mContext;
	}
	
	@Override public void showToast(String msg) {
		ToastUtils.showShort(msg);
	}
	
	@Override public void showToast(int msgId) {
		ToastUtils.showShort(msgId);
	}
	
	@Override public void startActivity(Class clazz) {
		Intent intent = new Intent(this, clazz);
		startActivity(intent);
		// Set right after startActivity so the new screen slides in from the right. finishActivity
		// uses the mirrored direction.
		overridePendingTransition(R.anim.anim_translate_right_to_left_enter, R.anim.anim_translate_right_to_left_exit);
	}
	
	@Override public void startActivity(Class clazz, Bundle bundle) {
		Intent intent = new Intent(this, clazz);
		// A null bundle is allowed and simply leaves the intent with no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.anim_translate_right_to_left_enter, R.anim.anim_translate_right_to_left_exit);
	}
	
	
	@Override public void finishActivity() {
		this.finish();
		overridePendingTransition(R.anim.anim_translate_left_to_right_enter, R.anim.anim_translate_left_to_right_exit);
	}
	
	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view has to exist before ButterKnife.bind, because binding looks up views in
		// the inflated layout.
		setContentView(getLayoutId());
		mActivity = this;
		mContext = this;
		unbinder = ButterKnife.bind(this);
		//创建Presenter
		presenter = addPresenter();
		// addPresenter must not return null, or attachView throws a NullPointerException here.
		// onCreatedPresenter runs after attaching, so the presenter can already call back into the
		// view.
		presenter.attachView(this);
		onCreatedPresenter(presenter, savedInstanceState);
	}
	
	@Override protected void onDestroy() {
		super.onDestroy();
		OkGo.getInstance().cancelTag(mActivity);
		dissmissDialog();
		if (unbinder != null) {
			unbinder.unbind();
		}
		if (presenter != null) {
			presenter.detachView(this);
		}
		// Registration is optional (see registerEventBus), so the bus is left only if this
		// activity actually joined it.
		if (EventBusManager.getEventBust().isRegistered(this)) {
			EventBusManager.getEventBust().unregister(this);
		}
		
	}
	
	protected T getPresenter() {
		return presenter;
	}
	
	protected void registerEventBus() {
		
		if (!EventBusManager.getEventBust().isRegistered(this)) {
			EventBusManager.getEventBust().register(this);
		}
	}
	
	@Override public void onResume() {
		super.onResume();
		isFront = true;
	}
	
	@Override public void onPause() {
		super.onPause();
		isFront = false;
	}
	
	protected void checkFront() {
		if (!isFront) return;
	}
	
	private void showLodingDialog() {
		
		LogUtils.d(BaseMvpActivity.this, "showLodingDialog");
		// Before onCreate, mContext is still null, so no dialog is built and nothing is shown.
		if (scLoding == null && mContext != null) {
			scLoding = new SHLoading(mContext);
			// The back key cancels the dialog, but touching outside it does not.
			scLoding.setCancelable(true);
			scLoding.setCanceledOnTouchOutside(false);
		}
		if (scLoding != null && !scLoding.isShowing()) {
			scLoding.show();
		}
	}
	
	/**
	 * 显示dialog
	 *
	 * @param isCover 是否显示遮罩
	 */
	private void showLodingDialog(boolean isCover) {
		LogUtils.d(BaseMvpActivity.this, "showLodingDialog");
		if (scLoding == null && mContext != null) {
			scLoding = new SHLoading(mContext);
			scLoding.setCancelable(true);
			scLoding.setCanceledOnTouchOutside(false);
			// The cover is only set when the dialog is first created. Later calls with a different
			// isCover keep the first setting.
			scLoding.llCover.setVisibility(isCover ? View.VISIBLE : View.GONE);
		}
		if (scLoding != null && !scLoding.isShowing()) {
			scLoding.show();
		}
	}
	
	private void dissmissDialog() {
		LogUtils.d(BaseMvpActivity.this, "dissmissDialog");
		
		// Because of the isShowing check, hideProgress with no dialog open does nothing.
		if (scLoding != null && scLoding.isShowing()) {
			scLoding.dismiss();
		}
	}
	
	/**
	 * Called once in onCreate. The result is attached at once and kept until onDestroy.
	 */
	@NonNull protected abstract T addPresenter();
	
	@LayoutRes protected abstract int getLayoutId();
	
	/**
	 * Runs at the end of onCreate, after the views are bound and the presenter is attached.
	 */
	protected abstract void onCreatedPresenter(@NonNull T presenter, Bundle savedInstanceState);
}
