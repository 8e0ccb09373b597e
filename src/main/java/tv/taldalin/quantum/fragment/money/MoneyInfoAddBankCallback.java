/*
 * Reports the add-bank-card reply to MoneyInfoActivity's handler. A 201 reply posts code 1 with
 * the parsed TradeId in obj. A network failure or any other 2xx status posts code 0. A non-2xx
 * reply posts nothing, so the activity gets no message for it.
 */
package tv.taldalin.quantum.fragment.money;

import android.os.Message;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;

import java.io.IOException;

import tv.taldalin.quantum.bean.TradeId;

class MoneyInfoAddBankCallback implements Callback {
    final MoneyInfoActivity activity;

    MoneyInfoAddBankCallback(MoneyInfoActivity activity) {
        this.activity = activity;
    }

    public void onFailure(Request request, IOException paramIOException) {
        Message localMessage = new Message();
        localMessage.what = 0;
        activity.handler.sendMessage(localMessage);
    }

    public void onResponse(Response paramResponse) throws IOException {
        Gson localGson = new Gson();
        if (paramResponse.isSuccessful()) {
            // The body is parsed before the status is checked, so a 2xx reply whose body is not
            // valid JSON throws here before any message is posted.
            TradeId localTradeId = (TradeId) localGson.fromJson(paramResponse.body().charStream(), TradeId.class);
            if (paramResponse.code() == 201) {
                Message localMessage = new Message();
                localMessage.what = 1;
                localMessage.obj = localTradeId;
                activity.handler.sendMessage(localMessage);
                return;
            }
            Message localMessage = new Message();
            localMessage.what = 0;
            activity.handler.sendMessage(localMessage);
        }
    }
}
