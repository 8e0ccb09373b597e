// Stand-in for the LeanCloud IM SDK's AVIMConversationCallback: the result of a conversation fetch, join or send.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMConversationCallback {
    public abstract void done(AVIMException e);
}
