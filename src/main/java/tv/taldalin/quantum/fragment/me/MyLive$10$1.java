package tv.taldalin.quantum.fragment.me;

import com.google.gson.reflect.TypeToken;

import tv.taldalin.quantum.bean.LiveVideoStatus;

class MyLive$10$1 extends TypeToken<LiveVideoStatus> {
    final MyLive$10 outer;

    MyLive$10$1(MyLive$10 callback) {
        super();
        this.outer = callback;
    }
}
