/*
 * Receives the outcome of the unsubscribe request and reports it to FragmentMe's handler. A
 * network failure posts code 4 with the exception text in obj. A successful HTTP status posts code
 * 6. Any other status is only logged, so the fragment gets no message.
 */
package tv.taldalin.quantum.fragment.me;

import android.os.Message;
import android.util.Log;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;

import java.io.IOException;

class FragmentMeUnsubscribeCallback implements Callback
{
    final FragmentMe fragment;

    FragmentMeUnsubscribeCallback(final FragmentMe fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(final Request request, final IOException ex) {
        request.body().toString();
        final Message message = new Message();
        message.what = 4;
        message.obj = ex.getMessage();
        this.fragment.handler.sendMessage(message);
        Log.e("sub", "取消订阅请求Failure" + ex.getMessage().toString());
    }

    @Override
    public void onResponse(final Response response) {
        // isSuccessful accepts any 2xx status, and the response body is never read here.
        if (response.isSuccessful()) {
            final Message message = new Message();
            message.what = 6;
            this.fragment.handler.sendMessage(message);
            Log.e("sub", "订阅请求success" + response.message().toString());
        }
        else {
            response.message().toString();
            Log.e("sub", "取消订阅请求Failure" + response.message().toString());
        }
    }
}
