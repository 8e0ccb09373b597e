/*
 * On a swipe it waits one second through a Handler on the calling thread, then runs CommonReload,
 * which queries again and stops the spinner.
 */
package tv.taldalin.quantum.fragment.live;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class CommonRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final Common owner;

    CommonRefreshListener(Common owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new CommonReload(this), 1000);
    }
}
