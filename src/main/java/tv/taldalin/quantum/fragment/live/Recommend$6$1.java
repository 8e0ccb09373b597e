package tv.taldalin.quantum.fragment.live;

import com.google.gson.reflect.TypeToken;

import tv.taldalin.quantum.bean.LiveVideoStatus;

/**
 * A subclass lets Gson capture LiveVideoStatus as the type to parse into.
 */
class Recommend$6$1 extends TypeToken<LiveVideoStatus> {
    final Recommend$6 callback;

    Recommend$6$1(Recommend$6 callback) {
        this.callback = callback;
    }
}
