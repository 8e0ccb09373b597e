/*
 * Click handler for a SweetAlertDialog button: it cancels the dialog that fired it, then finishes
 * the stored WatchLiveActivity, ending the watch screen.
 */
package tv.taldalin.quantum.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class WatchLiveCancelLeaveListener implements SweetAlertDialog.OnSweetClickListener {
    final WatchLiveActivity activity;

    WatchLiveCancelLeaveListener(WatchLiveActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
        activity.finish();

    }
}
