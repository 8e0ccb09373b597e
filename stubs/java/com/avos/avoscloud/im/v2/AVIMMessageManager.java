// Stand-in for the LeanCloud IM SDK's AVIMMessageManager: holds the handler that the in-process chat hands received messages to.
package com.avos.avoscloud.im.v2;

public class AVIMMessageManager {
    private static AVIMTypedMessageHandler<AVIMTypedMessage> defaultHandler;

    public static void registerDefaultMessageHandler(AVIMTypedMessageHandler<AVIMTypedMessage> handler) {
        defaultHandler = handler;
    }

    static void deliver(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
        if (defaultHandler != null) {
            defaultHandler.onMessage(message, conversation, client);
        }
    }
}
