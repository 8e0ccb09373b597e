/*
 * Adds count favor animations to favorlayout and raises likes by the same amount before showing
 * it. With likes 10 and count 3 the label reads 13, and a count of 0 changes nothing.
 */
package tv.taldalin.quantum.activity;

class WatchLiveLikesTask implements Runnable {
    final WatchLiveActivity activity;
    final int count;

    WatchLiveLikesTask(WatchLiveActivity activity, int count) {
        this.activity = activity;
        this.count = count;

    }


    @Override
    public void run() {
        for(int i = 1; i <= count; ++i) {
            activity.favorlayout.addFavor();
        }

        activity.likes = activity.likes + count;
        activity.likesView.setText(String.valueOf(activity.likes));
    }
}
