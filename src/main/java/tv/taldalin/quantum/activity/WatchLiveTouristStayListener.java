/*
 * Confirm handler for a SweetAlertDialog that only cancels it and leaves the watching screen open;
 * unlike WatchLiveTouristLoginListener, it starts nothing and finishes nothing.
 */
package tv.taldalin.quantum.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class WatchLiveTouristStayListener implements SweetAlertDialog.OnSweetClickListener {
    final WatchLiveActivity activity;

    WatchLiveTouristStayListener(WatchLiveActivity activity) {
        this.activity = activity;

    }

    /**
     * Dismiss-only handler. The activity keeps running.
     */
    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
      sweetAlertDialog.cancel();

    }
}
