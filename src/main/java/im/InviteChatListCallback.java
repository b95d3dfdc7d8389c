/*
 * Handles a fresh init response for the invite chat list. It restores invited and visitor chat
 * sessions on StompHolder, then hands the caller a list of chat items converted from both. The
 * callback may be null, in which case only the restore takes place.
 */
package im;

import java.util.ArrayList;

import ykf.cc.agent.lib.bean.init.ImInitResponse;
import ykf.cc.agent.lib.bean.message.ChatItemMessage;
import ykf.cc.agent.lib.callback.IResultDataCallBack;

public final class InviteChatListCallback implements IResultDataCallBack {
    public final IResultDataCallBack callback;
    public final StompHolder manager;

    public InviteChatListCallback(StompHolder stompHolder, IResultDataCallBack callback) {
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
            // Visitor sessions are passed before invites, and the list is built only after both
            // restores return without an exception.
            ArrayList<ChatItemMessage> chatItems = StompHolder.convertSessions(this.manager, imInitResponse.visitorChatSessions, imInitResponse.invites);
            if (this.callback != null) {
                this.callback.onSuccess(chatItems);
            }
        } catch (Exception unused) {
            // A failure in restoring or converting reaches the caller as an error with an empty
            // message.
            if (this.callback != null) {
                this.callback.onError("");
            }
        }
    }
}
