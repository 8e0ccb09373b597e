package tv.taldalin.quantum.fragment.live;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * This is the listener set on refreshLayout; every pull starts a full reload from offset 0 on a
 * new thread.
 */
class Recommend$3 implements SwipeRefreshLayout.OnRefreshListener {
    final Recommend recommend;

    Recommend$3(Recommend recommend) {
        this.recommend = recommend;
    }

    @Override
    public void onRefresh() {
        Recommend$LiveThread liveThread = new Recommend$LiveThread(recommend);
        liveThread.setRefresh(true);
        new Thread(liveThread).start();
    }
}
