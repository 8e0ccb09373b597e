/*
 * Confirm handler for a SweetAlertDialog that leaves the watching screen by finishing its
 * activity, with nothing else done on the way out.
 */
package tv.taldalin.quantum.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class WatchLiveLeaveListener implements SweetAlertDialog.OnSweetClickListener {
    final WatchLiveActivity activity;

    WatchLiveLeaveListener(WatchLiveActivity activity) {
        this.activity = activity;

    }

    /**
     * Finishes the activity without cancelling the dialog first.
     */
    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        activity.finish();

    }
}
