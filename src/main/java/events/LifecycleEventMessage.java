package events;

import java.util.TreeMap;

import ykf.cc.agent.lib.stomp.dto.LifecycleEvent.Type;

/**
 * One socket lifecycle change; error stays null unless passed to the second constructor or set
 * later.
 */
public final class LifecycleEventMessage {
    public final Type type;
    public Exception error;
    /** The handshake response's headers, on an OPENED event. */
    public TreeMap<String, String> handshakeResponseHeaders;

    public LifecycleEventMessage(Type type) {
        handshakeResponseHeaders = new TreeMap<>();
        this.type = type;
    }

    public LifecycleEventMessage(Type type, Exception error) {
        handshakeResponseHeaders = new TreeMap<>();
        this.type = type;
        this.error = error;
    }
}
