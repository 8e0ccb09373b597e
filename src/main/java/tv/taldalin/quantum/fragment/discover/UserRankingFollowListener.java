/*
 * Forwards a click on a row's follow icon to the adapter's callback, together with the position
 * captured when the row was bound.
 */
package tv.taldalin.quantum.fragment.discover;

import android.view.View;

class UserRankingFollowListener implements View.OnClickListener {
   final UserRankingAdapter adapter;
   final int position;

   UserRankingFollowListener(UserRankingAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      this.adapter.callback.onItemClick(view, this.position);
   }
}
