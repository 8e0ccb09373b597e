package tv.taldalin.quantum.fragment.money;

import android.os.Message;
import android.view.View;

import tv.taldalin.quantum.view.widget.MyCornerDialog;

class MoneyInfoActivity$1$3 implements View.OnClickListener {
    final MoneyInfoActivity$1 handler;
    final MyCornerDialog dialog;

    MoneyInfoActivity$1$3(MoneyInfoActivity$1 paramMoneyInfoActivity, MyCornerDialog paramMyCornerDialog) {
        handler = paramMoneyInfoActivity;
        dialog = paramMyCornerDialog;
    }

    public void onClick(View v) {
        if ((handler.activity.moneyEdit.getText().toString().trim() == null) || (handler.activity.moneyEdit.getText().toString().trim().equals(""))) {
            Message localMessage = new Message();
            localMessage.what = 11;
            handler.activity.handler.sendMessage(localMessage);
            return;
        }
        dialog.dismiss();
        MoneyInfoActivity$DrawMoneyThread localDrawMoneyThread = new MoneyInfoActivity$DrawMoneyThread(handler.activity);
        new Thread(localDrawMoneyThread).start();
    }
}
