/*
 * Turns the reply to a page request for MyLive's list into handler messages. When the parsed
 * responseCode is "200" and the page has lives, it posts them with code 1, 2 or 3. A "200" reply
 * with no lives posts code 8. A "500" reply or a non-2xx HTTP status is only logged. Any other
 * responseCode posts code 5 with the server's message, and a network failure posts code 4 with the
 * exception text.
 */
package tv.taldalin.quantum.fragment.me;

import android.os.Message;
import android.util.Log;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;

import java.io.IOException;

import tv.taldalin.quantum.bean.LiveVideoStatus;

class MyLiveLoadCallback implements Callback {
    final MyLive outer;
    /**
     * refresh and newestFirst are fixed when the callback is built, and they serve only to choose
     * the message code.
     */
    final boolean refresh;
    final boolean newestFirst;

    MyLiveLoadCallback(MyLive myLive, boolean refresh, boolean newestFirst) {
        this.outer = myLive;
        this.refresh = refresh;
        this.newestFirst = newestFirst;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Message message = new Message();
        message.what = 4;
        message.obj = e.getMessage();
        this.outer.handler.sendMessage(message);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        Gson gson = new Gson();
        if (response.isSuccessful()) {
            LiveVideoStatus liveVideoStatus = gson.fromJson(response.body().charStream(), new MyLiveVideoStatusType(this).getType());
            // responseCode is the server's own status inside the JSON body, checked separately
            // from the HTTP status tested above.
            if (liveVideoStatus.getResponseCode().equals("200")) {
                if (liveVideoStatus.getLives().size() > 0) {
                    Message message = new Message();
                    // For example, refresh=true with newestFirst=false gives code 2, which
                    // MyLiveHandler appends to the end of lives. A next-page load gives code 3
                    // whatever newestFirst is.
                    if (this.refresh) {
                        if (this.newestFirst) {
                            message.what = 1;
                        } else {
                            message.what = 2;
                        }
                    } else {
                        message.what = 3;
                    }
                    message.obj = liveVideoStatus.getLives();
                    this.outer.handler.sendMessage(message);
                } else {
                    this.outer.handler.sendEmptyMessage(8);
                }
            } else if (liveVideoStatus.getResponseCode().equals("500")) {
                Log.e("videoInfoActivity", "连接服务器失败");
            } else {
                Message message = new Message();
                message.what = 5;
                message.obj = liveVideoStatus.getResponseMsg();
                this.outer.handler.sendMessage(message);
            }
        } else {
            Log.e("livefragment", "fail");
        }
    }
}
