/*
 * Converts a data result that carries a chat session id into a plain success and subscribes to
 * that session first; errors pass through when a callback exists.
 */
package app.login;

import ykf.cc.agent.lib.callback.IResultCallback;
import ykf.cc.agent.lib.callback.IResultDataCallBack;

public final class QueueVisitorAccessCallback implements IResultDataCallBack {

    public final IResultCallback callback;
    public final ChatSocketManager manager;

    public QueueVisitorAccessCallback(ChatSocketManager manager, IResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // Result must be the chat session id. It is subscribed before success is reported.
        String chatSessionId = (String) result;
        // Passing null skips any report of the subscription's own result.
        manager.messageHandler.subscribeChatSessionWithCallback(chatSessionId, null);
        // Success needs a non-null callback, while onError tolerates null.
        callback.onSuccess();
    }

    @Override
    public void onError(String error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
