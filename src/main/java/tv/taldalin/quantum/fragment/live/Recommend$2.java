package tv.taldalin.quantum.fragment.live;

import android.support.v7.widget.RecyclerView;

/**
 * Handed to listView.a in initView; it overrides nothing, so only the base class behaviour
 * applies.
 */
class Recommend$2 extends RecyclerView.ItemDecoration {
    final Recommend recommend;

    Recommend$2(Recommend recommend) {
        this.recommend = recommend;
    }
}
