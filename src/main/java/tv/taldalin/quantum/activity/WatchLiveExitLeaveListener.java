/*
 * Leave button of the exit MyCornerDialog: it dismisses the dialog, finishes WatchLiveActivity and
 * clears activity.exitDialog so the dismissed dialog is no longer referenced.
 */
package tv.taldalin.quantum.activity;

import android.view.View;

import tv.taldalin.quantum.view.widget.MyCornerDialog;

class WatchLiveExitLeaveListener implements View.OnClickListener {
    final MyCornerDialog dialog;
    final WatchLiveActivity activity;

    WatchLiveExitLeaveListener(WatchLiveActivity activity, MyCornerDialog dialog) {
        this.activity = activity;
        this.dialog=dialog;

    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
        activity.exitDialog = null;
    }
}
