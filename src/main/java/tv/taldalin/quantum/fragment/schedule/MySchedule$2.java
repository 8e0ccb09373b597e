package tv.taldalin.quantum.fragment.schedule;

class MySchedule$2 implements Runnable {
    final MySchedule fragment;

    MySchedule$2(MySchedule mySchedule) {
        fragment = mySchedule;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
        MySchedule$LiveThread thread = new MySchedule$LiveThread(fragment);
        thread.setRefresh(true);
        new Thread(thread).start();
    }
}
