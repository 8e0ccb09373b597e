/*
 * Dismisses the activity's finishDialog and opens LiveFinAudience for a result under request code
 * 2. Before the person is sent, activity.lng is copied into it with setLng; the live and isFinish
 * set to true also travel as extras. WatchLiveActivity stays open and receives the result under
 * code 2.
 */
package tv.taldalin.quantum.activity;

import android.content.Intent;
import android.view.View;

import tv.taldalin.quantum.activity.dialog.LiveFinAudience;

class WatchLiveFinishCloseListener implements View.OnClickListener {
    final WatchLiveActivity activity;

    WatchLiveFinishCloseListener(WatchLiveActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View view) {
        activity.finishDialog.dismiss();
        Intent liveFinishIntent = new Intent(activity, LiveFinAudience.class);
        liveFinishIntent.putExtra("live", activity.live);
        activity.person.setLng(activity.lng);
        liveFinishIntent.putExtra("person", activity.person);
        liveFinishIntent.putExtra("isFinish", true);
        activity.startActivityForResult(liveFinishIntent, 2);
    }
}
