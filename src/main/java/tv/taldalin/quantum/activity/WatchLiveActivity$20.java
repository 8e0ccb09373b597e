package tv.taldalin.quantum.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class WatchLiveActivity$20 implements SweetAlertDialog.OnSweetClickListener {
    final WatchLiveActivity activity;

    WatchLiveActivity$20(WatchLiveActivity activity) {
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
