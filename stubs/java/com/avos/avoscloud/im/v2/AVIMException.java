// Stand-in for the LeanCloud IM SDK's AVIMException: the error handed to the chat callbacks.
package com.avos.avoscloud.im.v2;

public class AVIMException extends Exception {
}
