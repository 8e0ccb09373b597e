/*
 * Button handler that starts a withdrawal only when peopleDetails.getDrawMoney() divided by 100
 * reaches 100. In that case it runs MoneyInfoDrawMoneyCountThread; otherwise it sends message 10,
 * the minimum-balance toast.
 */
package tv.taldalin.quantum.fragment.money;

import android.os.Message;
import android.view.View;

import tv.taldalin.quantum.view.widget.MyCornerDialog;

class MoneyInfoGetDrawListener implements View.OnClickListener {
    final MoneyInfoActivity activity;
    final MyCornerDialog dialog;

    MoneyInfoGetDrawListener(MoneyInfoActivity activity, MyCornerDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // Example: 9999 gives 99.99 and message 10, while 10000 gives exactly 100.0 and starts the
        // count check.
        if (activity.peopleDetails.getDrawMoney() / 100.0F >= 100.0F) {
            // 显示银行卡列表
            MoneyInfoDrawMoneyCountThread countThread = new MoneyInfoDrawMoneyCountThread(activity);
            new Thread(countThread).start();
        } else {
            Message message = new Message();
            message.what = 10;
            activity.handler.sendMessage(message);
        }

        dialog.dismiss();
    }
}
