package com.brilelin.atakeoff.mvp.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;

/**
 * The presenter lives from onCreate, and views are bound per view lifecycle. Progress and
 * navigation calls go to the host activity; toasts are shown directly.
 */
public abstract class BaseMvpFragment<T extends BasePresenter> extends Fragment implements MvpView  {
	private Unbinder              unBinder;
	@Nullable
	private T                     mPresenter;
	private boolean               isOnDestroyBefore;
	private BaseMvpActivity mActivity;
	
	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//创建Presenter
		mPresenter = addPresenter();
		mPresenter.attachView(this);
		// The progress and navigation methods need a BaseMvpActivity host. Otherwise mActivity
		// stays null and they throw NullPointerException (toasts need no host).
		if (getActivity() instanceof BaseMvpActivity) {
			mActivity = (BaseMvpActivity) getActivity();
		}
	}
	
	@Nullable @CallSuper @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(getLayoutId(), container, false);
		unBinder =ButterKnife.bind(this, view);
		// Attached again for each view, as onDestroyView detaches it (a view restored from the
		// back stack comes without onCreate).
		mPresenter.attachView(this);
		initView(view, container, savedInstanceState);
		return view;
	}
	
	@CallSuper @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs after onCreateView, so bound views are already available.
		onCreatedPresenter(mPresenter, savedInstanceState);
	}
	
	@CallSuper @Override public void onDestroyView() {
		super.onDestroyView();
		isOnDestroyBefore = false;
		// Only requests tagged with this fragment are cancelled, and only when its view is
		// destroyed.
		OkGo.getInstance().cancelTag(this);
		if (unBinder != null) {
			unBinder.unbind();
		}
		if (mPresenter != null) {
			// Detaching follows the view lifecycle, as attaching in onCreateView does.
			mPresenter.detachView(this);
		}
	}
	
	@Override public void onResume() {
		super.onResume();
		// The flag is true from onResume until onDestroyView.
		isOnDestroyBefore = true;
	}

	protected T getPresenter() {
		return mPresenter;
	}
	
	@Override public void setProgress() {
		getBaseMvpActivity().setProgress();
	}
	
	@Override public void hideProgress() {
		getBaseMvpActivity().hideProgress();
		
	}
	
	@Override public void showToast(String msg) {
		ToastUtils.showShort(msg);
	}
	
	@Override public void showToast(int msgId) {
		ToastUtils.showShort(msgId);
	}
	
	@Override public void startActivity(Class clazz) {
		getBaseMvpActivity().startActivity(clazz);
	}
	
	@Override public void startActivity(Class clazz, Bundle bundle) {
		getBaseMvpActivity().startActivity(clazz,bundle);
	}
	
	
	@Override public void finishActivity() {
		getBaseMvpActivity().finishActivity();
	}
	
	private BaseMvpActivity getBaseMvpActivity() {
		return mActivity;
	}
	
	@Override public Activity getAct() {
		return getActivity();
	}
	
	protected void checkFront() {
		if (!isOnDestroyBefore) return;
	}
	
	
	@NonNull public abstract T addPresenter();
	
	/**
	 * 在onActivityCreated时调用，此处如有需要可以添加一些初始化操作
	 *
	 * @param presenter
	 * @param savedInstanceState bundle对象，可以取到一些信息
	 */
	public abstract void onCreatedPresenter(@NonNull T presenter, @Nullable Bundle savedInstanceState);
	
	@LayoutRes protected abstract int getLayoutId();
	
	protected abstract void initView(View view, @Nullable ViewGroup container, Bundle savedInstanceState);
	

	
}
