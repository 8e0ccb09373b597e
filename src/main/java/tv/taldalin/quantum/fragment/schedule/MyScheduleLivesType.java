/*
 * Subclasses TypeToken so that getType yields LiveVideoStatus for Gson. The callback it keeps is
 * not read in its own code.
 */
package tv.taldalin.quantum.fragment.schedule;

import com.google.gson.reflect.TypeToken;

import tv.taldalin.quantum.bean.LiveVideoStatus;

class MyScheduleLivesType extends TypeToken<LiveVideoStatus> {
    final MyScheduleLivesCallback callback;

    MyScheduleLivesType(MyScheduleLivesCallback callback) {
        this.callback = callback;
    }
}
