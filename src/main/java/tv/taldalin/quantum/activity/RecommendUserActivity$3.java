package tv.taldalin.quantum.activity;

import android.os.Message;
import android.util.Log;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;

import java.io.IOException;

import tv.taldalin.quantum.bean.Person;

class RecommendUserActivity$3 implements Callback {
    final RecommendUserActivity activity;

    RecommendUserActivity$3(RecommendUserActivity recommenduseractivity) {
        super();
        activity = recommenduseractivity;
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
            activity.person = (Person)gson.fromJson(response.body().charStream(), new RecommendUserActivity$3$1(this).getType());
            Message message = new Message();
            message.what = 0;
            message.obj = activity.person.getUsers();
            activity.handler.sendMessage(message);
            Log.e("videoInfoActivity", (new StringBuilder()).append(activity.users.size()).append("").toString());
        }
    }
}
