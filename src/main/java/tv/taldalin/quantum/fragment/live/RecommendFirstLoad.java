package tv.taldalin.quantum.fragment.live;

class RecommendFirstLoad implements Runnable {
    final Recommend recommend;

    RecommendFirstLoad(Recommend recommend) {
        this.recommend = recommend;
    }

    @Override
    public void run() {
        // Shows the spinner before the first load; messages 1, 4, 5 and 6 turn it off.
        recommend.refreshLayout.setRefreshing(true);
        RecommendLiveThread liveThread = new RecommendLiveThread(recommend);
        liveThread.setRefresh(true);
        new Thread(liveThread).start();
    }
}
