package tv.taldalin.quantum.fragment.discover;

import android.support.v7.widget.RecyclerView;

/**
 * Decoration for peopleList. It overrides nothing, so no offsets or drawing are added.
 */
class FreshNews$2 extends RecyclerView.ItemDecoration {
  final FreshNews news;

  FreshNews$2(FreshNews news) {
    this.news = news;
  }
}
