/*
 * Fans incoming visitor events out to registered listeners. Agent listeners receive every event;
 * visitor listeners receive every visitor entry but only the messages for their own chat session.
 * Each dispatch notifies all agent listeners before any visitor listener.
 */
package im;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import ykf.cc.agent.lib.YkfRoomListener;
import ykf.cc.agent.lib.YkfAgentListener;
import ykf.cc.agent.lib.bean.message.ChatItemMessage;
import ykf.cc.agent.lib.bean.message.ImSocketMessage;
import ykf.cc.agent.lib.callback.IYkfSocketCallback;
import ykf.cc.agent.lib.callback.VisitorMessageListener;

public final class MessageDispatcher {
    public IYkfSocketCallback socketCallback;
    /**
     * Copy-on-write lists let listeners be added or removed from another thread or from inside a
     * callback. Each loop walks a snapshot, so such changes take effect on the next dispatch
     * without throwing ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<YkfAgentListener> agentListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<YkfRoomListener> roomListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<VisitorMessageListener> visitorListeners = new CopyOnWriteArrayList<>();

    public final void dispatchVisitorEnter(ChatItemMessage chatItemMessage) {
        Iterator<YkfAgentListener> it = this.agentListeners.iterator();
        while (it.hasNext()) {
            it.next().onVisitorEnter(chatItemMessage);
        }
        Iterator<VisitorMessageListener> visitorIt = this.visitorListeners.iterator();
        while (visitorIt.hasNext()) {
            visitorIt.next().onVisitorEnter(chatItemMessage);
        }
    }

    public final void dispatchVisitorMessage(ImSocketMessage imSocketMessage) {
        Iterator<YkfAgentListener> it = this.agentListeners.iterator();
        while (it.hasNext()) {
            it.next().onReceiveVisitorMessage(imSocketMessage);
        }
        Iterator<VisitorMessageListener> visitorIt = this.visitorListeners.iterator();
        while (visitorIt.hasNext()) {
            VisitorMessageListener visitorMessageListener = visitorIt.next();
            // The message's chatSessionId is compared with the listener's getChatSession value
            // using equals, so a listener for session A skips a message for session B.
            if (imSocketMessage.chatSessionId.equals(visitorMessageListener.getChatSession())) {
                visitorMessageListener.onReceiveVisitorMessage(imSocketMessage);
            }
        }
    }
}
