/*
 * Click listener for a SweetAlertDialog button that ends the watch screen by finishing the
 * WatchLiveActivity it was built with.
 */
package tv.taldalin.quantum.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class WatchLiveCloseListener implements SweetAlertDialog.OnSweetClickListener {
    final WatchLiveActivity activity;

    WatchLiveCloseListener(WatchLiveActivity activity) {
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
