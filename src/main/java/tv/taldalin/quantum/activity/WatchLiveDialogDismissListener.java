/*
 * View click listener that closes the one MyCornerDialog it was given. The WatchLiveActivity it
 * also takes is kept in a field, and onClick does not use it.
 */
package tv.taldalin.quantum.activity;

import android.view.View;

import tv.taldalin.quantum.view.widget.MyCornerDialog;

class WatchLiveDialogDismissListener implements View.OnClickListener {
    final MyCornerDialog dialog;
    final WatchLiveActivity activity;

    WatchLiveDialogDismissListener(WatchLiveActivity activity,MyCornerDialog dialog) {
        this.activity = activity;
        this.dialog=dialog;

    }

    /**
     * Dismiss-only handler. The activity stays open and exitDialog is untouched.
     */
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
