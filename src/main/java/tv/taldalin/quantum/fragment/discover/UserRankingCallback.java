/*
 * Receives taps on a row's follow icon together with that row's position.
 */
package tv.taldalin.quantum.fragment.discover;

import android.view.View;

public interface UserRankingCallback {
   void onItemClick(View view, int position);
}
