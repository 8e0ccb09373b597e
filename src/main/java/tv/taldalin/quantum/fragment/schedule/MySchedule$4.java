package tv.taldalin.quantum.fragment.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MySchedule$4 extends BroadcastReceiver {
    final MySchedule fragment;

    MySchedule$4(MySchedule mySchedule) {
        fragment = mySchedule;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refreshLayout.post(new MySchedule$4$1(this));
    }
}
