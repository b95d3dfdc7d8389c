/*
 * A plain stand-in for the customer-service server that the library talks to (REST and STOMP 1.2
 * over WebSocket), for tests and the example; not the real server. It runs on loopback on top of
 * MockWebServer, records what the library sends and answers what a test set.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import okio.Buffer;

public final class CustomerServiceServer {

    /** One REST request as it arrived. */
    public static final class Recorded {
        public String method;
        /** The path without the query. */
        public String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        /** Fields of a form-urlencoded or multipart body (file parts hold their text). */
        public final Map<String, String> form = new LinkedHashMap<>();
        /** The body as UTF-8 text (JSON, form or multipart). */
        public String body;
        public Headers headers;

        public String header(String name) {
            return headers.get(name);
        }
    }

    /** One STOMP SEND frame. */
    public static final class Sent {
        public String destination;
        public String body;
    }

    /** One WebSocket connection and its subscriptions (destination to id). */
    private final class Connection extends WebSocketListener {
        WebSocket socket;
        boolean open;
        final Map<String, String> subscriptions = new HashMap<>();

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (CustomerServiceServer.this) {
                socket = webSocket;
                open = true;
                connections.add(this);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // Each NUL ends a frame, so a content-length header is ignored and a body holding a
            // NUL byte would be cut in two, though STOMP 1.2 allows such a body when
            // content-length is sent.
            for (String frame : text.split("\0")) {
                onFrame(this, frame);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code, null);
            closed();
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            closed();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            closed();
        }

        void closed() {
            synchronized (CustomerServiceServer.this) {
                open = false;
                subscriptions.clear();
            }
        }
    }

    public static final String LOGIN_PATH = "/user/login/token";
    public static final String SOCKET_PATH = "/stomp/websocket";

    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Recorded> requests = new ArrayList<>();
    private final Map<String, String> answers = new HashMap<>();
    private final List<Sent> sends = new ArrayList<>();
    private final List<Connection> connections = new ArrayList<>();
    private final List<String> socketTokens = new ArrayList<>();
    private String refuseLoginMessage;
    private String juphoonToken;
    private int connectionCount;
    private int messageId;

    public CustomerServiceServer() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return CustomerServiceServer.this.dispatch(request);
            }
        });
    }

    public void start() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    public void shutdown() throws IOException {
        closeSockets();
        server.shutdown();
    }

    /** The base URL, e.g. http://127.0.0.1:PORT/ . */
    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    // ==================== REST ====================

    /** Answers a success with data (serialized by Gson) on the path. */
    public synchronized void answer(String path, Object data) {
        answers.put(path, envelope(true, 200, "", data));
    }

    /** Answers a failure with that code and message on the path. */
    public synchronized void fail(String path, int code, String message) {
        answers.put(path, envelope(false, code, message, null));
    }

    /** Makes the login answer success false, code 401 and this message; null accepts again. */
    public synchronized void refuseLogin(String message) {
        refuseLoginMessage = message;
    }

    /** The juphoon (video) token the login answers; null leaves it out. */
    public synchronized void setJuphoonToken(String token) {
        juphoonToken = token;
    }

    public synchronized List<Recorded> requests(String path) {
        List<Recorded> list = new ArrayList<>();
        for (Recorded r : requests) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The last request on the path, or null. */
    public synchronized Recorded last(String path) {
        List<Recorded> list = requests(path);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Waits until a request on the path has arrived; returns the last one, or null on timeout. */
    public synchronized Recorded await(String path, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        Recorded r;
        while ((r = last(path)) == null && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return r;
    }

    private String envelope(boolean success, int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", gson.toJsonTree(data));
        return gson.toJson(o);
    }

    private MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        if (SOCKET_PATH.equals(url.encodedPath())) {
            synchronized (this) {
                connectionCount++;
                socketTokens.add(url.queryParameter("access_token"));
            }
            return new MockResponse().withWebSocketUpgrade(new Connection());
        }
        Recorded r = record(request, url);
        String json;
        synchronized (this) {
            requests.add(r);
            notifyAll();
            if (LOGIN_PATH.equals(r.path) && refuseLoginMessage != null) {
                json = envelope(false, 401, refuseLoginMessage, null);
            } else if (LOGIN_PATH.equals(r.path)) {
                Map<String, String> data = new LinkedHashMap<>();
                data.put("accessToken", "token-" + r.form.get("username"));
                data.put("juphoonToken", juphoonToken);
                json = envelope(true, 200, "", data);
            } else {
                json = answers.getOrDefault(r.path, envelope(true, 200, "", null));
            }
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(json);
    }

    private static Recorded record(RecordedRequest request, HttpUrl url) {
        Recorded r = new Recorded();
        r.method = request.getMethod();
        r.path = url.encodedPath();
        r.headers = request.getHeaders();
        for (String name : url.queryParameterNames()) {
            r.query.put(name, url.queryParameter(name));
        }
        byte[] bytes = request.getBody().readByteArray();
        r.body = new String(bytes, StandardCharsets.UTF_8);
        MediaType type = request.getHeader("Content-Type") == null ? null : MediaType.parse(request.getHeader("Content-Type"));
        try {
            if (type != null && "multipart".equals(type.type())) {
                MultipartReader reader = new MultipartReader(new Buffer().write(bytes), type.parameter("boundary"));
                MultipartReader.Part part;
                while ((part = reader.nextPart()) != null) {
                    String disposition = part.headers().get("Content-Disposition");
                    String name = disposition.replaceAll(".*\\bname=\"([^\"]*)\".*", "$1");
                    r.form.put(name, part.body().readUtf8());
                }
            } else if (type != null && "x-www-form-urlencoded".equals(type.subtype())) {
                for (String pair : r.body.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        r.form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return r;
    }

    // ==================== STOMP ====================

    private void onFrame(Connection c, String frame) {
        String text = frame.replace("\r", "").replaceFirst("^\n+", "");
        if (text.isEmpty()) {
            return; // heart-beat
        }
        String[] parts = text.split("\n\n", 2);
        String[] lines = parts[0].split("\n");
        String command = lines[0];
        Map<String, String> headers = new HashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                // Header names and values are kept raw: the STOMP 1.2 escapes for colon, newline,
                // carriage return and backslash are not decoded, so a destination holding them
                // would be stored in its escaped form.
                headers.putIfAbsent(lines[i].substring(0, colon), lines[i].substring(colon + 1));
            }
        }
        String body = parts.length > 1 ? parts[1] : "";
        synchronized (this) {
            // No RECEIPT frame is sent for a frame carrying a receipt header, and no ERROR frame
            // for a bad one, both of which a STOMP 1.2 server sends; ACK, NACK, BEGIN, COMMIT and
            // ABORT fall to default and are ignored.
            switch (command) {
                case "CONNECT":
                case "STOMP":
                    // The heart-beat is always 0,0 whatever the client asks, so neither side
                    // agrees to send heart-beats; no session or server header is given.
                    c.socket.send("CONNECTED\nversion:1.2\nheart-beat:0,0\n\n\0");
                    break;
                case "SUBSCRIBE":
                    c.subscriptions.put(headers.get("destination"), headers.get("id"));
                    break;
                case "UNSUBSCRIBE":
                    c.subscriptions.values().remove(headers.get("id"));
                    break;
                case "SEND":
                    Sent s = new Sent();
                    s.destination = headers.get("destination");
                    s.body = body;
                    sends.add(s);
                    break;
                case "DISCONNECT":
                    c.socket.close(1000, "");
                    break;
                default:
                    break;
            }
            notifyAll();
        }
    }

    /** Sends a MESSAGE to each open connection subscribed to the destination; returns how many got it. */
    public synchronized int publish(String destination, String body) {
        int count = 0;
        for (Connection c : connections) {
            String id = c.subscriptions.get(destination);
            if (c.open && id != null) {
                // No ack header is added, so a subscription in client or client-individual ack
                // mode gets MESSAGE frames without the id that STOMP 1.2 uses to acknowledge them;
                // a message published before anyone subscribes is dropped, not kept.
                c.socket.send("MESSAGE\nsubscription:" + id + "\nmessage-id:" + (++messageId) + "\ndestination:" + destination
                        + "\ncontent-type:application/json\n\n" + body + "\0");
                count++;
            }
        }
        return count;
    }

    public synchronized List<Sent> sends() {
        return new ArrayList<>(sends);
    }

    /** Waits for a SEND to the destination; returns the last one, or null on timeout. */
    public synchronized Sent awaitSend(String destination, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            for (int i = sends.size() - 1; i >= 0; i--) {
                if (sends.get(i).destination.equals(destination)) {
                    return sends.get(i);
                }
            }
            if (System.currentTimeMillis() >= end) {
                return null;
            }
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
    }

    public synchronized List<String> subscribedDestinations() {
        List<String> list = new ArrayList<>();
        for (Connection c : connections) {
            if (c.open) {
                list.addAll(c.subscriptions.keySet());
            }
        }
        return list;
    }

    /** Waits until some open connection has subscribed the destination. */
    public synchronized boolean awaitSubscribed(String destination, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!subscribedDestinations().contains(destination)) {
            if (System.currentTimeMillis() >= end) {
                return false;
            }
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return true;
    }

    /** Closes every open socket from the server side. */
    public synchronized void closeSockets() {
        for (Connection c : connections) {
            if (c.open) {
                c.socket.close(1000, "closed by server");
                c.open = false;
                c.subscriptions.clear();
            }
        }
    }

    /** WebSocket connections opened so far. */
    public synchronized int connectionCount() {
        return connectionCount;
    }

    /** The access_token query of each socket connect, in order. */
    public synchronized List<String> socketTokens() {
        return new ArrayList<>(socketTokens);
    }
}
