/*
 * Runnable that requests the signed-in user's own details, passing the fragment's user id as both
 * userId and id.
 */
package tv.taldalin.quantum.fragment.me;

import android.util.Log;

public class FragmentMeUserInfoThread implements Runnable
{
    final FragmentMe fragment;

    public FragmentMeUserInfoThread(final FragmentMe fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Integer.parseInt throws NumberFormatException on this worker thread if userId is null or
        // not a decimal number.
        final String url = "http://203.0.113.10/user?userId=" + Integer.parseInt(this.fragment.userId) + "&id=" + Integer.parseInt(this.fragment.userId);
        this.fragment.sendGetRequest(url);
        Log.e("log", "发出取消请求");
    }
}
