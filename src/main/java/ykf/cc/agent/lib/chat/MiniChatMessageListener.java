/*
 * Forwards visitor socket events to KfAgentMiniChatManager. Withdraw, new, rating, close and
 * user-exit-invite messages are appended through addMsgAndNotifyChange. Close, visitor enter and
 * accepted transfer toggle isChatClose, and of these only close also appends. getChatSession
 * derives a session id from the manager's current IM and video info.
 */
package ykf.cc.agent.lib.chat;

import ykf.cc.agent.lib.bean.message.ChatItemMessage;
import ykf.cc.agent.lib.bean.message.ImSocketMessage;
import ykf.cc.agent.lib.callback.VisitorMessageListenerStub;

public final class MiniChatMessageListener extends VisitorMessageListenerStub {

    public final KfAgentMiniChatManager manager;

    public MiniChatMessageListener(KfAgentMiniChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onVisitorWithdraw(ImSocketMessage message) {
        manager.addMsgAndNotifyChange(message);
    }

    @Override
    public void onReceiveVisitorMessage(ImSocketMessage message) {
        manager.addMsgAndNotifyChange(message);
    }

    @Override
    public void onRateVisitorMessage(ImSocketMessage message) {
        manager.addMsgAndNotifyChange(message);
    }

    @Override
    public void onCloseVisitorMessage(ImSocketMessage message) {
        manager.isChatClose = true;
        manager.addMsgAndNotifyChange(message);
    }

    @Override
    public void onVisitorEnter(ChatItemMessage message) {
        // Enter and accepted transfer reopen the chat by clearing this flag, and neither adds a
        // message.
        manager.isChatClose = false;
    }

    @Override
    public void onAcceptTransferChat(ImSocketMessage message) {
        manager.isChatClose = false;
    }

    @Override
    public void onUserExitInvite(ImSocketMessage message) {
        manager.addMsgAndNotifyChange(message);
    }

    @Override
    public String getChatSession() {
        // No id is returned without videoInfo: with both set, the IM chat session id wins; with
        // only videoInfo, its imSessionId is used; with no videoInfo the result is "" even when
        // currentImInfo is set.
        if (manager.currentImInfo != null && manager.videoInfo != null) {
            return manager.currentImInfo.chatSessionId;
        } else if (manager.videoInfo != null) {
            return manager.videoInfo.imSessionId;
        }
        return "";
    }
}
