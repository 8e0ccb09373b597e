package tv.taldalin.quantum.fragment.live;

import android.util.Log;

import java.io.IOException;

/**
 * Runs on the looper that onRefresh posted to, one second later. requestLives only enqueues, so
 * the spinner stops before the response arrives.
 */
class CommonReload implements Runnable {
    final CommonRefreshListener owner;

    CommonReload(CommonRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Same query as CommonLiveThread. For example, userId 42 and categoryId 7 give
        // "lives?userId=42&version=2&categoryId=7&liveState=1&liveSort=3&count=30".
        String url = "http://203.0.113.10/lives?userId=" + this.owner.owner.userId + "&version=" + 2 + "&categoryId=" + this.owner.owner.categoryId + "&liveState=" + 1 + "&liveSort=" + 3 + "&count=" + 30;
        Log.e("log", url);
        try {
            this.owner.owner.requestLives(url);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // refreshLayout is null once onDestroyView has run within that second.
        if (this.owner.owner.refreshLayout != null) {
            this.owner.owner.refreshLayout.setRefreshing(false);
        }
    }
}
