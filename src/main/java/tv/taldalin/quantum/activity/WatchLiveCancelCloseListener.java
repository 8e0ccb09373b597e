/*
 * Dialog click handler that cancels the SweetAlertDialog it fired from and then finishes the
 * owning WatchLiveActivity, closing the watch screen.
 */
package tv.taldalin.quantum.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class WatchLiveCancelCloseListener implements SweetAlertDialog.OnSweetClickListener {
    final WatchLiveActivity activity;

    WatchLiveCancelCloseListener(WatchLiveActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
        activity.finish();
    }
}
