/*
 * Confirm button that starts LoginActivity, cancels the dialog and finishes the WatchLiveActivity,
 * so going back from the login screen cannot return to this watch screen.
 */
package tv.taldalin.quantum.activity;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

class WatchLiveTouristLoginListener implements SweetAlertDialog.OnSweetClickListener {
    final WatchLiveActivity activity;

    WatchLiveTouristLoginListener(WatchLiveActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        sweetAlertDialog.cancel();
        activity.finish();

    }
}
