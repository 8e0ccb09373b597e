/*
 * Builds the users URL from the activity's userId and runs the activity's loadUsers with it on
 * whichever thread runs this Runnable. An IOException from it is printed, and the log line still
 * follows.
 */
package tv.taldalin.quantum.activity;

import android.util.Log;

import java.io.IOException;

class RecommendUserLoadThread implements Runnable {
    final RecommendUserActivity activity;

    RecommendUserLoadThread(RecommendUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String url = "http://203.0.113.1/users" + "?userId=" + activity.userId;
        try {
            if (false) {
                throw (IOException) null;
            }
            activity.loadUsers(url);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("log", "\u53D1\u51FA\u8BF7\u6C42");
    }
}
