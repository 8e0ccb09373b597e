/*
 * Handler tied to the guide screen; its handleMessage does nothing with any message it receives.
 */
package tv.taldalin.quantum.activity;

import android.os.Handler;
import android.os.Message;

class GuideHandler extends Handler {
    final GuideActivity activity;

    GuideHandler(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
