// Stand-in for the LeanCloud IM SDK's AVIMTypedMessageHandler: receives the messages of the in-process chat on the main thread.
package com.avos.avoscloud.im.v2;

public abstract class AVIMTypedMessageHandler<T extends AVIMTypedMessage> {
    public void onMessage(T message, AVIMConversation conversation, AVIMClient client) {
    }
}
