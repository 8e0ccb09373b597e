/*
 * Item decoration that only holds a MyLive reference and overrides nothing, so it adds no offsets
 * or drawing.
 */
package tv.taldalin.quantum.fragment.me;

import android.support.v7.widget.RecyclerView;

class MyLiveItemDecoration extends RecyclerView.ItemDecoration {
    final MyLive outer;

    MyLiveItemDecoration(MyLive live) {
        this.outer = live;
    }
}
