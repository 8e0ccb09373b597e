package tv.taldalin.quantum.fragment.me;

import android.support.v7.widget.RecyclerView;

class MyLive$3 extends RecyclerView.ItemDecoration {
    final MyLive outer;

    MyLive$3(MyLive live) {
        super();
        this.outer = live;
    }
}
