/*
 * Builds the lives query URL from the fragment's userId and passes it to fetchLives off the main
 * thread; the request is only queued, so run returns right after logging.
 */
package tv.taldalin.quantum.fragment.discover;

import android.util.Log;

import java.io.IOException;

class TopicRankingLiveThread implements Runnable {
   final TopicRanking fragment;

   TopicRankingLiveThread(TopicRanking ranking) {
      this.fragment = ranking;
   }

   @Override
   public void run() {
      String url = "http://203.0.113.10/lives?userId=" + this.fragment.userId + "&version=2&categoryId=0&liveSort=3&liveState=2&count=30";

      try {
         this.fragment.fetchLives(url);
      } catch (IOException e) {
         e.printStackTrace();
      }
      Log.e("Attention", "\u67e5\u8be2\u76f4\u64ad\u5217\u8868\u8bf7\u6c42lives?userId=" + this.fragment.userId + "&version=2&categoryId=0&liveSort=0");
   }
}
