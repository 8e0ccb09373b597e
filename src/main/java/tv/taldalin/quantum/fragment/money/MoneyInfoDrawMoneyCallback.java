/*
 * Maps the withdrawal submission reply to activity.handler messages. Only status 201 gives 5: a
 * success toast plus the broadcast that MoneyRecordsReceiver reacts to. A network failure or any
 * other 2xx code gives 6, which is only logged, and a non-2xx reply sends nothing.
 */
package tv.taldalin.quantum.fragment.money;

import android.os.Message;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;

import java.io.IOException;

class MoneyInfoDrawMoneyCallback implements Callback {
    final MoneyInfoActivity activity;

    MoneyInfoDrawMoneyCallback(MoneyInfoActivity activity) {
        this.activity = activity;
    }

    public void onFailure(Request request, IOException paramIOException) {
        Message localMessage = new Message();
        localMessage.what = 6;
        activity.handler.sendMessage(localMessage);
    }

    public void onResponse(Response paramResponse) {
        if (paramResponse.isSuccessful()) {
            // Example: a 200 reply counts as successful but is not 201, so it becomes message 6.
            if (paramResponse.code() == 201) {
                Message localMessage1 = new Message();
                localMessage1.what = 5;
                activity.handler.sendMessage(localMessage1);
                return;
            }
            Message localMessage2 = new Message();
            localMessage2.what = 6;
            activity.handler.sendMessage(localMessage2);
        }
    }
}
