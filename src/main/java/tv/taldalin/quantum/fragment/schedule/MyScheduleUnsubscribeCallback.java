/*
 * Reports the outcome of an unbooking request. A successful reply sends 4, so the handler drops
 * the live from the list. A network failure or an unsuccessful status sends 5, with the booking id
 * this callback was built with in arg1, so the handler can restore it.
 */
package tv.taldalin.quantum.fragment.schedule;

import android.os.Message;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;

import java.io.IOException;

import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.utils.LogUtils;

class MyScheduleUnsubscribeCallback implements Callback {
    final MySchedule fragment;
    final Live live;
    final int subscibeId;

    MyScheduleUnsubscribeCallback(MySchedule mySchedule, Live live, int subscibeId) {
        this.fragment = mySchedule;
        this.live = live;
        this.subscibeId = subscibeId;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        request.body().toString();
        Message msg = new Message();
        msg.what = 5;
        msg.arg1 = this.subscibeId;
        msg.obj = this.live;
        this.fragment.messageHandler.sendMessage(msg);
    }

    @Override
    public void onResponse(Response response) {
        if (response.isSuccessful()) {
            Message msg = new Message();
            msg.what = 4;
            msg.obj = this.live;
            this.fragment.messageHandler.sendMessage(msg);
            return;
        }
        LogUtils.log("unbook---------failed----------", response.code() + "");
        // obtainMessage(5, subscibeId, 0, live) fills the same fields as onFailure's message.
        this.fragment.messageHandler.obtainMessage(5, this.subscibeId, 0, this.live).sendToTarget();
    }
}
