package tv.taldalin.quantum.fragment.live;

import com.google.gson.reflect.TypeToken;

import tv.taldalin.quantum.bean.LiveVideoStatus;

/**
 * Lets Gson read LiveVideoStatus as a Type; the subclass keeps the type argument at runtime.
 */
class Newest$5$1 extends TypeToken<LiveVideoStatus> {
  Newest$5$1(Newest$5 callback) {
    this.callback = callback;
  }

  final Newest$5 callback;
}
