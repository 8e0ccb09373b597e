package tv.taldalin.quantum.fragment.discover;

import android.support.v7.widget.RecyclerView;

/**
 * Decoration for liveList. It overrides nothing, so no offsets or drawing are added.
 */
class FreshNews$3 extends RecyclerView.ItemDecoration {
  final FreshNews news;

  FreshNews$3(FreshNews news) {
    this.news = news;
  }
}
