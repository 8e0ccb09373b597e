package tv.taldalin.quantum.activity;

import android.os.Message;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;

import java.io.IOException;

class RecommendUserActivity$4 implements Callback {
    final RecommendUserActivity activity;

    RecommendUserActivity$4(RecommendUserActivity recommenduseractivity) {
        super();
        activity = recommenduseractivity;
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
