/*
 * Reports the outcome of the lives request to Common's handler. A transport failure posts code 4.
 * A successful HTTP response is parsed with Gson: body code "200" with at least one live stores
 * the list and posts 2, "500" is only logged, and any other code posts 5 with the server's
 * message.
 */
package tv.taldalin.quantum.fragment.live;

import android.os.Message;
import android.util.Log;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;

import tv.taldalin.quantum.bean.LiveVideoStatus;

class CommonLivesCallback implements Callback {
    final Common owner;

    CommonLivesCallback(Common owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Message msg = new Message();
        msg.what = 4;
        // The exception text is carried in obj, but CommonHandler shows its own fixed text for
        // code 4.
        msg.obj = e.getMessage();
        this.owner.handler.sendMessage(msg);
    }

    @Override
    public void onResponse(Response response) {
        Gson gson = new Gson();
        if (response.isSuccessful()) {
            Reader reader = response.body().charStream();
            LiveVideoStatus liveInfo = gson.fromJson(reader, new CommonLiveVideoStatusType(this).getType());
            if (liveInfo.getResponseCode().equals("200")) {
                // An empty list posts nothing, so the rows already shown stay on screen.
                if (liveInfo.getLives().size() > 0) {
                    // Set before the message is sent, so CommonHandler finds the new list when
                    // code 2 arrives.
                    this.owner.fetchedLives = liveInfo.getLives();
                    Message msg = new Message();
                    msg.what = 2;
                    this.owner.handler.sendMessage(msg);
                }
                return;
            } else if (liveInfo.getResponseCode().equals("500")) {
                // A "500" body reaches only the log; no message is posted and no toast appears.
                Log.e("videoInfoActivity", "连接服务器失败");
                return;
            } else {
                // Any other body code shows the server's message.
                Message msg = new Message();
                msg.what = 5;
                msg.obj = liveInfo.getResponseMsg();
                this.owner.handler.sendMessage(msg);
                return;
            }
        }
        // Reached only for a non-2xx HTTP status; nothing is posted to the handler.
        Log.e("livefragment", "fail");
    }
}
