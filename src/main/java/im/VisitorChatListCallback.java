package im;

import java.util.ArrayList;

import ykf.cc.agent.lib.bean.init.ImInitResponse;
import ykf.cc.agent.lib.bean.message.ImSocketMessage;
import ykf.cc.agent.lib.callback.IResultDataCallBack;

/**
 * Restores both invites and visitor sessions, but replies only with recovery messages built from
 * the visitor sessions.
 */
public final class VisitorChatListCallback implements IResultDataCallBack {
    public final IResultDataCallBack callback;
    public final StompHolder manager;

    public VisitorChatListCallback(StompHolder stompHolder, IResultDataCallBack callback) {
        this.manager = stompHolder;
        this.callback = callback;
    }

    @Override // ykf.cc.agent.lib.callback.IResultDataCallBack
    public final void onError(String message) {
        IResultDataCallBack iResultDataCallBack = this.callback;
        if (iResultDataCallBack != null) {
            iResultDataCallBack.onError(message);
        }
    }

    @Override // ykf.cc.agent.lib.callback.IResultDataCallBack
    public final void onSuccess(Object result) {
        ImInitResponse imInitResponse = (ImInitResponse) result;
        try {
            this.manager.restoreChatSessions(imInitResponse.invites);
            this.manager.restoreChatSessions(imInitResponse.visitorChatSessions);
            // Runs after restoration, so the holder already holds these sessions when the messages
            // are built.
            ArrayList<ImSocketMessage> recoveredMessages = StompHolder.buildRecoveredMessages(this.manager, imInitResponse.visitorChatSessions);
            IResultDataCallBack iResultDataCallBack = this.callback;
            if (iResultDataCallBack != null) {
                iResultDataCallBack.onSuccess(recoveredMessages);
            }
        } catch (Exception unused) {
            // Failures reach the callback with an empty message. A null callback silently drops
            // both outcomes.
            IResultDataCallBack iResultDataCallBack2 = this.callback;
            if (iResultDataCallBack2 != null) {
                iResultDataCallBack2.onError("");
            }
        }
    }
}
