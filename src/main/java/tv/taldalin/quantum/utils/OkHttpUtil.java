package tv.taldalin.quantum.utils;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.OkHttpClient;
import com.avos.avoscloud.okhttp.Request;

/**
 * One HTTP client for the whole app. Callbacks run on the client's worker threads.
 */
public class OkHttpUtil {

    private static final OkHttpClient client = new OkHttpClient();

    public static void enqueue(Request request, Callback callback) {
        client.newCall(request).enqueue(callback);
    }
}
