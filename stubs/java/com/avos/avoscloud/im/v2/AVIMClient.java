// Stand-in for the LeanCloud IM SDK's AVIMClient: an in-process chat client, one per client id.
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

import java.util.HashMap;
import java.util.Map;

public class AVIMClient {
    private static final Map<String, AVIMClient> clients = new HashMap<>();
    final String clientId;

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static synchronized AVIMClient getInstance(String clientId) {
        AVIMClient client = clients.get(clientId);
        if (client == null) {
            client = new AVIMClient(clientId);
            clients.put(clientId, client);
        }
        return client;
    }

    /** Runs a callback or a delivery on the Android main thread. */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void open(final AVIMClientCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.done(AVIMClient.this, null);
            }
        });
    }

    public AVIMConversation getConversation(String conversationId) {
        return new AVIMConversation(this, conversationId);
    }

    public AVIMConversationQuery getQuery() {
        return new AVIMConversationQuery(this);
    }
}
