/*
 * Builds the unfollow URL as follow/{userId}/{toUserId} with the access token as a query
 * parameter, all read from the activity, and passes it to the activity's unfollow. An IOException
 * is printed, and the log line still runs.
 */
package tv.taldalin.quantum.activity;

import android.util.Log;

import java.io.IOException;

class RecommendUserUnfollowThread implements Runnable {
    final RecommendUserActivity activity;

    RecommendUserUnfollowThread(RecommendUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String url = String.format("http://203.0.113.1/follow/%s/%s", activity.userId, activity.toUserId) + "?accessToken=" + activity.accessToken;
        try {
            if (false) {
                throw (IOException) null;
            }
            activity.unfollow(url);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("log", "\u53D1\u51FA\u53D6\u6D88\u8BF7\u6C42");
    }
}
