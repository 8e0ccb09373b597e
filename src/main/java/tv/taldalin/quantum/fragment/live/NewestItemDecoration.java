/*
 * Holds the fragment but overrides nothing, so list items get no extra offsets or drawing.
 */
package tv.taldalin.quantum.fragment.live;

import android.support.v7.widget.RecyclerView;

class NewestItemDecoration extends RecyclerView.ItemDecoration {
  NewestItemDecoration(Newest fragment) {
    this.fragment = fragment;
  }
  final Newest fragment;
}
