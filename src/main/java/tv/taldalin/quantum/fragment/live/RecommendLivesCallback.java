/*
 * Turns the outcome of the list request into a handler message. A non-empty page sends 1 or 2 with
 * the page in newLives, an empty page sends 6, failures and code "500" send 4, and any other code
 * sends 5 with the server's message. refresh is fixed at construction and picks between 1 and 2.
 */
package tv.taldalin.quantum.fragment.live;

import android.os.Message;
import android.util.Log;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;

import java.io.IOException;

import tv.taldalin.quantum.bean.LiveVideoStatus;

class RecommendLivesCallback implements Callback {
    final Recommend recommend;
    final boolean refresh;

    RecommendLivesCallback(Recommend recommend, boolean refresh) {
        this.recommend = recommend;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Message message = new Message();
        message.what = 4;
        // obj carries the exception text, which may be null.
        message.obj = e.getMessage();
        recommend.handler.sendMessage(message);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        Gson gson = new Gson();

        if (response.isSuccessful()) {
            // The body is read as a character stream and parsed straight into a LiveVideoStatus.
            LiveVideoStatus liveVideoStatus = gson.fromJson(response.body().charStream(),
                    new RecommendLiveVideoStatusType(this).getType());

            if (liveVideoStatus.getResponseCode().equals("200")) {
                if (liveVideoStatus.getLives().size() > 0) {//成功获取直播数据
                    // Set before the message is sent, so the handler reads this page. A later
                    // reply replaces it.
                    recommend.newLives = liveVideoStatus.getLives();
                    Message message = new Message();
                    if (refresh) {
                        message.what = 1;
                    } else {
                        message.what = 2;
                    }
                    recommend.handler.sendMessage(message);

                } else {
                    // An empty page only stops the spinner, so the list shown stays as it was.
                    recommend.handler.sendEmptyMessage(6);
                }
            } else if (liveVideoStatus.getResponseCode().equals("500")) {
                // Code "500" is reported as a server not reached.
                Log.e("videoInfoActivity", "连接服务器失败");
                recommend.handler.sendEmptyMessage(4);
            } else {
                Message message = new Message();
                message.what = 5;
                message.obj = liveVideoStatus.getResponseMsg();
                recommend.handler.sendMessage(message);

            }

        } else {
            // A non-success HTTP status is reported as a server not reached.
            Log.e("livefragment", "fail");
            recommend.handler.sendEmptyMessage(4);
        }
    }
}
