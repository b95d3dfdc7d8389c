/*
 * Passes a result on to an optional callback and, only on success, then makes the room leave; an
 * error is forwarded but does not leave the room.
 */
package app.videoroom;

import ykf.cc.agent.lib.callback.IResultCallback;

public final class ChainedResultCallback implements IResultCallback {
    public final VideoRoomCore room;
    public final IResultCallback callback;
    @Override
    public void onSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
        // Runs after the caller's callback, so the caller sees the success before the room is
        // left.
        room.leaveRoom();
    }
    @Override
    public void onError(String message) {
        if (callback != null) {
            callback.onError(message);
        }
    }
    public ChainedResultCallback(VideoRoomCore room, IResultCallback callback) {
        super();
        this.room = room;
        this.callback = callback;
    }
}
