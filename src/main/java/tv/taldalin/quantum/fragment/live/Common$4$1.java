package tv.taldalin.quantum.fragment.live;

import com.google.gson.reflect.TypeToken;

import tv.taldalin.quantum.bean.LiveVideoStatus;

/**
 * Supplies the parse target type to Gson through getType(). Since it is not generic, that type is
 * LiveVideoStatus itself.
 */
class Common$4$1 extends TypeToken<LiveVideoStatus> {
    final Common$4 owner;

    Common$4$1(Common$4 this$1) {
        super();
        this.owner = this$1;
    }
}
