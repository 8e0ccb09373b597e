/*
 * TypeToken subclass that captures LiveVideoStatus, so MyLiveLoadCallback can pass its Type to
 * Gson.fromJson.
 */
package tv.taldalin.quantum.fragment.me;

import com.google.gson.reflect.TypeToken;

import tv.taldalin.quantum.bean.LiveVideoStatus;

class MyLiveVideoStatusType extends TypeToken<LiveVideoStatus> {
    final MyLiveLoadCallback outer;

    MyLiveVideoStatusType(MyLiveLoadCallback callback) {
        this.outer = callback;
    }
}
