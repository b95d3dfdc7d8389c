/*
 * Forwards success and error results to a wrapped callback, so a caller may pass a null callback
 * and each notification is then skipped instead of throwing.
 */
package app.videoroom;

import ykf.cc.agent.lib.callback.IResultCallback;

public final class CallbackWrapper implements IResultCallback {
    public final IResultCallback callback;
    @Override
    public void onSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }
    @Override
    public void onError(String message) {
        if (callback != null) {
            callback.onError(message);
        }
    }
    public CallbackWrapper(IResultCallback callback) {
        super();
        this.callback = callback;
    }
}
