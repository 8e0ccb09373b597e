// Stand-in for the LeanCloud IM SDK's AVIMTypedMessage: the base of the typed chat messages.
package com.avos.avoscloud.im.v2;

public class AVIMTypedMessage {
}
