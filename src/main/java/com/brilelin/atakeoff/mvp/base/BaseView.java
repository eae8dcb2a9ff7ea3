/*
 * Adds to MvpView one callback that receives a typed result.
 */
package com.brilelin.atakeoff.mvp.base;

public interface BaseView<T> extends MvpView {
	
	void onResult(T result);
	
}
