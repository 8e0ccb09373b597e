/*
 * Builds the URL for one page of ten booked lives and hands it to MySchedule.requestLives. The
 * shared pageOffset moves first: a refresh resets it to 0, and a next-page load advances it.
 */
package tv.taldalin.quantum.fragment.schedule;

import android.util.Log;

class MyScheduleLiveThread implements Runnable {
    private boolean refresh;
    final MySchedule fragment;

    MyScheduleLiveThread(MySchedule mySchedule) {
        this.fragment = mySchedule;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    @Override
    public void run() {
        if (this.refresh) {
            this.fragment.pageOffset = 0;
        } else {
            // Steps of 10 match count=10, so offset 0 becomes 10 for the second page.
            this.fragment.pageOffset += 10;
        }
        String url = "http://203.0.113.10/lives?userId=" + this.fragment.userId + "&version=2&liveState=0&liveSort=0&count=10&start=" + this.fragment.pageOffset;
        this.fragment.requestLives(url, this.refresh);

        Log.e("Attention", "lives?userId=" + this.fragment.userId + "&version=2&liveState=0&liveSort=0");
    }
}
