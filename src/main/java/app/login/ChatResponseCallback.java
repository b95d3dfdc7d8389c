/*
 * Passes a chat response to the caller, but first subscribes to the response's chat session when
 * the response code is 10203 and it carries data.
 */
package app.login;

import ykf.cc.agent.lib.bean.BaseDataResponse;
import ykf.cc.agent.lib.bean.message.ImSocketMessage;
import ykf.cc.agent.lib.callback.IResultDataCallBack;

public final class ChatResponseCallback implements IResultDataCallBack {

    public final IResultDataCallBack callback;
    public final ChatSocketManager manager;

    public ChatResponseCallback(ChatSocketManager manager, IResultDataCallBack callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        BaseDataResponse response = (BaseDataResponse) result;
        // In that case the data must be an ImSocketMessage, or the cast throws before the caller
        // is told anything.
        if (response.getCode() == 10203 && response.getData() != null) {
            manager.messageHandler.subscribeChatSession(((ImSocketMessage) response.getData()).chatSessionId);
        }
        // A null callback is allowed; the subscription above still happens.
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onError(String error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
