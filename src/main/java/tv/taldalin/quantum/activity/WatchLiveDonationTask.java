/*
 * Runnable that shows an integer amount on LyDuration as value divided by 100, so 250 displays as
 * "2.5" and 100 as "1.0".
 */
package tv.taldalin.quantum.activity;

class WatchLiveDonationTask implements Runnable {
    final WatchLiveActivity activity;
    final int value;

    WatchLiveDonationTask(WatchLiveActivity activity, int value) {
        this.activity = activity;
        this.value = value;

    }


    @Override
    public void run() {
        activity.LyDuration.setDuration(String.valueOf((float)value / 100.0F));
    }
}
