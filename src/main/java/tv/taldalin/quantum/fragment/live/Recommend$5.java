package tv.taldalin.quantum.fragment.live;

class Recommend$5 implements Runnable {
    final Recommend recommend;

    Recommend$5(Recommend recommend) {
        this.recommend = recommend;
    }

    @Override
    public void run() {
        // Shows the spinner before the first load; messages 1, 4, 5 and 6 turn it off.
        recommend.refreshLayout.setRefreshing(true);
        Recommend$LiveThread liveThread = new Recommend$LiveThread(recommend);
        liveThread.setRefresh(true);
        new Thread(liveThread).start();
    }
}
