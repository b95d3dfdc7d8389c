package stomp;

/**
 * Heart-beat settings in ms, 0 = off. clientHeartbeat is how often we send (cx), serverHeartbeat
 * how often we want to hear from the server (cy).
 */
public class StompClientConfig {
    public int serverHeartbeat;
    public int clientHeartbeat;
}
