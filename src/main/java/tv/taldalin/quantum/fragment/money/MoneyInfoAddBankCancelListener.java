/*
 * Click handler for the bank dialog's cancel button that dismisses the MyCornerDialog and starts
 * no request, unlike the confirm listener.
 */
package tv.taldalin.quantum.fragment.money;

import android.view.View;

import tv.taldalin.quantum.view.widget.MyCornerDialog;

class MoneyInfoAddBankCancelListener implements View.OnClickListener {
    final MoneyInfoActivity activity;
    final MyCornerDialog dialog;

    MoneyInfoAddBankCancelListener(MoneyInfoActivity activity, MyCornerDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
