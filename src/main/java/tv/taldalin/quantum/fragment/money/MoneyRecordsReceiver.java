/*
 * Receiver that calls the records fragment's onResume when the "ulook.get.money.success" broadcast
 * arrives; MoneyInfoHandler sends that broadcast after a successful withdrawal request.
 */
package tv.taldalin.quantum.fragment.money;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MoneyRecordsReceiver extends BroadcastReceiver {
    final MoneyRecords fragment;

    MoneyRecordsReceiver(MoneyRecords fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("ulook.get.money.success")) {
            fragment.onResume();
        }

    }
}
