/*
 * Runnable that requests the details of GetRewards.otherUserId for the signed-in user through the
 * fragment's requestUserInfo.
 */
package tv.taldalin.quantum.fragment.money;

import android.util.Log;

public class GetRewardsUserInfoThread implements Runnable {
    final GetRewards fragment;

    public GetRewardsUserInfoThread(GetRewards fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Integer.parseInt throws if the fragment's userId is null or not a decimal number.
        String url = "http://203.0.113.10/user" + "?userId=" + Integer.parseInt(fragment.userId) + "&id=" + fragment.otherUserId;

        fragment.requestUserInfo(url);

        Log.e("log", "发出取消请求");
    }
}
