package stomp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import events.LifecycleEventMessage;
import events.StompFrame;
import events.StompHeader;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import websocket.SocketClientBase;
import ykf.cc.agent.lib.stomp.dto.LifecycleEvent;

/**
 * STOMP 1.2 client over a text socket. A client is used for one connection only: after CLOSED a
 * new one is built.
 */
public class StompClient {
    public final SocketClientBase socketClient;
    public final StompClientConfig config = new StompClientConfig();
    /** Socket lifecycle events, plus FAILED_SERVER_HEARTBEAT when the server goes quiet. */
    public final Subject<LifecycleEventMessage> lifecycleSubject =
            PublishSubject.<LifecycleEventMessage>create().toSerialized();
    /** Destination to its shared stream. */
    public final Map<String, Flowable<StompFrame>> topicStreams = new ConcurrentHashMap<>();
    /** Destination to its subscription id. */
    public final Map<String, String> topicIds = new ConcurrentHashMap<>();

    /** Subscription id to the subject its MESSAGE frames go to. */
    private final Map<String, Subject<StompFrame>> topicSubjects = new ConcurrentHashMap<>();
    /** True from CONNECTED until disconnect or CLOSED. */
    private final BehaviorSubject<Boolean> connectionStream = BehaviorSubject.createDefault(false);
    private Disposable heartbeatSender;
    private Disposable heartbeatWatcher;
    /** System.nanoTime() of the last message received from the server. */
    private volatile long lastReceived;

    public StompClient(SocketClientBase socketClient) {
        this.socketClient = socketClient;
    }

    public BehaviorSubject<Boolean> getConnectionStream() {
        return connectionStream;
    }

    /**
     * Listens to the socket and opens it. CONNECT is sent once the socket is open.
     */
    public void connect() {
        socketClient.lifecycleStream.subscribe(this::onLifecycleEvent);
        socketClient.messageStream.subscribe(this::onSocketMessage);
        socketClient.connect();
    }

    /**
     * Stops the heart-beats, sends DISCONNECT and closes the socket. CLOSED follows from the
     * socket.
     */
    public void disconnect() {
        stopHeartbeats();
        if (connectionStream.getValue()) {
            try {
                socketClient.rawSend(new StompFrame("DISCONNECT",
                        Collections.<StompHeader>emptyList(), null).compile());
            } catch (IllegalStateException ignored) {
                // The socket is already gone.
            }
        }
        connectionStream.onNext(false);
        socketClient.close();
    }

    /**
     * Sends the frame once the client is connected. Errors of the socket reach the observer.
     */
    public Completable send(StompFrame frame) {
        return connectionStream.filter(Boolean::booleanValue)
                .firstElement()
                .flatMapCompletable(connected ->
                        Completable.fromAction(() -> socketClient.rawSend(frame.compile())));
    }

    /**
     * Returns the stream of MESSAGE frames for the destination, subscribing on first use. The maps
     * are updated before this returns; SUBSCRIBE goes out when the stream is subscribed.
     */
    public synchronized Flowable<StompFrame> topic(String destination) {
        Flowable<StompFrame> stream = topicStreams.get(destination);
        if (stream != null) {
            return stream;
        }
        String id = UUID.randomUUID().toString();
        Subject<StompFrame> subject = PublishSubject.<StompFrame>create().toSerialized();
        topicSubjects.put(id, subject);
        topicIds.put(destination, id);
        StompFrame subscribe = new StompFrame("SUBSCRIBE", Arrays.asList(
                new StompHeader(StompHeader.ID, id),
                new StompHeader(StompHeader.DESTINATION, destination),
                new StompHeader(StompHeader.ACK, "auto")), null);
        // The subject is subscribed before SUBSCRIBE is sent, so no MESSAGE is missed.
        stream = subject.toFlowable(BackpressureStrategy.BUFFER)
                .mergeWith(send(subscribe))
                .share();
        topicStreams.put(destination, stream);
        return stream;
    }

