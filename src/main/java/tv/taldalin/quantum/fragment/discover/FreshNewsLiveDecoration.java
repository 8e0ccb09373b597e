/*
 * Item decoration added to the FreshNews live list; it adds no offsets or drawing of its own.
 */
package tv.taldalin.quantum.fragment.discover;

import android.support.v7.widget.RecyclerView;

class FreshNewsLiveDecoration extends RecyclerView.ItemDecoration {
  final FreshNews news;

  FreshNewsLiveDecoration(FreshNews news) {
    this.news = news;
  }
}
