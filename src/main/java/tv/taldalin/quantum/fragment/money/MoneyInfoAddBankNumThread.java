/*
 * Runnable that uploads the bank card through MoneyInfoActivity.postBankCard off the UI thread. An
 * IOException is only logged with the endpoint, and this class sends the activity no message for
 * it.
 */
package tv.taldalin.quantum.fragment.money;

import java.io.IOException;

import tv.taldalin.quantum.utils.LogUtils;

class MoneyInfoAddBankNumThread implements Runnable {
    final MoneyInfoActivity activity;

    MoneyInfoAddBankNumThread(MoneyInfoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            activity.postBankCard("http://203.0.113.10/trade");
            return;
        } catch (IOException localIOException) {
            LogUtils.error("添加银行卡号", "http://203.0.113.10/trade");
        }
    }
}
