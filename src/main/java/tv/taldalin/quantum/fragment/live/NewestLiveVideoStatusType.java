/*
 * A Gson TypeToken subclass whose type argument, LiveVideoStatus, tells Gson what to parse JSON
 * into.
 */
package tv.taldalin.quantum.fragment.live;

import com.google.gson.reflect.TypeToken;

import tv.taldalin.quantum.bean.LiveVideoStatus;

class NewestLiveVideoStatusType extends TypeToken<LiveVideoStatus> {
  NewestLiveVideoStatusType(NewestLivesCallback callback) {
    this.callback = callback;
  }

  final NewestLivesCallback callback;
}
