/*
 * Reports the outcome of a booking request for one live to MySchedule's messageHandler. A
 * successful reply sends 2, with the new booking id from the reply body in arg1. A network failure
 * or an unsuccessful status sends 3, so the handler undoes the tap. The live travels in obj either
 * way.
 */
package tv.taldalin.quantum.fragment.schedule;

import android.os.Message;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;

import java.io.IOException;

import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.utils.LogUtils;

class MyScheduleSubscribeCallback implements Callback {
    final MySchedule fragment;
    final Live live;

    MyScheduleSubscribeCallback(MySchedule mySchedule, Live live) {
        this.fragment = mySchedule;
        this.live = live;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        request.body().toString();
        Message msg = new Message();
        msg.what = 3;
        msg.obj = this.live;
        this.fragment.messageHandler.sendMessage(msg);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            Message msg = new Message();
            msg.what = 2;
            // The body is read once with string() and parsed as a Live only for its subscibeId.
            msg.arg1 = new Gson().fromJson(response.body().string(), Live.class).getSubscibeId();
            msg.obj = this.live;
            this.fragment.messageHandler.sendMessage(msg);
            LogUtils.log("success-------", response.code() + "");
            return;
        }
        LogUtils.log("faile---------", response.code() + "");
        this.fragment.messageHandler.obtainMessage(3, this.live).sendToTarget();
    }
}
