package tv.taldalin.quantum.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class WatchLiveActivity$25 implements SweetAlertDialog.OnSweetClickListener {
    final WatchLiveActivity activity;

    WatchLiveActivity$25(WatchLiveActivity activity) {
        this.activity = activity;

    }

    /**
     * Only cancels the dialog. The activity and playback stay as they are.
     */
    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
    }
}
