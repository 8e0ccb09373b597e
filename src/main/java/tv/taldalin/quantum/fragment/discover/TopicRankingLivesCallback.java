/*
 * Receives the reply to the lives request, parses its JSON into a LiveVideoStatus and reports to
 * the fragment's handler by message code: 2 for new rows, 12 for an empty list, 5 for any other
 * response code and 4 for a transport failure. A response code of 500 or an unsuccessful HTTP
 * status is only logged.
 */
package tv.taldalin.quantum.fragment.discover;

import android.os.Message;
import android.util.Log;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;

import java.io.IOException;

import tv.taldalin.quantum.bean.LiveVideoStatus;

class TopicRankingLivesCallback implements Callback {
   final TopicRanking fragment;

   TopicRankingLivesCallback(TopicRanking ranking) {
      this.fragment = ranking;
   }

   @Override
   public void onFailure(Request request, IOException e) {
      Message message = new Message();
      message.what = 4;
      // The exception message travels as the message object for the handler.
      message.obj = e.getMessage();
      this.fragment.handler.sendMessage(message);
   }

   @Override
   public void onResponse(Response response) {
      Gson gson = new Gson();
      if(response.isSuccessful()) {
         LiveVideoStatus status = gson.fromJson(response.body().charStream(), new TopicRankingLiveVideoStatusType(this).getType());
         if(status.getResponseCode().equals("200")) {
            // An empty list sends 12, so the rows already shown stay unchanged.
            if(status.getLives().size() > 0) {
               // fetchedLives is set before the message is sent, so the handler reads the new list
               // when it handles code 2.
               this.fragment.fetchedLives = status.getLives();
               Message message = new Message();
               message.what = 2;
               this.fragment.handler.sendMessage(message);
            } else {
               this.fragment.handler.sendEmptyMessage(12);
            }
         } else if(status.getResponseCode().equals("500")) {
            Log.e("videoInfoActivity", "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
         } else {
            Message message = new Message();
            message.what = 5;
            message.obj = status.getResponseMsg();
            this.fragment.handler.sendMessage(message);
         }
      } else {
         Log.e("livefragment", "fail");
      }

   }
}
