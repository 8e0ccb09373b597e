/*
 * Receives a tap on a live cover, with the tapped view and row position.
 */
package tv.taldalin.quantum.fragment.schedule;

import android.view.View;

public interface HorizontalLiveClickCallback {
    void onLiveClick(View v, int position);
}
