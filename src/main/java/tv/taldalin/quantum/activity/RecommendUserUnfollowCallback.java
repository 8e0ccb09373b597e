/*
 * Turns the unfollow request's outcome into empty handler messages for the activity. A successful
 * reply sends what 4; a failed call or an unsuccessful status sends what 5. The handler therefore
 * learns only which way it went, not why.
 */
package tv.taldalin.quantum.activity;

import android.os.Message;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;

import java.io.IOException;

class RecommendUserUnfollowCallback implements Callback {
    final RecommendUserActivity activity;

    RecommendUserUnfollowCallback(RecommendUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Message message = new Message();
        message.what = 5;
        activity.handler.sendMessage(message);
    }

    @Override
    public void onResponse(Response response) {
        if (response.isSuccessful()) {
            Message message = new Message();
            message.what = 4;
            activity.handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 5;
            activity.handler.sendMessage(message);
        }
    }
}
