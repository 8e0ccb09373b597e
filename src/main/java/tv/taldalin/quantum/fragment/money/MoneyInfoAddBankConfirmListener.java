package tv.taldalin.quantum.fragment.money;

import android.view.View;

import tv.taldalin.quantum.view.widget.MyCornerDialog;

class MoneyInfoAddBankConfirmListener implements View.OnClickListener {
    final MoneyInfoActivity activity;
    final MyCornerDialog dialog;

    MoneyInfoAddBankConfirmListener(MoneyInfoActivity paramMoneyInfoActivity, MyCornerDialog paramMyCornerDialog) {
        activity = paramMoneyInfoActivity;
        dialog = paramMyCornerDialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        new Thread(new MoneyInfoAddBankNumThread(activity)).start();
    }
}
