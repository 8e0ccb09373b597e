package tv.taldalin.quantum.fragment.money;

import android.view.View;

import tv.taldalin.quantum.view.widget.MyCornerDialog;

class MoneyInfoActivity$4 implements View.OnClickListener {
    final MoneyInfoActivity activity;
    final MyCornerDialog dialog;

    MoneyInfoActivity$4(MoneyInfoActivity paramMoneyInfoActivity, MyCornerDialog paramMyCornerDialog) {
        activity = paramMoneyInfoActivity;
        dialog = paramMyCornerDialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
