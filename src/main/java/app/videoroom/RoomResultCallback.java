/*
 * Completes the owner's pending join callback at most once; success also clears the stored invite
 * request, while an error leaves it in place.
 */
package app.videoroom;

import ykf.cc.agent.lib.callback.IResultCallback;

public final class RoomResultCallback implements IResultCallback {
    public final VideoRoomCore owner;
    @Override
    public void onSuccess() {
        IResultCallback callback = owner.joinCallback;
        if (callback != null) {
            callback.onSuccess();
            // Nulling joinCallback after notifying keeps a repeated result from reaching the
            // caller twice.
            owner.joinCallback = null;
        }
        owner.inviteRequest = null;
    }
    @Override
    public void onError(String message) {
        IResultCallback callback = owner.joinCallback;
        if (callback != null) {
            callback.onError(message);
            owner.joinCallback = null;
        }
    }
    public RoomResultCallback(VideoRoomCore owner) {
        super();
        this.owner = owner;
    }
}
