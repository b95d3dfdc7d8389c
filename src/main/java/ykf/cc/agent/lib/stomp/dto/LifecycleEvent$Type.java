package ykf.cc.agent.lib.stomp.dto;

/**
 * The enumeration Type.
 */
public enum LifecycleEvent$Type {
    /**
     * FAILED_SERVER_HEARTBEAT is separate from ERROR, so a missed heartbeat can be told apart from
     * other failures.
     */
    OPENED, CLOSED, ERROR, FAILED_SERVER_HEARTBEAT
}
