/*
 * Asks the activity to POST a follow to /follow on the calling thread, then writes a log line. An
 * IOException from postFollow is only printed.
 */
package tv.taldalin.quantum.activity;

import android.util.Log;

import java.io.IOException;

class RecommendUserFollowThread implements Runnable {
    final RecommendUserActivity activity;

    RecommendUserFollowThread(RecommendUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (false) {
                throw (IOException) null;
            }
            activity.postFollow("http://203.0.113.1/follow");
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        // Logged whether or not postFollow threw.
        Log.e("log", "\u53D1\u51FA\u8BF7\u6C42");
    }
}
