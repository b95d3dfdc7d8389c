/*
 * Callback contract for agent-side chat events, each delivered as an ImSocketMessage except
 * visitor entry, offline visitors and status changes. It covers visitor queueing, presence,
 * messages, withdrawals, rating and closing; invitations and transfers between agents, including
 * separate methods for outcomes of requests made by others and by this agent; online ringing; chat
 * requests accepted, refused or cancelled by agents or visitors; and being kicked out. No method
 * has a default, so an implementation must define all of them; YkfAgentListenerStub supplies empty
 * bodies.
 */
package ykf.cc.agent.lib;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import ykf.cc.agent.lib.bean.init.OfflineVisitor;
import ykf.cc.agent.lib.bean.message.ChatItemMessage;
import ykf.cc.agent.lib.bean.message.ImSocketMessage;

public interface YkfAgentListener {

    void onVisitorEnter(ChatItemMessage message);
    void onAgentEnter(ImSocketMessage imSocketMessage);
    void onNotificationQueue(ImSocketMessage imSocketMessage);
    /**
     * Batch form of the queue notification; implementers that care about queue events need to
     * handle both overloads.
     */
    void onNotificationQueue(ArrayList<ImSocketMessage> imSocketMessageList);
    void onOfflineVisitor(OfflineVisitor offlineVisitor);
    /**
     * Batch form of the offline visitor event, alongside the single-visitor overload above.
     */
    void onOfflineVisitor(ArrayList<OfflineVisitor> offlineVisitorBeans);
    void onNotificationQueueAccept(ImSocketMessage imSocketMessage);
    void onOfflineVisitorAccept(ImSocketMessage imSocketMessage);
    void onVisitorQueueLeave(ImSocketMessage imSocketMessage);
    void onVisitorGoOnline(@NonNull ImSocketMessage imSocketMessage);
    void onVisitorOffline(@NonNull ImSocketMessage imSocketMessage);
    /**
     * These four methods mark their message as non-null, unlike the other ImSocketMessage
     * callbacks.
     */
    void onVisitorWithdraw(@NonNull ImSocketMessage imSocketMessage);
    void onReceiveVisitorMessage(@NonNull ImSocketMessage imSocketMessage);

    void onRateVisitorMessage(ImSocketMessage imSocketMessage);
    void onCloseVisitorMessage(ImSocketMessage imSocketMessage);
    void onInviteChat(ImSocketMessage imSocketMessage);
    void onAcceptTransferChat(ImSocketMessage imSocketMessage);
    void onAcceptInviteChat(ImSocketMessage imSocketMessage);
    void onRejectInviteChat(ImSocketMessage imSocketMessage);
    void onRejectTransferChat(ImSocketMessage imSocketMessage);
    void onTransferChat(ImSocketMessage imSocketMessage);
    /**
     * The ByMe variants report outcomes where this agent is the one accepting or rejecting, set
     * apart from the outcomes reported above.
     */
    void onAcceptTransferByMe(ImSocketMessage imSocketMessage);
    void onRejectTransferByMe(ImSocketMessage imSocketMessage);
    void onAcceptInviteByMe(ImSocketMessage imSocketMessage);
    void onRejectInviteByMe(ImSocketMessage imSocketMessage);
    void onUserExitInvite(ImSocketMessage imSocketMessage);

    //坐席状态变更
    void onAgentStatusChanged(String status);
    /**
     * Ringing, its cancellation and an agent's ring request; the first takes the message as info.
     */
    void onlineRinging(ImSocketMessage info);
    void dispatchOnlineRingingCancel(ImSocketMessage imSocketMessage);
    void onlineAgentRequestRing(ImSocketMessage imSocketMessage);

    /**
     * Chat requests answered or cancelled on the agent side, then answered by the visitor.
     */
    void onAgentAcceptChat(ImSocketMessage imSocketMessage);
    void onAgentRefuseChat(ImSocketMessage imSocketMessage);
    void onAgentCancelChat(ImSocketMessage imSocketMessage);
    void onVisitorAcceptChat(ImSocketMessage imSocketMessage);
    void onVisitorRefuseChat(ImSocketMessage imSocketMessage);

    void onKickOutOnline(ImSocketMessage imSockMessage);
}
