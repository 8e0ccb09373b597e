/*
 * Handles the lives request result for FreshNews and reports it as messages on FreshNews.handler.
 * A failure sends 4 with the error text; a body code of 200 with a non-empty list sends 2 with the
 * lives; any code other than 200 or 500 sends 5 with the response message. A 500 code is only
 * logged.
 */
package tv.taldalin.quantum.fragment.discover;

import android.os.Message;
import android.util.Log;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;

import tv.taldalin.quantum.bean.LiveVideoStatus;

class FreshNewsLivesCallback implements Callback {
  final FreshNews news;

  FreshNewsLivesCallback(FreshNews news) {
    this.news = news;
  }
  
  @Override
  public void onFailure(Request request, IOException e) {
    Message msg = new Message();
    msg.what = 4;
    msg.obj = e.getMessage();
    news.handler.sendMessage(msg);
  }
  
  @Override
  public void onResponse(Response response) {
    Gson gson = new Gson();
    // HTTP statuses outside 2xx are only logged, and the body is parsed only for successful
    // responses.
    if (response.isSuccessful()) {
      Reader responseCharStream = response.body().charStream();
      Type objectType = new FreshNewsLiveVideoStatusType(this).getType();
      LiveVideoStatus videoStatus = gson.fromJson(responseCharStream, objectType);
      if (videoStatus.getResponseCode().equals("200")) {
        // A 200 response with an empty lives list sends no message.
        if (videoStatus.getLives().size() > 0) {
          Message msg = new Message();
          msg.what = 2;
          msg.obj = videoStatus.getLives();
          news.handler.sendMessage(msg);
        }
      } else if (videoStatus.getResponseCode().equals("500")) {
        Log.e("videoInfoActivity", "连接服务器失败");
      } else {
        Message msg = new Message();
        msg.what = 5;
        msg.obj = videoStatus.getResponseMsg();
        news.handler.sendMessage(msg);
      }
    } else {
      Log.e("livefragment", "fail");
    }
  }
}
