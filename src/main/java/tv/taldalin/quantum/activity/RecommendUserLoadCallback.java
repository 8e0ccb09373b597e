/*
 * Receives the reply to the users-list request and hands the outcome to the activity's handler, so
 * the UI thread acts on it. A failed call sends what 1 with the exception message. A successful
 * reply is parsed into activity.person, and that person's user list goes out as what 0. An
 * unsuccessful status sends no message.
 */
package tv.taldalin.quantum.activity;

import android.os.Message;
import android.util.Log;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;

import java.io.IOException;

class RecommendUserLoadCallback implements Callback {
    final RecommendUserActivity activity;

    RecommendUserLoadCallback(RecommendUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Message message = new Message();
        message.what = 1;
        message.obj = e.getMessage();
        activity.handler.sendMessage(message);
    }

    @Override
    public void onResponse(Response response) {
        Gson gson = new Gson();
        if (response.isSuccessful()) {
            // The anonymous TypeToken subclass carries Person's type, so Gson knows what to build
            // from the stream.
            activity.person = gson.fromJson(response.body().charStream(), new RecommendUserPersonType(this).getType());
            Message message = new Message();
            message.what = 0;
            message.obj = activity.person.getUsers();
            activity.handler.sendMessage(message);
            Log.e("videoInfoActivity", activity.users.size() + "");
        }
    }
}
