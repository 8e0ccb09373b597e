/*
 * Click handler that only cancels the SweetAlertDialog it is attached to, leaving the
 * WatchLiveActivity running and on screen.
 */
package tv.taldalin.quantum.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class WatchLiveCancelListener implements SweetAlertDialog.OnSweetClickListener {
    final WatchLiveActivity activity;

    WatchLiveCancelListener(WatchLiveActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
    }
}
