/*
 * Handles the server's reply for removing a live. A successful status posts code 15, which makes
 * MyLiveHandler remove the selected row, lower the stored live count and show a toast. A network
 * failure or an error status is only logged.
 */
package tv.taldalin.quantum.fragment.me;

import android.os.Message;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;

import java.io.IOException;

import tv.taldalin.quantum.utils.LogUtils;

class MyLiveStopCallback implements Callback {
    final MyLive outer;

    MyLiveStopCallback(MyLive live) {
        this.outer = live;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        LogUtils.error("链接服务器onFailure----------------", request.toString());
    }

    @Override
    public void onResponse(Response response) {
        if(response.isSuccessful()) {
            Message msg = new Message();
            msg.what = 15;
            this.outer.handler.sendMessage(msg);
        } else {
            LogUtils.error("删除失败", response.toString());
        }

    }
}
