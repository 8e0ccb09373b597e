package tv.taldalin.quantum.activity;

class WatchLiveActivity$18 implements Runnable {
    final WatchLiveActivity activity;

    WatchLiveActivity$18(WatchLiveActivity activity) {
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
