package events;

import java.util.ArrayList;
import java.util.List;

/**
 * One STOMP 1.2 frame: a command, headers and a text body.
 */
public final class StompFrame {
    public static final String CONNECT = "CONNECT";
    public static final String CONNECTED = "CONNECTED";

    public final String command;
    public final List<StompHeader> headers;
    public final String payload;

    public StompFrame(String command, List<StompHeader> headers, String payload) {
        this.command = command;
        this.headers = headers;
        this.payload = payload;
    }

    /**
     * Returns the value of the first header with this key, or null. STOMP 1.2 says the first
     * occurrence of a repeated header wins.
     */
    public String findHeader(String key) {
        for (StompHeader header : headers) {
            if (header.key.equals(key)) {
                return header.value;
            }
        }
        return null;
    }

    /**
     * Builds the wire text: command, escaped headers, a blank line, the body and a NUL. Headers of
     * CONNECT and CONNECTED are not escaped.
     */
    public String compile() {
        boolean escape = !CONNECT.equals(command) && !CONNECTED.equals(command);
        StringBuilder builder = new StringBuilder(command).append('\n');
        for (StompHeader header : headers) {
            builder.append(escape ? escape(header.key) : header.key)
                    .append(':')
                    .append(escape ? escape(header.value) : header.value)
                    .append('\n');
        }
        builder.append('\n');
        if (payload != null) {
            builder.append(payload);
        }
        return builder.append('\0').toString();
    }

    /**
     * Reads one frame from a socket message. Returns null for a heart-beat, a message of EOLs
     * only.
     */
    public static StompFrame parse(String data) {
        int end = data.indexOf('\0');
        String text = end >= 0 ? data.substring(0, end) : data;
        // EOLs before the command are heart-beats.
        int pos = 0;
        while (pos < text.length() && (text.charAt(pos) == '\n' || text.charAt(pos) == '\r')) {
            pos++;
        }
        if (pos == text.length()) {
            return null;
        }
        String command = null;
        boolean unescape = true;
        List<StompHeader> headers = new ArrayList<>();
        String body = "";
        while (pos < text.length()) {
            int eol = text.indexOf('\n', pos);
            if (eol < 0) {
                eol = text.length();
            }
            String line = text.substring(pos, eol);
            if (line.endsWith("\r")) {
                line = line.substring(0, line.length() - 1);
            }
            pos = eol + 1;
            if (command == null) {
                command = line;
                unescape = !CONNECT.equals(command) && !CONNECTED.equals(command);
                continue;
            }
            if (line.isEmpty()) {
                // The first blank line ends the headers; the rest is the body.
                if (pos < text.length()) {
                    body = text.substring(pos);
                }
                break;
            }
            int colon = line.indexOf(':');
            String key = colon >= 0 ? line.substring(0, colon) : line;
            String value = colon >= 0 ? line.substring(colon + 1) : "";
            headers.add(unescape
                    ? new StompHeader(unescape(key), unescape(value))
                    : new StompHeader(key, value));
        }
        return new StompFrame(command, headers, body);
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace(":", "\\c");
    }

    private static String unescape(String text) {
        if (text.indexOf('\\') < 0) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length()) {
                char next = text.charAt(++i);
                switch (next) {
                case 'n':
                    builder.append('\n');
                    break;
                case 'r':
                    builder.append('\r');
                    break;
                case 'c':
                    builder.append(':');
                    break;
                case '\\':
                    builder.append('\\');
                    break;
                default:
                    // Undefined escapes are kept as they are.
                    builder.append(c).append(next);
                    break;
                }
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
