// Stand-in for the LeanCloud IM SDK's AVIMConversation: an in-process chat room; a sent message reaches the other joined clients.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AVIMConversation {
    /** Member client ids of each room, by conversation id; a room is created on its first lookup. */
    private static final Map<String, Set<String>> rooms = new HashMap<>();

    private final AVIMClient client;
    private final String conversationId;

    AVIMConversation(AVIMClient client, String conversationId) {
        this.client = client;
        this.conversationId = conversationId;
        members(conversationId);
    }

    private static synchronized Set<String> members(String conversationId) {
        Set<String> members = rooms.get(conversationId);
        if (members == null) {
            members = new LinkedHashSet<>();
            rooms.put(conversationId, members);
        }
        return members;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void fetchInfoInBackground(AVIMConversationCallback callback) {
        // Fetches nothing and always reports success (a null error) on the main thread, whereas
        // the SDK loads the conversation's data from the server.
        done(callback);
    }

    public void join(AVIMConversationCallback callback) {
        synchronized (AVIMConversation.class) {
            members(conversationId).add(client.clientId);
        }
        done(callback);
    }

    public void sendMessage(final AVIMTypedMessage message, AVIMConversationCallback callback) {
        List<String> receivers;
        synchronized (AVIMConversation.class) {
            receivers = new ArrayList<>(members(conversationId));
        }
        receivers.remove(client.clientId);
        // Each other member receives the message in process, through the registered default
        // handler on the main thread, rather than over the LeanCloud network.
        for (String receiverId : receivers) {
            final AVIMClient receiver = AVIMClient.getInstance(receiverId);
            AVIMClient.post(new Runnable() {
                @Override
                public void run() {
                    AVIMMessageManager.deliver(message, new AVIMConversation(receiver, conversationId), receiver);
                }
            });
        }
        done(callback);
    }

    private static void done(final AVIMConversationCallback callback) {
        AVIMClient.post(new Runnable() {
            @Override
            public void run() {
                callback.done(null);
            }
        });
    }
}
