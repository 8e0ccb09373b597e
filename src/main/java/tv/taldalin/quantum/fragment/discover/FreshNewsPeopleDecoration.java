package tv.taldalin.quantum.fragment.discover;

import android.support.v7.widget.RecyclerView;

/**
 * Item decoration added to the FreshNews people list; it adds no offsets or drawing of its own.
 */
class FreshNewsPeopleDecoration extends RecyclerView.ItemDecoration {
  final FreshNews news;

  FreshNewsPeopleDecoration(FreshNews news) {
    this.news = news;
  }
}
