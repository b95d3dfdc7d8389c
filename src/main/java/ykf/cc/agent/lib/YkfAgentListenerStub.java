/*
 * Implements every YkfAgentListener method with an empty body, so a subclass overrides only the
 * events it needs and every other event is dropped without effect.
 */
package ykf.cc.agent.lib;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import ykf.cc.agent.lib.bean.init.OfflineVisitor;
import ykf.cc.agent.lib.bean.message.ChatItemMessage;
import ykf.cc.agent.lib.bean.message.ImSocketMessage;

/**
 * Extend this rather than implementing YkfAgentListener directly when only a few events matter;
 * adding a method to the interface also needs an empty body here.
 */
public class YkfAgentListenerStub implements YkfAgentListener {
    /**
     * The only event whose argument is a ChatItemMessage rather than an ImSocketMessage.
     */
    @Override
    public void onVisitorEnter(ChatItemMessage message) {

    }

    @Override
    public void onAgentEnter(ImSocketMessage imSocketMessage) {

    }

    @Override
    public void onNotificationQueue(ImSocketMessage imSocketMessage) {

    }

    /**
     * Separate from the single-message overload above; a subclass handling queue notifications
     * needs to override both to see batch deliveries.
     */
    @Override
    public void onNotificationQueue(ArrayList<ImSocketMessage> imSocketMessageList) {

    }

    @Override
    public void onOfflineVisitor(OfflineVisitor offlineVisitor) {

    }

    /**
     * Batch overload; overriding only the single-visitor form misses lists delivered here.
     */
    @Override
    public void onOfflineVisitor(ArrayList<OfflineVisitor> offlineVisitorBeans) {

    }

    @Override
    public void onNotificationQueueAccept(ImSocketMessage imSocketMessage) {

    }

    @Override
    public void onOfflineVisitorAccept(ImSocketMessage imSocketMessage) {

    }

    @Override
    public void onVisitorQueueLeave(ImSocketMessage imSocketMessage) {

    }

    /**
     * Keeps the interface's non-null marking on the message, as do the next three methods.
     */
    @Override
    public void onVisitorGoOnline(@NonNull ImSocketMessage imSocketMessage) {

    }

    @Override
    public void onVisitorOffline(@NonNull ImSocketMessage imSocketMessage) {

    }

    @Override
    public void onVisitorWithdraw(@NonNull ImSocketMessage imSocketMessage) {

    }

    @Override
    public void onReceiveVisitorMessage(@NonNull ImSocketMessage imSocketMessage) {

    }

    @Override
    public void onRateVisitorMessage(ImSocketMessage imSocketMessage) {

    }

    @Override
    public void onCloseVisitorMessage(ImSocketMessage imSocketMessage) {

    }

    @Override
    public void onInviteChat(ImSocketMessage imSocketMessage) {

    }

    @Override
    public void onAcceptTransferChat(ImSocketMessage imSocketMessage) {

    }

    @Override
    public void onAcceptInviteChat(ImSocketMessage imSocketMessage) {

    }

    @Override
    public void onRejectInviteChat(ImSocketMessage imSocketMessage) {

    }

    @Override
    public void onRejectTransferChat(ImSocketMessage imSocketMessage) {

    }

    @Override
    public void onTransferChat(ImSocketMessage imSocketMessage) {

    }

    /**
     * Outcome of a transfer that this agent itself accepted, distinct from onAcceptTransferChat.
     */
    @Override
    public void onAcceptTransferByMe(ImSocketMessage imSocketMessage) {

    }

    @Override
    public void onRejectTransferByMe(ImSocketMessage imSocketMessage) {

    }

    @Override
    public void onAcceptInviteByMe(ImSocketMessage imSocketMessage) {

    }

    @Override
    public void onRejectInviteByMe(ImSocketMessage imSocketMessage) {

    }

    @Override
    public void onUserExitInvite(ImSocketMessage imSocketMessage) {

    }

    /**
     * Status arrives as a plain string; nothing here restricts its values.
     */
    @Override
    public void onAgentStatusChanged(String status) {

    }

    @Override
    public void onlineRinging(ImSocketMessage info) {

    }

    /**
     * Overrides the interface method whose name starts with dispatch, not on, so a subclass must
     * match that exact name.
     */
    @Override
    public void dispatchOnlineRingingCancel(ImSocketMessage imSocketMessage) {

    }

    @Override
    public void onlineAgentRequestRing(ImSocketMessage imSocketMessage) {

    }

    @Override
    public void onAgentAcceptChat(ImSocketMessage imSocketMessage) {

    }

    @Override
    public void onAgentRefuseChat(ImSocketMessage imSocketMessage) {

    }

    @Override
    public void onAgentCancelChat(ImSocketMessage imSocketMessage) {

    }

    @Override
    public void onVisitorAcceptChat(ImSocketMessage imSocketMessage) {

    }

    @Override
    public void onVisitorRefuseChat(ImSocketMessage imSocketMessage) {

    }

    /**
     * Does nothing by default, so a subclass needs to override this for the agent to react when
     * kicked out.
     */
    @Override
    public void onKickOutOnline(ImSocketMessage imSockMessage) {

    }
}
