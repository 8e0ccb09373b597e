/*
 * Started on a new thread by Common.onResume, it builds the lives query from the fragment's userId
 * and categoryId with fixed version 2, liveState 1, liveSort 3 and count 30. It then hands the
 * query to requestLives, which only enqueues it.
 */
package tv.taldalin.quantum.fragment.live;

import android.util.Log;

import java.io.IOException;

class CommonLiveThread implements Runnable {
    final Common owner;

    CommonLiveThread(Common owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String url = "http://203.0.113.10/lives?userId=" + this.owner.userId + "&version=" + 2 + "&categoryId=" + this.owner.categoryId + "&liveState=" + 1 + "&liveSort=" + 3 + "&count=" + 30;
        try {
            this.owner.requestLives(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("Attention", "查询直播列表请求" + "lives?userId=" + this.owner.userId + "&version=" + 2 + "&categoryId=" + 0 + "&liveSort=" + 0);
    }
}
