/*
 * On each broadcast it receives, posts a reload runnable to the refresh layout, so the reload
 * starts on that view's UI thread.
 */
package tv.taldalin.quantum.fragment.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MyScheduleReloadReceiver extends BroadcastReceiver {
    final MySchedule fragment;

    MyScheduleReloadReceiver(MySchedule mySchedule) {
        fragment = mySchedule;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refreshLayout.post(new MyScheduleReloadRefresh(this));
    }
}
