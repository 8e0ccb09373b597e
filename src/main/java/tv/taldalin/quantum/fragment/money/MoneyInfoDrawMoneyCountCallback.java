/*
 * Parses the withdrawal count reply into activity.getMoneyCount and only then sends message 9,
 * whose handling reads that field, so the field must be set before the message goes. A network
 * failure or a non-2xx reply sends nothing, and the withdrawal flow stops there.
 */
package tv.taldalin.quantum.fragment.money;

import android.os.Message;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;

import java.io.IOException;

class MoneyInfoDrawMoneyCountCallback implements Callback {
    final MoneyInfoActivity activity;

    MoneyInfoDrawMoneyCountCallback(MoneyInfoActivity activity) {
        this.activity = activity;
    }

    public void onFailure(Request request, IOException paramIOException) {
    }

    public void onResponse(Response paramResponse) throws IOException {
        Gson localGson = new Gson();
        if (paramResponse.isSuccessful()) {
            activity.getMoneyCount = localGson.fromJson(paramResponse.body().charStream(), MoneyInfoDrawMoneyCount.class);
            Message localMessage = new Message();
            localMessage.what = 9;
            activity.handler.sendMessage(localMessage);
        }
    }
}
