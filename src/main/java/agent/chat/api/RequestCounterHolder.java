/*
 * Holds the single shared RequestCounter, which FileUploadCallback instances decrement when a
 * request completes.
 */
package agent.chat.api;

public abstract class RequestCounterHolder {
    public static final RequestCounter counter = new RequestCounter();
}
