package tv.taldalin.quantum.fragment.schedule;

class MySchedule$4$1 implements Runnable {
    final MySchedule$4 receiver;

    MySchedule$4$1(MySchedule$4 mySchedule$4) {
        receiver = mySchedule$4;
    }

    @Override
    public void run() {
        receiver.fragment.refreshLayout.setRefreshing(true);
        MySchedule$LiveThread thread = new MySchedule$LiveThread(receiver.fragment);
        thread.setRefresh(true);
        new Thread(thread).start();
    }
}
