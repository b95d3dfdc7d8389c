/*
 * Forwards the result of clearing a session to the caller, and drops the local subscription for
 * sessionId on both success and failure.
 */
package app.login;

import ykf.cc.agent.lib.callback.IResultCallback;

/**
 * 无论成功或失败，都取消该会话的订阅。
 */
public final class ClearSessionCallback implements IResultCallback {

    public final String sessionId;
    public final IResultCallback callback;
    public final ChatSocketManager manager;

    public ClearSessionCallback(ChatSocketManager manager, String sessionId, IResultCallback callback) {
        this.manager = manager;
        this.sessionId = sessionId;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // Unsubscribing runs before the caller is notified; a null callback only skips the notice.
        manager.messageHandler.unsubscribeChatSession(sessionId);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(String error) {
        manager.messageHandler.unsubscribeChatSession(sessionId);
        if (callback != null) {
            callback.onError(error);
        }
    }
}
