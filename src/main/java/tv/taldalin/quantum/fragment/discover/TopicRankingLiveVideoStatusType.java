/*
 * Subclassing TypeToken with a fixed type argument stores LiveVideoStatus in the class's generic
 * superclass, and getType reads it from there at run time.
 */
package tv.taldalin.quantum.fragment.discover;

import com.google.gson.reflect.TypeToken;

import tv.taldalin.quantum.bean.LiveVideoStatus;

/**
 * Gives Gson the LiveVideoStatus type used in TopicRankingLivesCallback.onResponse.
 */
class TopicRankingLiveVideoStatusType extends TypeToken<LiveVideoStatus> {
   final TopicRankingLivesCallback callback;

   TopicRankingLiveVideoStatusType(TopicRankingLivesCallback callback) {
      this.callback = callback;
   }
}
