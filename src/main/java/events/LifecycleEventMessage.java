/*
 * Carries one socket lifecycle event: its type, an optional error, and, for opened events, the
 * handshake response headers.
 */
package events;

import java.util.TreeMap;

import ykf.cc.agent.lib.stomp.dto.LifecycleEvent.Type;

public final class LifecycleEventMessage {
    public final Type type;
    /**
     * Stays null for events built with the one-argument constructor.
     */
    public Exception error;
    /** The handshake response's headers, on an OPENED event. */
    public final TreeMap<String, String> handshakeResponseHeaders = new TreeMap<>();

    public LifecycleEventMessage(Type type) {
        this.type = type;
    }

    public LifecycleEventMessage(Type type, Exception error) {
        this.type = type;
        this.error = error;
    }
}
