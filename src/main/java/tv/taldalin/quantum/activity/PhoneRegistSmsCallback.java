/*
 * Reports the outcome of the /sms request to the activity's handler. A 200 status sends what 0; a
 * network failure or any non-2xx status sends what 1.
 */
package tv.taldalin.quantum.activity;

import android.os.Message;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;

import java.io.IOException;

class PhoneRegistSmsCallback implements Callback {
    final PhoneRegistActivity activity;

    PhoneRegistSmsCallback(PhoneRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Message message = new Message();
        message.what = 1;
        activity.handler.sendMessage(message);
    }

    @Override
    public void onResponse(final Response response) {
        if (response.isSuccessful()) {
            // A 2xx status other than 200, such as 204, sends no message at all.
            if (response.code() == 200) {
                Message message = new Message();
                message.what = 0;
                activity.handler.sendMessage(message);
            }
        } else {
            Message message = new Message();
            message.what = 1;
            activity.handler.sendMessage(message);
        }
    }
}
