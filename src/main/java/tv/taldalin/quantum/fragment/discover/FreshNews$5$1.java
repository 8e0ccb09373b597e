package tv.taldalin.quantum.fragment.discover;

import com.google.gson.reflect.TypeToken;

import tv.taldalin.quantum.bean.LiveVideoStatus;

/**
 * This subclass lets Gson obtain the LiveVideoStatus type through getType.
 */
class FreshNews$5$1 extends TypeToken<LiveVideoStatus> {
  final FreshNews$5 callback;

  FreshNews$5$1(FreshNews$5 callback) {
    this.callback = callback;
  }
}
