/*
 * Background task that submits the withdrawal through activity.postDrawMoney; the dialog's confirm
 * button starts it, and an IOException is only printed.
 */
package tv.taldalin.quantum.fragment.money;

import java.io.IOException;

class MoneyInfoDrawMoneyThread
        implements Runnable {
    final MoneyInfoActivity activity;

    MoneyInfoDrawMoneyThread(MoneyInfoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            activity.postDrawMoney("http://203.0.113.10/draw");
            return;
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
    }
}
