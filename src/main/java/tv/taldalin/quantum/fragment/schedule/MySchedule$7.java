package tv.taldalin.quantum.fragment.schedule;

import android.os.Message;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;

import java.io.IOException;

import tv.taldalin.quantum.utils.LogUtils;

class MySchedule$7 implements Callback {
    final MySchedule fragment;

    MySchedule$7(MySchedule mySchedule) {
        this.fragment = mySchedule;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        request.body().toString();
        Message msg = new Message();
        msg.what = 5;
        msg.obj = e.getMessage();
        this.fragment.messageHandler.sendMessage(msg);
    }

    @Override
    public void onResponse(Response response) {
        if (response.isSuccessful()) {
            Message msg = new Message();
            msg.what = 4;
            this.fragment.messageHandler.sendMessage(msg);
            return;
        }
        LogUtils.log("unbook---------failed----------", response.code() + "");
    }
}
