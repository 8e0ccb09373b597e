package tv.taldalin.quantum.fragment.discover;

import android.support.v7.widget.RecyclerView;

/**
 * initViews adds this decoration. It overrides nothing, so it adds no offsets and draws nothing.
 */
class TopicRanking$2 extends RecyclerView.ItemDecoration {
   final TopicRanking fragment;

   TopicRanking$2(TopicRanking ranking) {
      this.fragment = ranking;
   }
}
