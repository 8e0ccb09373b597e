// Stand-in for the LeanCloud IM SDK's AVIMConversationQuery: finds an in-process conversation by its "objectId".
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVIMConversationQuery {
    private final AVIMClient client;
    private final Map<String, Object> conditions = new HashMap<>();

    AVIMConversationQuery(AVIMClient client) {
        this.client = client;
    }

    public AVIMConversationQuery whereEqualTo(String key, Object value) {
        conditions.put(key, value);
        return this;
    }

    public void findInBackground(final AVIMConversationQueryCallback callback) {
        final List<AVIMConversation> found = new ArrayList<>();
        // Only "objectId" is matched and other conditions are ignored; the conversation is
        // returned without any server lookup, whether or not it exists.
        Object id = conditions.get("objectId");
        if (id != null) {
            found.add(client.getConversation(id.toString()));
        }
        AVIMClient.post(new Runnable() {
            @Override
            public void run() {
                callback.done(found, null);
            }
        });
    }
}
