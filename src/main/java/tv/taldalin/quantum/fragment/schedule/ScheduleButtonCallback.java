/*
 * Receives edit and book button taps with the row's bound adapter position.
 */
package tv.taldalin.quantum.fragment.schedule;

import android.view.View;

public interface ScheduleButtonCallback {
    void onItemClick(View view, int position);
}
