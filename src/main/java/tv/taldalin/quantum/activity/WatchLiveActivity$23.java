package tv.taldalin.quantum.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class WatchLiveActivity$23 implements SweetAlertDialog.OnSweetClickListener {
    final WatchLiveActivity activity;

    WatchLiveActivity$23(WatchLiveActivity activity) {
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
