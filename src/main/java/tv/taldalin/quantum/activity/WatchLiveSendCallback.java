/*
 * Completion callback for a LeanCloud IM conversation operation. It only writes a debug log line
 * holding the exception message, or null when no exception came back, and takes no other action.
 */
package tv.taldalin.quantum.activity;

import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;

import tv.taldalin.quantum.utils.LogUtils;

class WatchLiveSendCallback extends AVIMConversationCallback {
    final WatchLiveActivity activity;

    WatchLiveSendCallback(WatchLiveActivity activity) {
        this.activity = activity;

    }

    @Override
    public void done( AVIMException e) {
        LogUtils.debug("57 & 561c6b5400b07129720cfab4", "发送成功e=" + (e != null ? e.getMessage() : null));
    }
}
