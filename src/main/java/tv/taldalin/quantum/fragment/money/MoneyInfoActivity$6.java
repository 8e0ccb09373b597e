package tv.taldalin.quantum.fragment.money;

import android.os.Message;
import android.view.View;

import tv.taldalin.quantum.view.widget.MyCornerDialog;

class MoneyInfoActivity$6 implements View.OnClickListener {
    final MoneyInfoActivity activity;
    final MyCornerDialog dialog;

    MoneyInfoActivity$6(MoneyInfoActivity paramMoneyInfoActivity, MyCornerDialog paramMyCornerDialog) {
        activity = paramMoneyInfoActivity;
        dialog = paramMyCornerDialog;
    }

    public void onClick(View v) {
        if (activity.peopleDetails.getDrawMoney() / 100.0F >= 100.0F) {
            // 显示银行卡列表
            MoneyInfoActivity$DrawMoneyCountThread countThread = new MoneyInfoActivity$DrawMoneyCountThread(activity);
            new Thread(countThread).start();
        } else {
            Message message = new Message();
            message.what = 10;
            activity.handler.sendMessage(message);
        }

        dialog.dismiss();
    }
}
