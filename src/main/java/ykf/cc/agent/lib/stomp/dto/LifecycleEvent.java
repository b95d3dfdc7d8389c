package ykf.cc.agent.lib.stomp.dto;

/**
 * Holds the socket lifecycle states; the event object itself is events.LifecycleEventMessage.
 */
public class LifecycleEvent {

    /**
     * The lifecycle states, in this order.
     */
    public enum Type {
        /**
         * FAILED_SERVER_HEARTBEAT is separate from ERROR, so a missed heartbeat can be told apart
         * from other failures.
         */
        OPENED, CLOSED, ERROR, FAILED_SERVER_HEARTBEAT
    }
}
