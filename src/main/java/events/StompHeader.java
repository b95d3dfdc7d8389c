/*
 * Holds one STOMP header as an immutable key and value; StompFrame parses, looks up and compiles
 * its header lists from these objects.
 */
package events;

/**
 * One STOMP header line, key:value.
 */
public final class StompHeader {
    public static final String VERSION = "accept-version";
    public static final String HEART_BEAT = "heart-beat";
    public static final String DESTINATION = "destination";
    public static final String ID = "id";
    public static final String SUBSCRIPTION = "subscription";
    public static final String ACK = "ack";

    public final String key;
    public final String value;

    /**
     * Stored unescaped; StompFrame.compile escapes them except in CONNECT and CONNECTED frames.
     */
    public StompHeader(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
