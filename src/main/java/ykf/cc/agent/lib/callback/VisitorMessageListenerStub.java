/*
 * No-op implementation of VisitorMessageListener. Every handler has an empty body and
 * getChatSession returns null, so a subclass can override just the events it needs. Events it does
 * not override are silently dropped.
 */
package ykf.cc.agent.lib.callback;

import androidx.annotation.NonNull;

import ykf.cc.agent.lib.bean.message.ChatItemMessage;
import ykf.cc.agent.lib.bean.message.ImSocketMessage;

public class VisitorMessageListenerStub implements VisitorMessageListener {
    /**
     * Returns null unless overridden, so callers that read the session from a plain stub get null.
     */
    @Override
    public String getChatSession() {
        return null;
    }

    /**
     * The non-null contract on data still holds here, but the value is ignored.
     */
    @Override
    public void onVisitorGoOnline(@NonNull ImSocketMessage data) {

    }

    @Override
    public void onVisitorOffline(@NonNull ImSocketMessage data) {

    }

    @Override
    public void onVisitorWithdraw(@NonNull ImSocketMessage data) {

    }

    @Override
    public void onReceiveVisitorMessage(@NonNull ImSocketMessage data) {

    }

    @Override
    public void onRateVisitorMessage(ImSocketMessage data) {

    }

    @Override
    public void onCloseVisitorMessage(ImSocketMessage data) {

    }

    @Override
    public void onVisitorPreview(ImSocketMessage data) {

    }

    /**
     * Entry events arrive as a ChatItemMessage and are ignored here like the rest.
     */
    @Override
    public void onVisitorEnter(ChatItemMessage data) {

    }

    @Override
    public void onAcceptTransferChat(ImSocketMessage data) {

    }

    @Override
    public void onUserExitInvite(ImSocketMessage data) {

    }

    @Override
    public void onRefuseOnlineToVideo(ImSocketMessage data) {

    }

    @Override
    public void onAcceptOnlineToVideo(ImSocketMessage data) {

    }

    /**
     * Kick-out notifications are discarded unless a subclass overrides this handler.
     */
    @Override
    public void onKickOutOnline(ImSocketMessage data) {

    }
}
