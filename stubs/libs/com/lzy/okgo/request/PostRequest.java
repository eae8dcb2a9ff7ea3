/*
 * Stand-in for OkGo 3 (com.lzy.okgo), not served by any registry here: a POST request with a
 * form (or multipart) body.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest(okhttp3.Request.Builder builder) {
        if (url == null) {
            throw new IllegalArgumentException("unexpected url: null");
        }
        return builder.url(url).post(generateRequestBody()).build();
    }
}
