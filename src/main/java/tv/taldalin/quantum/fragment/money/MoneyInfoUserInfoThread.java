/*
 * Background task that loads the user's own details through activity.fetchUserInfo, passing
 * activity.userId as both the userId and id query values; an IOException is only printed.
 */
package tv.taldalin.quantum.fragment.money;

import java.io.IOException;

class MoneyInfoUserInfoThread
        implements Runnable {
    final MoneyInfoActivity activity;

    MoneyInfoUserInfoThread(MoneyInfoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        String str = "http://203.0.113.10/user?userId=" + activity.userId + "&id=" + activity.userId;
        try {
            activity.fetchUserInfo(str);
            return;
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
    }
}
