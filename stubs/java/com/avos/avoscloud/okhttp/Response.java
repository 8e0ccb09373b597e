// Stand-in for the LeanCloud SDK's repackaged OkHttp 2 Response: a thin wrapper over com.squareup.okhttp.Response.
package com.avos.avoscloud.okhttp;

public class Response {
    private final com.squareup.okhttp.Response delegate;
    private final ResponseBody body;

    Response(com.squareup.okhttp.Response delegate) {
        this.delegate = delegate;
        this.body = delegate.body() == null ? null : new ResponseBody(delegate.body());
    }

    public boolean isSuccessful() {
        return delegate.isSuccessful();
    }

    public int code() {
        return delegate.code();
    }

    public String message() {
        return delegate.message();
    }

    public ResponseBody body() {
        return body;
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
