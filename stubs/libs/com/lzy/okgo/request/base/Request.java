/*
 * Stand-in for OkGo 3 (com.lzy.okgo), not served by any registry here: the self-typed request
 * builder (url, tag, params) and its asynchronous execution through OkHttp. Callbacks come on the
 * main thread: onStart, then onSuccess or onError (exception set), then onFinish. HTTP 404 and
 * 5xx count as errors.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    /** Builds the OkHttp request: url, method and body from the params. */
    protected abstract okhttp3.Request generateRequest(okhttp3.Request.Builder builder);

    public void execute(final Callback<T> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        Runnable start = new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                enqueue(callback, delivery);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            delivery.post(start);
        }
    }

    private void enqueue(final Callback<T> callback, final Handler delivery) {
        okhttp3.Request request;
        try {
            request = generateRequest(new okhttp3.Request.Builder().tag(tag));
        } catch (RuntimeException e) {
            deliver(callback, delivery, Response.<T>error(e, null), false);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, delivery, Response.<T>error(e, null), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    int code = response.code();
                    // HTTP 404 and 5xx come back as a plain IOException carrying the status line,
                    // whereas OkGo reports them with its own HttpException.
                    if (code == 404 || code >= 500) {
                        deliver(callback, delivery, Response.<T>error(
                                new IOException("HTTP " + code + " " + response.message()), response), false);
                        return;
                    }
                    T body = callback.convertResponse(response);
                    deliver(callback, delivery, Response.success(body, response), true);
                } catch (Throwable t) {
                    deliver(callback, delivery, Response.<T>error(t, response), false);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, Handler delivery, final Response<T> response,
                         final boolean success) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (success) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response);
                    }
                } finally {
                    callback.onFinish();
                }
            }
        });
    }
}
