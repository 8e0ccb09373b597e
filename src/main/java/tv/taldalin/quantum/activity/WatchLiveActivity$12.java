package tv.taldalin.quantum.activity;

class WatchLiveActivity$12 implements Runnable {
    final WatchLiveActivity activity;
    final int value;

    WatchLiveActivity$12(WatchLiveActivity activity, int value) {
        this.activity = activity;
        this.value = value;

    }


    @Override
    public void run() {
        // The value is in hundredths. For example, 250 becomes 250 / 100.0F = 2.5 and is shown as
        // "2.5".
        activity.LyDuration.setDuration(String.valueOf((float)value / 100.0F));
    }
}
