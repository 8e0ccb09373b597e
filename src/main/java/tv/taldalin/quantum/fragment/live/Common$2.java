package tv.taldalin.quantum.fragment.live;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class Common$2 implements SwipeRefreshLayout.OnRefreshListener {
    final Common owner;

    Common$2(Common this$0) {
        this.owner = this$0;
    }

    @Override
    public void onRefresh() {
        // The new Handler binds to the calling thread's looper, so the reload runs on that thread
        // 1000 ms later.
        new Handler().postDelayed(new Common$2$1(this), 1000);
    }
}
