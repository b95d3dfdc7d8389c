/*
 * Turns OkHttp web socket callbacks into client events. Opening stores the socket and passes on
 * the handshake headers, text and binary frames both reach the client as strings, and a close or
 * failure clears the socket and ends with a CLOSED event.
 */
package websocket;

import java.util.TreeMap;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import events.LifecycleEventMessage;
import ykf.cc.agent.lib.stomp.dto.LifecycleEvent.Type;

public final class StompSocketListener extends WebSocketListener {
    public final StompSocketClient client;

    public void onOpen(WebSocket webSocket, Response response) {
        // OPENED may come before newWebSocket has returned; the client sends CONNECT on it.
        this.client.socket = webSocket;
        LifecycleEventMessage connectedEvent = new LifecycleEventMessage(Type.OPENED);
        TreeMap<String, String> responseHeaders = connectedEvent.handshakeResponseHeaders;
        Headers headers = response.headers();
        for (String name : headers.names()) {
            // headers.get returns the last value for a name, so a header sent more than once keeps
            // only that value, and the TreeMap orders the names.
            responseHeaders.put(name, headers.get(name));
        }
        this.client.dispatchEvent(connectedEvent);
    }

    public void onMessage(WebSocket webSocket, String text) {
        this.client.dispatchMessage(text);
    }

    public void onMessage(WebSocket webSocket, ByteString bytes) {
        // Binary frames are decoded as UTF-8 so the client handles a single message form.
        this.client.dispatchMessage(bytes.utf8());
    }

    public void onClosed(WebSocket webSocket, int code, String reason) {
        this.client.socket = null;
        this.client.dispatchEvent(new LifecycleEventMessage(Type.CLOSED));
    }

    public void onFailure(WebSocket webSocket, Throwable error, Response response) {
        // A failure sends ERROR and then CLOSED, so listeners waiting for CLOSED see it on
        // failures too.
        this.client.dispatchEvent(new LifecycleEventMessage(Type.ERROR, new Exception(error)));
        // Clearing the socket before CLOSED makes rawSend throw for code that sends from a CLOSED
        // handler.
        this.client.socket = null;
        this.client.dispatchEvent(new LifecycleEventMessage(Type.CLOSED));
    }

    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Answering the peer's close frame with the same code and reason completes the close
        // handshake, which then leads to onClosed.
        webSocket.close(code, reason);
    }

    public StompSocketListener(StompSocketClient client) {
        this.client = client;
    }
}
