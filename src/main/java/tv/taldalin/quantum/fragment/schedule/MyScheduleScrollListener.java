/*
 * Records the last visible row as the list scrolls, and starts a background load of the next page
 * when scrolling stops at the end.
 */
package tv.taldalin.quantum.fragment.schedule;

import android.support.v7.widget.RecyclerView;

class MyScheduleScrollListener extends RecyclerView.OnScrollListener {
    final MySchedule fragment;

    MyScheduleScrollListener(MySchedule mySchedule) {
        fragment = mySchedule;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // the next page loads once the list comes to rest at its end
        if (newState == RecyclerView.SCROLL_STATE_IDLE && fragment.lives.size() > 5 && fragment.lastVisiblePosition == fragment.lives.size()) {
            // Reached only when lives holds more than five entries and the last visible position
            // is lives.size(), one past the last live. For example, with 10 lives, row 10 must be
            // showing.
            MyScheduleLiveThread thread = new MyScheduleLiveThread(fragment);
            thread.setRefresh(false);
            new Thread(thread).start();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.lastVisiblePosition = fragment.layoutManager.findLastVisibleItemPosition();
    }
}
