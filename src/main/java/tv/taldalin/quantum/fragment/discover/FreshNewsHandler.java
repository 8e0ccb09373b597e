/*
 * Handler owned by FreshNews that passes each message straight to the base Handler.handleMessage
 * after its switch.
 */
package tv.taldalin.quantum.fragment.discover;

import android.os.Handler;
import android.os.Message;

class FreshNewsHandler extends Handler {
    final FreshNews news;

    FreshNewsHandler(FreshNews news) {
        this.news = news;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            default:
                break;
        }
        super.handleMessage(msg);
    }
}
