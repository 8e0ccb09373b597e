/*
 * Shows the refresh spinner, then loads the first page of booked lives on a new background thread,
 * with pageOffset reset to 0.
 */
package tv.taldalin.quantum.fragment.schedule;

class MyScheduleFirstRefresh implements Runnable {
    final MySchedule fragment;

    MyScheduleFirstRefresh(MySchedule mySchedule) {
        fragment = mySchedule;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
        MyScheduleLiveThread thread = new MyScheduleLiveThread(fragment);
        thread.setRefresh(true);
        new Thread(thread).start();
    }
}
