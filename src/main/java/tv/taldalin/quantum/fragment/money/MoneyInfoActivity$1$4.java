package tv.taldalin.quantum.fragment.money;

import android.view.View;

import tv.taldalin.quantum.view.widget.MyCornerDialog;

class MoneyInfoActivity$1$4 implements View.OnClickListener {
    final MoneyInfoActivity$1 handler;
    final MyCornerDialog dialog;

    MoneyInfoActivity$1$4(MoneyInfoActivity$1 paramMoneyInfoActivity, MyCornerDialog paramMyCornerDialog) {
        handler = paramMoneyInfoActivity;
        dialog = paramMyCornerDialog;
    }

    public void onClick(View v) {
        handler.activity.showAddBankDialog();
        dialog.dismiss();
    }
}
