package tv.taldalin.quantum.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Cancels the dialog before finishing, so it is not left on the closing activity.
 */
class WatchLiveActivity$10 implements SweetAlertDialog.OnSweetClickListener {
    final WatchLiveActivity activity;

    WatchLiveActivity$10(WatchLiveActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
        activity.finish();

    }
}
