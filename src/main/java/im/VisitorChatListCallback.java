package im;

import java.util.ArrayList;

import ykf.cc.agent.lib.bean.init.ImInitResponse;
import ykf.cc.agent.lib.callback.IResultDataCallBack;

/**
 * Restores both invites and visitor sessions, but replies only with recovery messages built from
 * the visitor sessions.
 */
public final class VisitorChatListCallback implements IResultDataCallBack {
    public final IResultDataCallBack callback;
    public final StompHolder manager;

    public VisitorChatListCallback(StompHolder stompHolder, IResultDataCallBack iResultDataCallBack) {
        this.manager = stompHolder;
        this.callback = iResultDataCallBack;
    }

    @Override // ykf.cc.agent.lib.callback.IResultDataCallBack
    public final void onError(String str) {
        IResultDataCallBack iResultDataCallBack = this.callback;
        if (iResultDataCallBack != null) {
            iResultDataCallBack.onError(str);
        }
    }

    @Override // ykf.cc.agent.lib.callback.IResultDataCallBack
    public final void onSuccess(Object obj) {
        ImInitResponse imInitResponse = (ImInitResponse) obj;
        try {
            this.manager.restoreChatSessions(imInitResponse.invites);
            this.manager.restoreChatSessions(imInitResponse.visitorChatSessions);
            // Runs after restoration, so the holder already holds these sessions when the messages
            // are built.
            ArrayList buildRecoveredMessages = StompHolder.buildRecoveredMessages(this.manager, imInitResponse.visitorChatSessions);
            IResultDataCallBack iResultDataCallBack = this.callback;
            if (iResultDataCallBack != null) {
                iResultDataCallBack.onSuccess(buildRecoveredMessages);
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
