/*
 * Stay button of the exit MyCornerDialog: it only dismisses the dialog, leaving the activity
 * running and, unlike the leave button, not clearing exitDialog.
 */
package tv.taldalin.quantum.activity;

import android.view.View;

import tv.taldalin.quantum.view.widget.MyCornerDialog;

class WatchLiveExitStayListener implements View.OnClickListener {
    final MyCornerDialog dialog;
    final WatchLiveActivity activity;

    WatchLiveExitStayListener(WatchLiveActivity activity, MyCornerDialog dialog) {
        this.activity = activity;
        this.dialog=dialog;

    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
