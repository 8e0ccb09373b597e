package tv.taldalin.quantum.fragment.live;

import android.support.v7.widget.RecyclerView;

/**
 * Given to listView.addItemDecoration; overrides nothing, so only the base class behaviour
 * applies.
 */
class RecommendItemDecoration extends RecyclerView.ItemDecoration {
    final Recommend recommend;

    RecommendItemDecoration(Recommend recommend) {
        this.recommend = recommend;
    }
}
