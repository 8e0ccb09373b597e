/*
 * Starts a full reload each time the list is pulled down. A new thread requests the first page
 * from offset 0.
 */
package tv.taldalin.quantum.fragment.live;

import android.support.v4.widget.SwipeRefreshLayout;

class RecommendRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final Recommend recommend;

    RecommendRefreshListener(Recommend recommend) {
        this.recommend = recommend;
    }

    @Override
    public void onRefresh() {
        RecommendLiveThread liveThread = new RecommendLiveThread(recommend);
        liveThread.setRefresh(true);
        new Thread(liveThread).start();
    }
}
