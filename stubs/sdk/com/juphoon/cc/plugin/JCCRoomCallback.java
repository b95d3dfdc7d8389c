// Plain stand-in for the Juphoon RTC SDK class JCCRoomCallback, for running the library's own code under
// Robolectric. It is not the real SDK: it keeps what it is given and records calls.
package com.juphoon.cc.plugin;

public interface JCCRoomCallback {
    void onLogin(boolean result, int errorCode);

    void onLogout(int reason);

    void onJoin(boolean result, int errorCode);

    void onLeave(int reason);

    void onRoomStateChanged(int lastState, int curState);

    void onQuery(int requestId, boolean result, int errorCode, JCCRoomQueryInfo info);

    void onError(String error, String detail);

    void onOnlineMessageSendResult(boolean success, int code);

    void onOnlineMessageReceived(String workgroup, String content);

    void onUploadFileResult(String accountName, String fileUrl);

    void onUploadFileError(String accountName, Exception e);

    void onMessageInCallReceived(String workgroup, String accountName, String content);
}
