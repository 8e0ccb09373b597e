/*
 * Confirm button of the host-ended dialog: it dismisses the dialog with its animation, then
 * finishes the activity reached through the handler's activity field.
 */
package tv.taldalin.quantum.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class WatchLiveHostEndedListener implements SweetAlertDialog.OnSweetClickListener {
    final WatchLiveHandler handler;

    WatchLiveHostEndedListener(WatchLiveHandler handler) {
        this.handler = handler;

    }

    @Override
    public void onClick(SweetAlertDialog cancelSweetDialog) {
        cancelSweetDialog.dismissWithAnimation();
        handler.activity.finish();

    }
}
