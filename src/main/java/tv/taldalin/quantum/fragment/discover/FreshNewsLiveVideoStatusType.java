/*
 * Gson type token for LiveVideoStatus; FreshNewsLivesCallback calls getType on a new instance to
 * parse the response.
 */
package tv.taldalin.quantum.fragment.discover;

import com.google.gson.reflect.TypeToken;

import tv.taldalin.quantum.bean.LiveVideoStatus;

class FreshNewsLiveVideoStatusType extends TypeToken<LiveVideoStatus> {
  final FreshNewsLivesCallback callback;

  FreshNewsLiveVideoStatusType(FreshNewsLivesCallback callback) {
    this.callback = callback;
  }
}
