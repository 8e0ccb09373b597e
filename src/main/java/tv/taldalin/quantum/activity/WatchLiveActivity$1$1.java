package tv.taldalin.quantum.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Confirm handler for the "live has ended" dialog from status message 3. It only closes the
 * watching screen.
 */
class WatchLiveActivity$1$1 implements SweetAlertDialog.OnSweetClickListener {
    final WatchLiveActivity$1 handler;

    WatchLiveActivity$1$1(WatchLiveActivity$1 handler) {
        this.handler = handler;

    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
       handler.activity.finish();

    }
}
