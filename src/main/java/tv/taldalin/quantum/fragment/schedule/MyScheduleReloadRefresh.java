/*
 * Does the same as the first refresh: it shows the spinner and starts a background load of page
 * one, reaching the fragment through the receiver that posted it.
 */
package tv.taldalin.quantum.fragment.schedule;

class MyScheduleReloadRefresh implements Runnable {
    final MyScheduleReloadReceiver receiver;

    MyScheduleReloadRefresh(MyScheduleReloadReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.fragment.refreshLayout.setRefreshing(true);
        MyScheduleLiveThread thread = new MyScheduleLiveThread(receiver.fragment);
        thread.setRefresh(true);
        new Thread(thread).start();
    }
}
