// Stand-in for the LeanCloud SDK's repackaged OkHttp 2 ResponseBody: hands on to com.squareup.okhttp.ResponseBody.
package com.avos.avoscloud.okhttp;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;

public class ResponseBody {
    private final com.squareup.okhttp.ResponseBody delegate;

    ResponseBody(com.squareup.okhttp.ResponseBody delegate) {
        this.delegate = delegate;
    }

    public String string() throws IOException {
        return delegate.string();
    }

    /** Callers read it without handling IOException, so one is rethrown unchecked. */
    public Reader charStream() {
        try {
            return delegate.charStream();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
