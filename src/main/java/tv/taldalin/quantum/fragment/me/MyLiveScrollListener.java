package tv.taldalin.quantum.fragment.me;

import android.support.v7.widget.RecyclerView;

class MyLiveScrollListener extends RecyclerView.OnScrollListener {
    final MyLive outer;

    MyLiveScrollListener(MyLive live) {
        this.outer = live;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // past the last item (the list has one extra row) when the list comes to rest, so once a
        // gesture: load the next page
        if(newState == RecyclerView.SCROLL_STATE_IDLE && this.outer.lives.size() > 5 && this.outer.lastVisiblePosition == this.outer.lives.size() + 1) {
            MyLiveLoadThread thread = new MyLiveLoadThread(this.outer);
            thread.setRefresh(false);
            new Thread(thread).start();
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.outer.lastVisiblePosition = this.outer.layoutManager.findLastVisibleItemPosition();
    }
}
