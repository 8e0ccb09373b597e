/*
 * Item decoration for the ranking list that keeps a reference to its fragment but overrides
 * nothing, so it adds no offsets or drawing.
 */
package tv.taldalin.quantum.fragment.discover;

import android.support.v7.widget.RecyclerView;

class TopicRankingDecoration extends RecyclerView.ItemDecoration {
   final TopicRanking fragment;

   TopicRankingDecoration(TopicRanking ranking) {
      this.fragment = ranking;
   }
}
