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

    public LifecycleEventMessage(Type type) {
        new TreeMap();
        this.type = type;
    }

    public LifecycleEventMessage(Type type, Exception error) {
        new TreeMap();
        this.type = type;
        this.error = error;
    }
}
