/*
 * Click handler for the confirm button that dismisses the MyCornerDialog first, then starts
 * MoneyInfoAddBankNumThread on a new thread, so the network call runs off the UI thread.
 */
package tv.taldalin.quantum.fragment.money;

import android.view.View;

import tv.taldalin.quantum.view.widget.MyCornerDialog;

class MoneyInfoAddBankConfirmListener implements View.OnClickListener {
    final MoneyInfoActivity activity;
    final MyCornerDialog dialog;

    MoneyInfoAddBankConfirmListener(MoneyInfoActivity activity, MyCornerDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        new Thread(new MoneyInfoAddBankNumThread(activity)).start();
    }
}
