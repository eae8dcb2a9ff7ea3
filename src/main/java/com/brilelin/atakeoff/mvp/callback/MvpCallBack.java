/*
 * Callback that a Model request reports to: either one typed result or an error code and message,
 * plus an optional finish hook.
 */
package com.brilelin.atakeoff.mvp.callback;

public abstract class MvpCallBack<T> {
    public abstract void onSuccess(T t);

    public abstract void onError(int errorCode, String msg);

    /**
     * Does nothing by default; in the code here, only postMarketingGoodsData calls it, from
     * HttpCallback.onFinished.
     */
    public void onFinish() {
    }
}
