package com.brilelin.atakeoff.common.callback;

/**
 * Result callback of HttpUtil. onSuccess(String) gets the raw body of a successful answer (or a
 * cached one); onFail(code, msg) gets the server code and message, or 600 (offline without
 * cache), 502 (transport or parse error), 500 (empty URL). onFinished may come more than once.
 */
public abstract class HttpCallback {

    public abstract void onSuccess(String result);

    public abstract void onFail(int code, String msg);

    /**
     * Download/upload transport errors.
     */
    public void onError(Throwable throwable) {
    }

    public void onFinished() {
    }

    /**
     * Download success: the message and the downloaded File.
     */
    public void onSuccess(String message, Object response) {
    }
}
