/*
 * Receives reply-area taps on a message row with its list position.
 */
package tv.taldalin.quantum.fragment.schedule;

import android.view.View;

public interface ScheduleMessageClickCallback {
    void onItemClick(View view, int position);
}
