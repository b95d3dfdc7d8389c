/*
 * Opens an OkHttp web socket to a fixed URL, sending any headers put into the map beforehand.
 * StompSocketListener then stores the live socket and reports frames and lifecycle events back
 * through the base class. rawSend writes text frames on that socket.
 */
package websocket;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

public final class StompSocketClient extends SocketClientBase {
    public final String url;
    public final Map<String, String> headers;
    public WebSocket socket;
    public final OkHttpClient httpClient;

    @Override
    public final void connect() {
        Request.Builder request = (new Request.Builder()).url(this.url);

        // Headers must be put into the map before connect; later changes do not affect a socket
        // already open.
        for (Map.Entry<String, String> entry : this.headers.entrySet()) {
            request.addHeader(entry.getKey(), entry.getValue());
        }

        this.socket = this.httpClient.newWebSocket(request.build(), new StompSocketListener(this));
    }

    @Override
    public final void close() {
        WebSocket socket = this.socket;
        if (socket != null) {
            // 1000 is the normal-closure code; the socket field is cleared only when the listener
            // receives onClosed or onFailure.
            socket.close(1000, "");
        }
    }

    @Override
    public final void rawSend(String text) {
        WebSocket socket = this.socket;
        if (socket == null) {
            // Sending before connect, or after the listener has cleared the socket, throws instead
            // of quietly dropping the frame.
            throw new IllegalStateException("socket is not open");
        }
        socket.send(text);
    }

    public StompSocketClient(String url, OkHttpClient httpClient) {
        super();
        this.url = url;
        this.headers = new HashMap<>();
        this.httpClient = httpClient;
    }
}
