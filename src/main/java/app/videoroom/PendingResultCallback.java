/*
 * Completes the owner's pending join callback at most once and clears the stored video request on
 * both success and error.
 */
package app.videoroom;

import ykf.cc.agent.lib.callback.IResultCallback;

public final class PendingResultCallback implements IResultCallback {
    public final VideoRoomCore owner;
    @Override
    public void onSuccess() {
        IResultCallback callback = owner.joinCallback;
        if (callback != null) {
            callback.onSuccess();
            // Nulling joinCallback after notifying keeps a later result on the same owner from
            // reaching the caller a second time.
            owner.joinCallback = null;
        }
        owner.videoRequest = null;
    }
    @Override
    public void onError(String message) {
        // Here the request is cleared before the caller is notified, unlike onSuccess, so the
        // caller already sees it as null.
        owner.videoRequest = null;
        IResultCallback callback = owner.joinCallback;
        if (callback != null) {
            callback.onError(message);
            owner.joinCallback = null;
        }
    }
    public PendingResultCallback(VideoRoomCore owner) {
        super();
        this.owner = owner;
    }
}
