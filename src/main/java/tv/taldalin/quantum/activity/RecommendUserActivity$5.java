package tv.taldalin.quantum.activity;

import android.os.Message;
import android.widget.ImageView;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;

import java.io.IOException;

class RecommendUserActivity$5 implements Callback {
    final RecommendUserActivity activity;
    final int position;
    final ImageView followIcon;

    RecommendUserActivity$5(RecommendUserActivity recommenduseractivity) {
        super();
        activity = recommenduseractivity;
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
            message.obj = followIcon;
            activity.handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 3;
            activity.handler.sendMessage(message);
        }
    }
}
