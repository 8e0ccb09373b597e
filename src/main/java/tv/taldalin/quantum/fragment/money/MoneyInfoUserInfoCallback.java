/*
 * Handles the user info reply. A 2xx body is parsed into activity.peopleDetails before message 7
 * is sent, and that message shows the earnings and the withdrawable amount. A network failure or a
 * non-2xx reply sends message 8 instead. MoneyInfoGetDrawListener also reads peopleDetails when it
 * checks the minimum withdrawal.
 */
package tv.taldalin.quantum.fragment.money;

import android.os.Message;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;

import java.io.IOException;

import tv.taldalin.quantum.bean.PeopleDetails;

class MoneyInfoUserInfoCallback implements Callback {
    final MoneyInfoActivity activity;

    MoneyInfoUserInfoCallback(MoneyInfoActivity activity) {
        this.activity = activity;
    }

    public void onFailure(Request request, IOException paramIOException) {
        Message localMessage = new Message();
        localMessage.what = 8;
        activity.handler.sendMessage(localMessage);
    }

    public void onResponse(Response paramResponse) throws IOException {
        Gson localGson = new Gson();
        if (paramResponse.isSuccessful()) {
            activity.peopleDetails = localGson.fromJson(paramResponse.body().charStream(), PeopleDetails.class);
            Message localMessage = new Message();
            localMessage.what = 7;
            activity.handler.sendMessage(localMessage);
            return;
        }
        Message localMessage = new Message();
        localMessage.what = 8;
        activity.handler.sendMessage(localMessage);
    }
}
