/*
 * Wraps a value so a listener handles it once: consume sets the flag before calling the listener,
 * so later calls skip it, even when the listener throws.
 */
package ykf.cc.agent.lib.utils;

import java.util.concurrent.atomic.AtomicBoolean;

public class Event <T>{

    private final T content;
    private final AtomicBoolean handled = new AtomicBoolean(false);

    public Event(T content) {
        this.content = content;
    }

    public boolean consumed () {
        return handled.get();
    }

    public void consume (Function<T> consumeListener) {
        boolean handled = this.handled.get();
        if (!handled) {
            this.handled.set(true);
            consumeListener.invoke(content);
        }
    }

    public interface Function<T> {
        void invoke (T t);
    }
}
