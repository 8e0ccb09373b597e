/*
 * Background task that requests the bank card list for activity.userId through
 * activity.fetchUnionPayInfo; an IOException is logged with the request URL and does not
 * propagate.
 */
package tv.taldalin.quantum.fragment.money;

import java.io.IOException;

import tv.taldalin.quantum.utils.LogUtils;

class MoneyInfoCardsThread
        implements Runnable {
    final MoneyInfoActivity activity;

    MoneyInfoCardsThread(MoneyInfoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        String str = "http://203.0.113.10/trades?userId=" + activity.userId;
        try {
            activity.fetchUnionPayInfo(str);
            return;
        } catch (IOException localIOException) {
            LogUtils.error("unionPay", str);
        }
    }
}
