/*
 * Broadcast receiver that inserts the Live carried in the newShow extra as the first item of
 * MyLive's list and redraws the adapter.
 */
package tv.taldalin.quantum.fragment.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tv.taldalin.quantum.bean.Live;

class MyLiveCreateShowReceiver extends BroadcastReceiver {
    final MyLive outer;

    MyLiveCreateShowReceiver(MyLive live) {
        this.outer = live;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // If the extra is absent, getSerializableExtra returns null, and that null is still
        // inserted as the first row.
        Live live = (Live)intent.getSerializableExtra("newShow");
        this.outer.lives.add(0, live);
        this.outer.adapter.notifyDataSetChanged();
    }
}
