/*
 * Success and failure callback; both onError overloads have default bodies, so they are optional.
 */
package ykf.cc.agent.lib.callback;

public interface IResultCallback {
    void onSuccess();

    default void onError(String message) {

    }

    /**
     * Forwards to the message-only overload, so the code is dropped unless this is overridden.
     */
    default void onError(int code, String message) {
        onError(message);
    }
}