    /**
     * Drops the destination from the maps, completes its stream and sends UNSUBSCRIBE when
     * connected.
     */
    public synchronized Completable unsubscribePath(String destination) {
        topicStreams.remove(destination);
        String id = topicIds.remove(destination);
        if (id == null) {
            return Completable.complete();
        }
        Subject<StompFrame> subject = topicSubjects.remove(id);
        if (subject != null) {
            subject.onComplete();
        }
        if (!connectionStream.getValue()) {
            return Completable.complete();
        }
        return send(new StompFrame("UNSUBSCRIBE",
                Collections.singletonList(new StompHeader(StompHeader.ID, id)), null));
    }

    private void onLifecycleEvent(LifecycleEventMessage event) {
        switch (event.type) {
        case OPENED:
            try {
                socketClient.rawSend(new StompFrame(StompFrame.CONNECT, Arrays.asList(
                        new StompHeader(StompHeader.VERSION, "1.1,1.2"),
                        new StompHeader(StompHeader.HEART_BEAT,
                                config.clientHeartbeat + "," + config.serverHeartbeat)),
                        null).compile());
            } catch (IllegalStateException ignored) {
                // The socket closed already; CLOSED follows from the socket.
            }
            break;
        case CLOSED:
            stopHeartbeats();
            connectionStream.onNext(false);
            clearTopics();
            break;
        default:
            break;
        }
        lifecycleSubject.onNext(event);
    }

    private void onSocketMessage(String text) {
        lastReceived = System.nanoTime();
        StompFrame frame = StompFrame.parse(text);
        if (frame == null) {
            // A heart-beat.
            return;
        }
        if (StompFrame.CONNECTED.equals(frame.command)) {
            startHeartbeats(frame.findHeader(StompHeader.HEART_BEAT));
            connectionStream.onNext(true);
        } else if ("MESSAGE".equals(frame.command)) {
            // Routed by subscription id, not by destination (STOMP 1.2 requires the header).
            String id = frame.findHeader(StompHeader.SUBSCRIPTION);
            Subject<StompFrame> subject = id == null ? null : topicSubjects.get(id);
            if (subject != null) {
                subject.onNext(frame);
            }
        }
        // RECEIPT and ERROR frames are not passed on; after ERROR the server closes the socket.
    }

    /**
     * Starts the timers agreed from our config and the server's "heart-beat: sx,sy".
     */
    private synchronized void startHeartbeats(String serverValue) {
        stopHeartbeats();
        long sx = 0;
        long sy = 0;
        if (serverValue != null) {
            String[] parts = serverValue.split(",");
            if (parts.length == 2) {
                sx = Long.parseLong(parts[0].trim());
                sy = Long.parseLong(parts[1].trim());
            }
        }
        long cx = config.clientHeartbeat;
        long cy = config.serverHeartbeat;
        long outgoing = cx == 0 || sy == 0 ? 0 : Math.max(cx, sy);
        long incoming = sx == 0 || cy == 0 ? 0 : Math.max(sx, cy);
        if (outgoing > 0) {
            // An error (socket gone) ends the timer.
            heartbeatSender = Observable.interval(outgoing, outgoing, TimeUnit.MILLISECONDS,
                            Schedulers.computation())
                    .subscribe(tick -> socketClient.rawSend("\n"), error -> { });
        }
        if (incoming > 0) {
            // Checked every interval, so silence is reported between 2 and 3 intervals.
            long limit = TimeUnit.MILLISECONDS.toNanos(2 * incoming);
            heartbeatWatcher = Observable.interval(incoming, incoming, TimeUnit.MILLISECONDS,
                            Schedulers.computation())
                    .filter(tick -> System.nanoTime() - lastReceived > limit)
                    .take(1)
                    .subscribe(tick -> lifecycleSubject.onNext(
                            new LifecycleEventMessage(LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT)));
        }
    }

    private synchronized void stopHeartbeats() {
        if (heartbeatSender != null) {
            heartbeatSender.dispose();
            heartbeatSender = null;
        }
        if (heartbeatWatcher != null) {
            heartbeatWatcher.dispose();
            heartbeatWatcher = null;
        }
    }

    private synchronized void clearTopics() {
        List<Subject<StompFrame>> subjects = new ArrayList<>(topicSubjects.values());
        topicSubjects.clear();
        topicStreams.clear();
        topicIds.clear();
        for (Subject<StompFrame> subject : subjects) {
            subject.onComplete();
        }
    }
}
