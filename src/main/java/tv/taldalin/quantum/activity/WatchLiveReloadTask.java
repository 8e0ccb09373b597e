/*
 * Runnable that passes activity.videoPath to videoView.setVideoPath when run, for posting on a
 * handler.
 */
package tv.taldalin.quantum.activity;

class WatchLiveReloadTask implements Runnable {
    final WatchLiveActivity activity;

    WatchLiveReloadTask(WatchLiveActivity activity) {
        this.activity = activity;

    }

    @Override
    public void run() {
        activity.videoView.setVideoPath(activity.videoPath);
    }
}
