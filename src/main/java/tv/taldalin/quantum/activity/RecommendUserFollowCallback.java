/*
 * Reports the outcome of one follow request to RecommendUserActivity's handler. The row position
 * and follow icon are copied from the activity at construction, so a later request that changes
 * the activity's fields cannot redirect this reply. Success sends what 2 with both; a failure or a
 * non-2xx status sends what 3.
 */
package tv.taldalin.quantum.activity;

import android.os.Message;
import android.widget.ImageView;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;

import java.io.IOException;

class RecommendUserFollowCallback implements Callback {
    final RecommendUserActivity activity;
    final int position;
    final ImageView followIcon;

    RecommendUserFollowCallback(RecommendUserActivity activity) {
        this.activity = activity;
        // The copy taken now, say position 3, is the row the handler marks as followed, even if
        // the activity has since moved on to row 5.
        position = activity.position;
        followIcon = activity.followIcon;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Message message = new Message();
        message.what = 3;
        activity.handler.sendMessage(message);
    }

    @Override
    public void onResponse(Response response) {
        if (response.isSuccessful()) {
            Message message = new Message();
            message.what = 2;
            message.arg1 = position;
            // followIcon may be null when the row was off screen; the handler checks for that.
            message.obj = followIcon;
            activity.handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 3;
            activity.handler.sendMessage(message);
        }
    }
}
