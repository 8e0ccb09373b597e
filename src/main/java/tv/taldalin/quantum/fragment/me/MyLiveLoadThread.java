/*
 * Runnable that sets the paging fields on MyLive and asks it to load one page of ten of the user's
 * lives. A refresh restarts at startIndex 0, with liveSort 0 if newestFirst is set and 1
 * otherwise. A next-page load uses liveSort 1 and moves startIndex forward by ten, so successive
 * loads go 0, 10, 20.
 */
package tv.taldalin.quantum.fragment.me;

import android.util.Log;

class MyLiveLoadThread implements Runnable {
    private boolean refresh;
    private boolean newestFirst;
    final MyLive outer;

    MyLiveLoadThread(MyLive live) {
        this.outer = live;
    }

    public void setNewestFirst(boolean newestFirst) {
        this.newestFirst = newestFirst;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    @Override
    public void run() {
        if (this.refresh) {
            this.outer.startIndex = 0;
            if (this.newestFirst) {
                this.outer.liveSort = 0;
            } else {
                this.outer.liveSort = 1;
            }
        } else {
            this.outer.liveSort = 1;
            // startIndex is advanced before the request is sent, whatever its outcome, so the next
            // call asks for the following ten even if this one fails.
            this.outer.startIndex = this.outer.startIndex + 10;
        }
        String url = "http://203.0.113.10/lives?userId=" + this.outer.userId + "&publisherId=" + this.outer.userId + "&count=10&liveState=3&liveSort=" + this.outer.liveSort + "&start=" + this.outer.startIndex + "&version=2";
        this.outer.loadLives(url, this.refresh, this.newestFirst);
        Log.e("log", url);

    }
}
