/*
 * Gives Gson the LiveVideoStatus type that CommonLivesCallback parses each response body into.
 */
package tv.taldalin.quantum.fragment.live;

import com.google.gson.reflect.TypeToken;

import tv.taldalin.quantum.bean.LiveVideoStatus;

class CommonLiveVideoStatusType extends TypeToken<LiveVideoStatus> {
    final CommonLivesCallback owner;

    CommonLiveVideoStatusType(CommonLivesCallback owner) {
        this.owner = owner;
    }
}
