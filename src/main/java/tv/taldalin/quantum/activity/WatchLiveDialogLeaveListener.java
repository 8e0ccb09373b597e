/*
 * Button listener for a MyCornerDialog that dismisses that dialog and then finishes the
 * WatchLiveActivity; both objects are fixed when the listener is built.
 */
package tv.taldalin.quantum.activity;

import android.view.View;

import tv.taldalin.quantum.view.widget.MyCornerDialog;

class WatchLiveDialogLeaveListener implements View.OnClickListener {
    final MyCornerDialog dialog;
    final WatchLiveActivity activity;

    WatchLiveDialogLeaveListener(WatchLiveActivity activity, MyCornerDialog dialog) {
        this.activity = activity;
        this.dialog=dialog;


    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
