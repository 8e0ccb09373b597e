/*
 * Click handler that asks the activity, reached through MoneyInfoHandler, to show its add-bank
 * dialog and then dismisses the MyCornerDialog this button belongs to.
 */
package tv.taldalin.quantum.fragment.money;

import android.view.View;

import tv.taldalin.quantum.view.widget.MyCornerDialog;

class MoneyInfoAddBankListener implements View.OnClickListener {
    final MoneyInfoHandler handler;
    final MyCornerDialog dialog;

    MoneyInfoAddBankListener(MoneyInfoHandler handler, MyCornerDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        handler.activity.showAddBankDialog();
        dialog.dismiss();
    }
}
