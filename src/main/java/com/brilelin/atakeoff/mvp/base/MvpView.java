package com.brilelin.atakeoff.mvp.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * These are the UI operations a presenter calls on its view. The activity base implements them,
 * and the fragment base forwards them to its host.
 */
public interface MvpView {
	
	/**
	 * 显示等待框
	 */
	void setProgress();
	
	/**
	 * 隐藏等待框
	 */
	void hideProgress();
	
	/**
	 * 获取上下文
	 *
	 * @return
	 */
	Activity getAct();
	
	/**
	 * 显示Toast
	 *
	 * @param msg
	 */
	void showToast(String msg);
	
	
	/**
	 * 显示Toast
	 *
	 * @param msgId
	 */
	void showToast(int msgId);
	
	/**
	 * 直接跳转Activity
	 *
	 * @param clazz
	 */
	void startActivity(Class clazz);
	
	/**
	 * 携带bundle跳转Activity
	 *
	 * @param clazz
	 * @param bundle
	 */
	void startActivity(Class clazz, Bundle bundle);
	
	/**
	 * 关闭Activity
	 */
	void finishActivity();
	
	
}
