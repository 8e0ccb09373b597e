/*
 * Runnable that builds an unsubscribe URL from the fragment's access token and user id plus the
 * live id set on it, then passes it to the fragment's sendDeleteRequest.
 */
package tv.taldalin.quantum.fragment.me;

import android.util.Log;

class FragmentMeUnsubscribeThread implements Runnable
{
    final FragmentMe fragment;

    private String liveId;
    private int state;

    FragmentMeUnsubscribeThread(final FragmentMe fragment) {
        this.fragment = fragment;
    }

    public void setState(final int state) {
        this.state = state;
    }

    public void setLiveId(final String liveId) {
        this.liveId = liveId;
    }

    @Override
    public void run() {
        // setLiveId must be called before the thread starts, because a null liveId is concatenated
        // as the literal text null.
        final String url = "http://203.0.113.10/liveSubscribe?accessToken=" + this.fragment.accessToken + "&userId=" + this.fragment.userId + "&liveId=" + this.liveId;
        Log.e("sub", "取消订阅请求");
        this.fragment.sendDeleteRequest(url);
    }
}
