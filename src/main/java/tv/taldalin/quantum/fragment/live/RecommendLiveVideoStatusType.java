/*
 * Gson type token whose getType() returns LiveVideoStatus, taken from the generic superclass of
 * this subclass.
 */
package tv.taldalin.quantum.fragment.live;

import com.google.gson.reflect.TypeToken;

import tv.taldalin.quantum.bean.LiveVideoStatus;

class RecommendLiveVideoStatusType extends TypeToken<LiveVideoStatus> {
    final RecommendLivesCallback callback;

    RecommendLiveVideoStatusType(RecommendLivesCallback callback) {
        this.callback = callback;
    }
}
