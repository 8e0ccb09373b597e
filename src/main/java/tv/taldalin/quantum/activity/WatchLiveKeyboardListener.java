/*
 * Runs on each global layout pass of rl_root. When the keyboard state flips, it posts a
 * WatchLiveFooterTask through the activity's handler 500 ms later, with show false when the
 * keyboard appears and true when it goes away. keyboardState keeps the last state (1 up, 0 down),
 * so the second branch runs only once after the keyboard was up.
 */
package tv.taldalin.quantum.activity;

import android.view.ViewTreeObserver;

import tv.taldalin.quantum.utils.LogUtils;

class WatchLiveKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final WatchLiveActivity activity;

    WatchLiveKeyboardListener(WatchLiveActivity activity) {
        this.activity = activity;

    }


    @Override
    public void onGlobalLayout() {

        // A height difference above 100px means the soft keyboard is showing.
        int heightDifference = activity.rl_root.getRootView().getHeight() - activity.rl_root.getHeight();
        WatchLiveFooterTask show;
        // For example, a 1920px root with rl_root at 1100px gives 820, so the keyboard counts as
        // up.
        if(heightDifference > 100) {
            show = new WatchLiveFooterTask(activity);
            show.setShow(false);
            activity.handler.removeCallbacks(show);
            activity.handler.postDelayed(show, 500L);
            activity.keyboardState = 1;
            LogUtils.debug("height", "大于100=" + heightDifference);
        } else if( activity.keyboardState != 0) {
            show = new WatchLiveFooterTask(activity);
            show.setShow(true);
            activity.handler.removeCallbacks(show);
            activity.handler.postDelayed(show, 500L);
            LogUtils.debug("height", "小鱼100=" + heightDifference);
            activity.keyboardState = 0;
        }
    }
}
