package tv.taldalin.quantum.fragment.discover;

import com.google.gson.reflect.TypeToken;

import tv.taldalin.quantum.bean.LiveVideoStatus;

/**
 * Gives Gson the LiveVideoStatus type used in TopicRanking$3.onResponse.
 */
class TopicRanking$3$1 extends TypeToken<LiveVideoStatus> {
   final TopicRanking$3 callback;

   TopicRanking$3$1(TopicRanking$3 callback) {
      this.callback = callback;
   }
}
