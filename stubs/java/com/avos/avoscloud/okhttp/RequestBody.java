// Stand-in for the LeanCloud SDK's repackaged OkHttp 2 RequestBody: holds a com.squareup.okhttp.RequestBody.
package com.avos.avoscloud.okhttp;

public class RequestBody {
    final com.squareup.okhttp.RequestBody delegate;

    RequestBody(com.squareup.okhttp.RequestBody delegate) {
        this.delegate = delegate;
    }
}
