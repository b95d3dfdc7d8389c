/*
 * Handles a fresh init response for the visitor chat list. It restores invited and visitor
 * sessions on StompHolder, then returns socket messages rebuilt from the visitor sessions alone. A
 * null callback is allowed and receives nothing.
 */
package im;

import java.util.ArrayList;

import ykf.cc.agent.lib.bean.init.ImInitResponse;
import ykf.cc.agent.lib.bean.message.ImSocketMessage;
import ykf.cc.agent.lib.callback.IResultDataCallBack;

public final class VisitorChatListCallback implements IResultDataCallBack {
    public final IResultDataCallBack callback;
    public final StompHolder manager;

    public VisitorChatListCallback(StompHolder stompHolder, IResultDataCallBack callback) {
        this.manager = stompHolder;
        this.callback = callback;
    }

    @Override // ykf.cc.agent.lib.callback.IResultDataCallBack
    public final void onError(String message) {
        if (this.callback != null) {
            this.callback.onError(message);
        }
    }

    @Override // ykf.cc.agent.lib.callback.IResultDataCallBack
    public final void onSuccess(Object result) {
        ImInitResponse imInitResponse = (ImInitResponse) result;
        try {
            this.manager.restoreChatSessions(imInitResponse.invites);
            this.manager.restoreChatSessions(imInitResponse.visitorChatSessions);
            // Unlike the restores above, this step leaves invites out of the recovered messages.
            ArrayList<ImSocketMessage> recoveredMessages = StompHolder.buildRecoveredMessages(this.manager, imInitResponse.visitorChatSessions);
            if (this.callback != null) {
                this.callback.onSuccess(recoveredMessages);
            }
        } catch (Exception unused) {
            // Any exception in restoring or building is reported as an error with an empty
            // message, if a callback is set.
            if (this.callback != null) {
                this.callback.onError("");
            }
        }
    }
}
