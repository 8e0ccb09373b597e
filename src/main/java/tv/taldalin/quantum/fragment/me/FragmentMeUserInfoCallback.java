/*
 * Parses a successful user-info reply with Gson into FragmentMe.peopleDetails, then posts code 4
 * to the fragment's handler. A network failure or a non-2xx status posts nothing, so the fragment
 * is not told.
 */
package tv.taldalin.quantum.fragment.me;

import android.os.Message;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;

import java.io.IOException;

import tv.taldalin.quantum.bean.PeopleDetails;

class FragmentMeUserInfoCallback implements Callback
{
    final FragmentMe fragment;

    FragmentMeUserInfoCallback(final FragmentMe fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(final Request request, final IOException ex) {
        ex.getMessage();
    }

    @Override
    public void onResponse(final Response response) {
        final Gson gson = new Gson();
        if (response.isSuccessful()) {
            // The field is assigned before the message is sent, so whatever handles code 4 already
            // finds the parsed details in place.
            this.fragment.peopleDetails = gson.fromJson(response.body().charStream(), PeopleDetails.class);
            final Message message = new Message();
            message.what = 4;
            this.fragment.handler.sendMessage(message);
        }
    }
}
