// Stand-in for the LeanCloud SDK's repackaged OkHttp 2 Call: enqueues a com.squareup.okhttp.Call and hands the results back wrapped.
package com.avos.avoscloud.okhttp;

import java.io.IOException;

public class Call {
    private final com.squareup.okhttp.Call delegate;
    private final Request request;

    Call(com.squareup.okhttp.Call delegate, Request request) {
        this.delegate = delegate;
        this.request = request;
    }

    public void enqueue(final Callback callback) {
        delegate.enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(com.squareup.okhttp.Request ignored, IOException e) {
                callback.onFailure(request, e);
            }

            @Override
            public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                callback.onResponse(new Response(response));
            }
        });
    }
}
