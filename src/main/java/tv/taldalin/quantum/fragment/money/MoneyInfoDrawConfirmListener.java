/*
 * Confirm button of the withdrawal card dialog. With an empty trimmed amount it sends message 11,
 * which asks for an amount, and leaves the dialog open; otherwise it dismisses the dialog and
 * starts MoneyInfoDrawMoneyThread to submit the withdrawal.
 */
package tv.taldalin.quantum.fragment.money;

import android.os.Message;
import android.view.View;

import tv.taldalin.quantum.view.widget.MyCornerDialog;

class MoneyInfoDrawConfirmListener implements View.OnClickListener {
    final MoneyInfoHandler handler;
    final MyCornerDialog dialog;

    MoneyInfoDrawConfirmListener(MoneyInfoHandler handler, MyCornerDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if ((handler.activity.moneyEdit.getText().toString().trim() == null) || (handler.activity.moneyEdit.getText().toString().trim().equals(""))) {
            Message localMessage = new Message();
            localMessage.what = 11;
            handler.activity.handler.sendMessage(localMessage);
            return;
        }
        dialog.dismiss();
        new Thread(new MoneyInfoDrawMoneyThread(handler.activity)).start();
    }
}
