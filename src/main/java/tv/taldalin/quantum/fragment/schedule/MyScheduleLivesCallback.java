/*
 * Turns the server's answer to a page request into a message for MySchedule's messageHandler, so
 * the list changes only on the handler's thread. A successful reply with responseCode "200" and at
 * least one live sends 0 or 7. With no lives it sends 6, with arg1 1 for a refresh and 0
 * otherwise. Any other reply, or a network failure, sends 1.
 */
package tv.taldalin.quantum.fragment.schedule;

import android.os.Message;
import android.util.Log;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;

import java.io.IOException;

import tv.taldalin.quantum.bean.LiveVideoStatus;

class MyScheduleLivesCallback implements Callback {
    final MySchedule fragment;
    final boolean refresh;

    MyScheduleLivesCallback(MySchedule mySchedule, boolean refresh) {
        this.fragment = mySchedule;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Message msg = new Message();
        msg.what = 1;
        this.fragment.messageHandler.sendMessage(msg);
    }

    @Override
    public void onResponse(Response response) {
        Gson gson = new Gson();
        if (response.isSuccessful()) {
            // The TypeToken subclass supplies LiveVideoStatus as the type Gson reads the body
            // stream into.
            LiveVideoStatus result = gson.fromJson(response.body().charStream(), new MyScheduleLivesType(this).getType());
            // pendingLives is emptied on every successful HTTP reply, before responseCode is
            // checked.
            this.fragment.pendingLives.clear();
            if (result.getResponseCode().equals("200")) {
                if (result.getLives().size() > 0) {
                    Message msg = new Message();
                    msg.obj = result;
                    // 0 replaces the list, 7 appends to it
                    if (this.refresh) {
                        msg.what = 0;
                    } else {
                        msg.what = 7;
                    }
                    this.fragment.messageHandler.sendMessage(msg);
                    return;
                }
                Message msg1 = new Message();
                msg1.what = 6;
                msg1.arg1 = this.refresh ? 1 : 0;
                this.fragment.messageHandler.sendMessage(msg1);
                return;
            }
            Log.e("Mine", "fail");
        }
        this.fragment.messageHandler.sendEmptyMessage(1);
    }
}
