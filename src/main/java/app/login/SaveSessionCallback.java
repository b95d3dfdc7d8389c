/*
 * Subscribes to the session after a successful save and then tells the caller; a failed save
 * subscribes nothing.
 */
package app.login;

import ykf.cc.agent.lib.callback.IResultCallback;

/**
 * 成功后订阅该会话的消息。
 */
public final class SaveSessionCallback implements IResultCallback {

    public final String sessionId;
    public final IResultCallback callback;
    public final ChatSocketManager manager;

    public SaveSessionCallback(ChatSocketManager manager, String sessionId, IResultCallback callback) {
        this.manager = manager;
        this.sessionId = sessionId;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // With a null callback the subscription's own outcome goes unreported, and the caller's
        // success does not wait for it.
        manager.messageHandler.subscribeChatSessionWithCallback(sessionId, null);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(String error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
