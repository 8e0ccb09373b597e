package tv.taldalin.quantum.fragment.live;

import android.support.v7.widget.RecyclerView;

class RecommendScrollListener extends RecyclerView.OnScrollListener {
    final Recommend recommend;

    RecommendScrollListener(Recommend recommend) {
        this.recommend = recommend;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Needs more than five rows, lastVisiblePosition equal to lives.size() and no next-page
        // load on its way. It runs on every scroll state change, so loadingMore keeps the later
        // changes of one scroll from starting another thread.
        if (recommend.lives.size() > 5 && recommend.lastVisiblePosition == recommend.lives.size() && !recommend.loadingMore) {
            recommend.loadingMore = true;
            RecommendLiveThread liveThread = new RecommendLiveThread(recommend);
            liveThread.setRefresh(false);
            new Thread(liveThread).start();//加载下一页
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Updated on every scroll and read by onScrollStateChanged above.
        recommend.lastVisiblePosition = recommend.layoutManager.findLastVisibleItemPosition();
    }
}
