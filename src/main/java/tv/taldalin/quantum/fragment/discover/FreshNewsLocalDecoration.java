package tv.taldalin.quantum.fragment.discover;

import android.support.v7.widget.RecyclerView;

/**
 * Item decoration added to the FreshNews local list; it adds no offsets or drawing of its own.
 */
class FreshNewsLocalDecoration extends RecyclerView.ItemDecoration {
  final FreshNews news;

  FreshNewsLocalDecoration(FreshNews news) {
    this.news = news;
  }
}
