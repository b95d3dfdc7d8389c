package websocket;

import events.LifecycleEventMessage;

import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * A text socket that reports its lifecycle and incoming messages as streams. Both streams are
 * serialized, because OkHttp calls back from its reader and writer threads.
 */
public abstract class SocketClientBase {
    public final Subject<LifecycleEventMessage> lifecycleStream =
            PublishSubject.<LifecycleEventMessage>create().toSerialized();
    public final Subject<String> messageStream = PublishSubject.<String>create().toSerialized();

    public abstract void connect();

    public abstract void close();

    /**
     * Writes one text message to the open socket.
     *
     * @throws IllegalStateException when the socket is not open
     */
    public abstract void rawSend(String text);

    public void dispatchEvent(LifecycleEventMessage event) {
        lifecycleStream.onNext(event);
    }

    public void dispatchMessage(String text) {
        messageStream.onNext(text);
    }
}
