/*
 * Parses the rewards list reply for GetRewards and reports it to the fragment's handler. An HTTP
 * 200 reply is parsed with Gson into a RewardsRecord and posted as code 1 with the record in obj.
 * A network failure, a non-2xx status or any 2xx status other than 200 posts code 2, which stops
 * the refresh and shows a toast.
 */
package tv.taldalin.quantum.fragment.money;

import android.os.Message;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;

import java.io.IOException;

import tv.taldalin.quantum.bean.RewardsRecord;

class GetRewardsCallback implements Callback {
    final GetRewards fragment;

    GetRewardsCallback(GetRewards fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Message message = new Message();
        message.what = 2;
        fragment.handler.sendMessage(message);
    }

    @Override
    public void onResponse(Response response) {
        Gson gson = new Gson();
        if(response.isSuccessful()) {
            // isSuccessful also accepts statuses such as 201 or 204, but only 200 is parsed, so
            // the other 2xx replies take the same path as failures.
            if(response.code() == 200) {
                RewardsRecord record = gson.fromJson(response.body().charStream(), (new GetRewardsRecordType(this)).getType());
                Message message = new Message();
                message.what = 1;
                message.obj = record;
                fragment.handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 2;
                fragment.handler.sendMessage(message);
            }
        } else {
            Message message = new Message();
            message.what = 2;
            fragment.handler.sendMessage(message);
        }

    }
}
