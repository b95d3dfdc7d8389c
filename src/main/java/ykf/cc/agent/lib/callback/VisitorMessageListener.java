/*
 * Server push notifications about visitors are dispatched to one handler per event kind. Most
 * handlers receive the raw ImSocketMessage, while visitor entry receives a ChatItemMessage. Only
 * the online, offline, withdraw and incoming-message handlers mark their data non-null.
 */
package ykf.cc.agent.lib.callback;

import androidx.annotation.NonNull;

import ykf.cc.agent.lib.bean.message.ChatItemMessage;
import ykf.cc.agent.lib.bean.message.ImSocketMessage;

/**
 * 服务端发送的消息通知客户端回调
 */
public interface VisitorMessageListener {

    /**
     * Returns the chat session string this listener relates to.
     */
    String getChatSession();

    //用户上线
    void onVisitorGoOnline(@NonNull ImSocketMessage data);

    //用户下线
    void onVisitorOffline(@NonNull ImSocketMessage data);

    //用户撤回消息
    void onVisitorWithdraw(@NonNull ImSocketMessage data);

    /**
     * Called for an ordinary incoming visitor message.
     */
    void onReceiveVisitorMessage(@NonNull ImSocketMessage data);

    void onRateVisitorMessage(ImSocketMessage data);

    void onCloseVisitorMessage(ImSocketMessage data);

    void onVisitorPreview(ImSocketMessage data);

    void onVisitorEnter(ChatItemMessage data);

    void onAcceptTransferChat(ImSocketMessage data);

    void onUserExitInvite(ImSocketMessage data);

    /**
     * Refuse and accept form the two outcomes of an online-to-video request.
     */
    void onRefuseOnlineToVideo(ImSocketMessage data);

    void onAcceptOnlineToVideo(ImSocketMessage data);

    void onKickOutOnline(ImSocketMessage data);
}
