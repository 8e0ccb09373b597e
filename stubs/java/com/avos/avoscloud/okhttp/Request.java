// Stand-in for the LeanCloud SDK's repackaged OkHttp 2 Request: a thin wrapper over com.squareup.okhttp.Request.
package com.avos.avoscloud.okhttp;

public class Request {
    final com.squareup.okhttp.Request delegate;
    private final RequestBody body;

    Request(com.squareup.okhttp.Request delegate, RequestBody body) {
        this.delegate = delegate;
        this.body = body;
    }

    public RequestBody body() {
        return body;
    }

    @Override
    public String toString() {
        return delegate.toString();
    }

    public static class Builder {
        private final com.squareup.okhttp.Request.Builder delegate = new com.squareup.okhttp.Request.Builder();
        private RequestBody body;

        public Builder url(String url) {
            delegate.url(url);
            return this;
        }

        public Builder post(RequestBody body) {
            this.body = body;
            delegate.post(body.delegate);
            return this;
        }

        public Builder put(RequestBody body) {
            this.body = body;
            delegate.put(body.delegate);
            return this;
        }

        public Builder delete() {
            body = new RequestBody(com.squareup.okhttp.RequestBody.create(null, new byte[0]));
            delegate.delete(body.delegate);
            return this;
        }

        public Request build() {
            return new Request(delegate.build(), body);
        }
    }
}
