/*
 * Turns a data result that carries a chat session id into a plain success, after subscribing to
 * that session; errors pass through when a callback exists.
 */
package app.login;

import ykf.cc.agent.lib.callback.IResultCallback;
import ykf.cc.agent.lib.callback.IResultDataCallBack;

public final class OfflineVisitorAccessCallback implements IResultDataCallBack {

    public final IResultCallback callback;
    public final ChatSocketManager manager;

    public OfflineVisitorAccessCallback(ChatSocketManager manager, IResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // Result must be the chat session id. The subscription happens before the caller hears
        // success.
        String chatSessionId = (String) result;
        // With null as its callback, the subscription's own result is not reported, so success
        // follows right after the request.
        manager.messageHandler.subscribeChatSessionWithCallback(chatSessionId, null);
        // Unlike onError, this path has no null check, so a callback is required for success.
        callback.onSuccess();
    }

    @Override
    public void onError(String error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
