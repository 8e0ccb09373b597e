package tv.taldalin.quantum.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class WatchLiveActivity$26 implements SweetAlertDialog.OnSweetClickListener {
    final WatchLiveActivity activity;

    WatchLiveActivity$26(WatchLiveActivity activity) {
        this.activity = activity;

    }

    /**
     * Cancels the dialog before finishing, so it is not left on the closing activity.
     */
    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
        activity.finish();
    }
}
