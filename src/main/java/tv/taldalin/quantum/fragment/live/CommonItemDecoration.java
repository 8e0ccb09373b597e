/*
 * Draws nothing and adds no offsets; it only keeps the Common that installed it.
 */
package tv.taldalin.quantum.fragment.live;

import android.support.v7.widget.RecyclerView;

class CommonItemDecoration extends RecyclerView.ItemDecoration {
    final Common owner;

    CommonItemDecoration(Common owner) {
        this.owner = owner;
    }
}
