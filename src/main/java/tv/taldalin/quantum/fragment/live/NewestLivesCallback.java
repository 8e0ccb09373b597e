/*
 * Turns the response to a live-list request into exactly one message for fragment.handler. The
 * rows go into fragment.fetchedLives with code 1 or 2, and an empty page gets 3. A failed call, an
 * HTTP error status or code "500" gets 4, and any other response code gets 5 with the server's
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
import java.lang.reflect.Type;

import tv.taldalin.quantum.bean.LiveVideoStatus;

/**
 * Runs on the HTTP worker thread, so it reaches the list only through fragment.handler.
 * refresh selects message 1 (replace the list) or 2 (append to it).
 */
class NewestLivesCallback implements Callback {

  NewestLivesCallback(Newest fragment, boolean refresh)
  {
      this.fragment = fragment;
      this.refresh = refresh;
  }
  final Newest fragment;
    final boolean refresh;
  @Override
  public void onFailure(Request request, final IOException e) {
    // The exception text goes in obj so the handler can show why the load failed.
    Message message = new Message();
    message.what = 4;
    message.obj = e.getMessage();
      fragment.handler.sendMessage(message);
  }

  @Override
  public void onResponse(Response response) throws IOException {
    Gson gson = new Gson();
    if (response.isSuccessful()) {
      // Gson uses this type, taken from a new TypeToken subclass, to parse the body stream, which
      // is read once here.
      Type typeOfT = new NewestLiveVideoStatusType(this).getType();
      LiveVideoStatus liveVideoStatus = gson.fromJson(response.body().charStream(), typeOfT);
      // Compared as a string: "200" carrying lives posts 1 or 2, and "200" with an empty list
      // posts 3.
      if (liveVideoStatus.getResponseCode().equals("200")) {
        if (liveVideoStatus.getLives().size() > 0) {
          //查询到已有直播列表
          fragment.fetchedLives = liveVideoStatus.getLives();
          // fetchedLives is set just before this message is built, so the handler copies this page
          // into lives when code 1 or 2 arrives.
          Message message = new Message();
          if(refresh){
            message.what = 1;
          }else{
            message.what = 2;
          }
            fragment.handler.sendMessage(message);
        } else {
          //查询到空的直播列表
            fragment.handler.sendEmptyMessage(3);
        }

      } else if (liveVideoStatus.getResponseCode().equals("500")) {
        // A "500" code is sent as 4 with no obj, the same code a non-success HTTP status gets
        // below.
        Log.e("videoInfoActivity", "连接服务器失败");
          fragment.handler.sendEmptyMessage(4);
      } else {
        Message message = new Message();
        message.what = 5;
        // Any other code passes responseMsg as obj with code 5.
        message.obj = liveVideoStatus.getResponseMsg();
          fragment.handler.sendMessage(message);
      }
    } else {
      Log.e("livefragment", "fail");
        fragment.handler.sendEmptyMessage(4);
    }
  }
}
