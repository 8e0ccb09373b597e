/*
 * Handles the bank card list reply and reports the outcome to activity.handler as a message. On a
 * 2xx reply the body is first parsed into activity.unionPayInfo. A 200 with at least one trade
 * then sends message 2 carrying that object, and a 200 with no trades sends 4. Any other 2xx code
 * sends 3, as does a network failure.
 */
package tv.taldalin.quantum.fragment.money;

import android.os.Message;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;

import java.io.IOException;

import tv.taldalin.quantum.bean.UnionPayInfo;

class MoneyInfoCardsCallback implements Callback {
    final MoneyInfoActivity activity;

    MoneyInfoCardsCallback(MoneyInfoActivity activity) {
        this.activity = activity;
    }

    public void onFailure(Request request, IOException paramIOException) {
        Message localMessage = new Message();
        localMessage.what = 3;
        activity.handler.sendMessage(localMessage);
    }

    public void onResponse(Response paramResponse) throws IOException {
        Gson localGson = new Gson();
        // A non-2xx reply sends no message, so neither dialog opens.
        if (paramResponse.isSuccessful()) {
            activity.unionPayInfo = (UnionPayInfo) localGson.fromJson(paramResponse.body().charStream(), new MoneyInfoCardsType(this).getType());
            if (paramResponse.code() == 200) {
                // Example: two trades lead to message 2 and the card selection dialog; an empty
                // list leads to 4 and the add-bank dialog.
                if (activity.unionPayInfo.getTrade().size() > 0) {
                    Message localMessage1 = new Message();
                    localMessage1.what = 2;
                    localMessage1.obj = activity.unionPayInfo;
                    activity.handler.sendMessage(localMessage1);
                    return;
                }
                Message localMessage2 = new Message();
                localMessage2.what = 4;
                activity.handler.sendMessage(localMessage2);
                return;
            }
            Message localMessage3 = new Message();
            localMessage3.what = 3;
            activity.handler.sendMessage(localMessage3);
        }
    }
}
