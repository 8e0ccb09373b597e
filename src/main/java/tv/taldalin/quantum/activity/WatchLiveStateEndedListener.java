/*
 * Confirm button for the ended-state dialog raised by WatchLiveHandler case 3; clicking it
 * finishes the watch activity through handler.activity.
 */
package tv.taldalin.quantum.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class WatchLiveStateEndedListener implements SweetAlertDialog.OnSweetClickListener {
    final WatchLiveHandler handler;

    WatchLiveStateEndedListener(WatchLiveHandler handler) {
        this.handler = handler;

    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
       handler.activity.finish();

    }
}
