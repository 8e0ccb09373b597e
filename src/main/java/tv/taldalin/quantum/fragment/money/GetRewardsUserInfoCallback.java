/*
 * On a successful HTTP 200 reply, parses the user details into GetRewards.peopleDetails and posts
 * code 3, so the handler opens that user's card. A network failure or any other status posts
 * nothing, so no screen opens.
 */
package tv.taldalin.quantum.fragment.money;

import android.os.Message;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;

import java.io.IOException;

import tv.taldalin.quantum.bean.PeopleDetails;

class GetRewardsUserInfoCallback implements Callback {
    final GetRewards fragment;

    GetRewardsUserInfoCallback(GetRewards fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        e.getMessage();
    }

    @Override
    public void onResponse(Response response) {
        Gson gson = new Gson();
        if(response.isSuccessful() && response.code() == 200) {
            // The field is assigned before the message is sent, because the handler reads
            // peopleDetails from the fragment.
            fragment.peopleDetails = gson.fromJson(response.body().charStream(), PeopleDetails.class);
            Message message = new Message();
            message.what = 3;
            message.obj = fragment.peopleDetails.isFollow();
            fragment.handler.sendMessage(message);
        }

    }
}
