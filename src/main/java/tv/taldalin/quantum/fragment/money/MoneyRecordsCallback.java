/*
 * Reports the withdrawal records reply to the records fragment's handler. Only a 200 reply is
 * parsed, through MoneyRecordsDrawRecordsType, into a DrawRecords that is sent as the obj of
 * message 1. A network failure, a non-2xx reply or another 2xx code such as 204 all send message
 * 2, which ends the refresh and shows a network toast.
 */
package tv.taldalin.quantum.fragment.money;

import android.os.Message;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;

import java.io.IOException;

import tv.taldalin.quantum.bean.DrawRecords;
import tv.taldalin.quantum.utils.LogUtils;

class MoneyRecordsCallback implements Callback {
    final MoneyRecords fragment;

    MoneyRecordsCallback(MoneyRecords fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        LogUtils.log("pays-------------------------", request.toString());
        Message message = new Message();
        message.what = 2;
        fragment.handler.sendMessage(message);
    }

    @Override
    public void onResponse(Response response) {
        Gson gson = new Gson();
        if(response.isSuccessful() && response.code() == 200) {
            DrawRecords drawRecords = gson.fromJson(response.body().charStream(), (new MoneyRecordsDrawRecordsType(this)).getType());
            Message message = new Message();
            message.what = 1;
            message.obj = drawRecords;
            fragment.handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 2;
            fragment.handler.sendMessage(message);
        }

    }
}
