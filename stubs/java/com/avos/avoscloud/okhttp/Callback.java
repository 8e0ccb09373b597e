// Stand-in for the LeanCloud SDK's repackaged OkHttp 2 Callback; both methods run on a worker thread.
package com.avos.avoscloud.okhttp;

import java.io.IOException;

public interface Callback {
    void onFailure(Request request, IOException e);

    void onResponse(Response response) throws IOException;
}
