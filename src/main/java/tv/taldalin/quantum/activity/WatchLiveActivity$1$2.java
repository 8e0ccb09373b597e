package tv.taldalin.quantum.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class WatchLiveActivity$1$2 implements SweetAlertDialog.OnSweetClickListener {
    final WatchLiveActivity$1 handler;

    WatchLiveActivity$1$2(WatchLiveActivity$1 handler) {
        this.handler = handler;

    }

    /**
     * Confirm handler for the dialog from message 6. It acts on the dialog first, then finishes
     * the activity.
     */
    @Override
    public void onClick(SweetAlertDialog cancelSweetDialog) {
        cancelSweetDialog.dismissWithAnimation();
        handler.activity.finish();

    }
}
