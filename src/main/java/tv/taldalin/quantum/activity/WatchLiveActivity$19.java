package tv.taldalin.quantum.activity;

class WatchLiveActivity$19 implements Runnable {
    final WatchLiveActivity activity;

    WatchLiveActivity$19(WatchLiveActivity activity) {
        this.activity = activity;

    }

    /**
     * videoPath is read when the runnable runs, not when it is posted. A path changed in between
     * is the one loaded.
     */
    @Override
    public void run() {
        activity.videoView.setVideoPath(activity.videoPath);
    }
}
