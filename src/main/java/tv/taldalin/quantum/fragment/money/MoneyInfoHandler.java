/*
 * Does the UI work for results that the money screen's callbacks and listeners post, on the thread
 * the handler belongs to. Message 9 starts the card list request when the withdrawal count is 0.
 * Message 2 then builds the card selection dialog, and 4 opens the add-bank dialog instead.
 * Messages 5 and 6 follow the withdrawal submission, and 7 fills in the balance labels.
 */
package tv.taldalin.quantum.fragment.money;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.Trades;
import tv.taldalin.quantum.bean.UnionPayInfo;
import tv.taldalin.quantum.utils.LogUtils;
import tv.taldalin.quantum.view.widget.MyCornerDialog;

class MoneyInfoHandler extends Handler {
    final MoneyInfoActivity activity;

    MoneyInfoHandler(MoneyInfoActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                LogUtils.error("添加银行卡号", "failed");
                break;
            case 1:
                Toast.makeText(activity, "添加银行卡号成功", Toast.LENGTH_SHORT).show();
                break;
            case 2: {
                UnionPayInfo unionPayInfo = (UnionPayInfo) msg.obj;
                List<Trades> trades = unionPayInfo.getTrade();
                View localView = LayoutInflater.from(activity).inflate(R.layout.pop_select_bank_layout, null);
                // The check further down needs activity.cardRadios to hold at least one radio
                // after this call; MoneyInfoCardsCallback only sends message 2 when the trade list
                // is non-empty.
                activity.bindCardList(localView, trades);
                MyCornerDialog selectDialog = new MyCornerDialog(activity, 0, 0, localView, R.style.Rotate3D);
                selectDialog.show();
                activity.closeDialogButton = (TextView) localView.findViewById(R.id.cancel_button);
                activity.drawMoneyButton = (TextView) localView.findViewById(R.id.confirm_button);
                activity.addBankButton = (TextView) localView.findViewById(R.id.add_bank_button);
                activity.moneyEdit = (EditText) localView.findViewById(R.id.money_Num);
                // Captured once, as the dialog opens and before the user can type; the confirm
                // listener reads moneyEdit itself at click time.
                activity.moneyText = activity.moneyEdit.getText().toString().trim();
                activity.cardRadioGroup = (RadioGroup) localView.findViewById(R.id.bank_radio_group);
                // The listener is installed before the first radio is checked, so that check fires
                // it and copies the first trade's card fields into the activity as the default
                // choice. In the opposite order those fields would stay unset until the user
                // changed the selection.
                activity.cardRadioGroup.setOnCheckedChangeListener(new MoneyInfoCardCheckListener(this, unionPayInfo));
                activity.cardRadioGroup.check(activity.cardRadios.get(0).getId());
                activity.closeDialogButton.setOnClickListener(new MoneyInfoSelectCancelListener(this, selectDialog));
                activity.drawMoneyButton.setOnClickListener(new MoneyInfoDrawConfirmListener(this, selectDialog));
                activity.addBankButton.setOnClickListener(new MoneyInfoAddBankListener(this, selectDialog));
                break;
            }
            case 3:
                LogUtils.error("unionPayInfo", "faield");
                break;
            case 4:
                // 显示添加银行卡弹出框
                activity.showAddBankDialog();
                break;
            case 5: {
                Toast.makeText(activity, "您的提现申请已经成功提交", Toast.LENGTH_SHORT).show();
                Intent localIntent = new Intent();
                // This is the action MoneyRecordsReceiver listens for, so the records fragment's
                // onResume runs after a successful request.
                localIntent.setAction("ulook.get.money.success");
                localIntent.putExtra("author", "jdoe");
                activity.sendBroadcast(localIntent);
                break;
            }
            case 6:
                //提现申请失败
                LogUtils.error("drawMoney", "failed");
                break;
            case 7:
                // 显示用户的账号信息
                activity.todayMoney.setText("￥ " + (activity.peopleDetails.getEarnings() / 100.0F));
                activity.canGetMoney.setText("￥ " + (activity.peopleDetails.getDrawMoney() / 100.0F));
                break;
            case 9:
                // MoneyInfoDrawMoneyCountCallback stored getMoneyCount just before it sent 9. A
                // count of 0 continues to the card list, and any other count ends with the limit
                // toast.
                if (activity.getMoneyCount.getCount() == 0) {
                    // 获取银行卡列表
                    MoneyInfoCardsThread infoThread =
                            new MoneyInfoCardsThread(activity);
                    new Thread(infoThread).start();
                    break;
                }
                Toast.makeText(activity, "你今日取款次数已达到上限", Toast.LENGTH_SHORT).show();
                break;
            case 10:
                // 可提现余额不足
                Toast.makeText(activity, "可提现余额大于100才能申请提现哦", Toast.LENGTH_SHORT).show();
                break;
            case 11:
                Toast.makeText(activity, "请输入您要提现的金额", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
