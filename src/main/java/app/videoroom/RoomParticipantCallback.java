/*
 * Logs the head count whenever a participant joins or leaves a room. When a departure leaves the
 * local user alone and the owner is not in a meeting, it makes the owner leave the room and tells
 * each registered room listener that the visitor hung up. The owner is shared with the other room
 * callbacks.
 */
package app.videoroom;

import com.juphoon.rtc.JRTCRoom;
import com.juphoon.rtc.JRTCRoomParticipant;
import com.juphoon.rtc.kit.JRTCKitRoomCallback;

import ykf.cc.agent.lib.YkfRoomListener;
import ykf.cc.agent.lib.log.Log;

public final class RoomParticipantCallback extends JRTCKitRoomCallback {
    public final VideoRoomCore owner;
    @Override
    public void onParticipantJoin(JRTCRoomParticipant participant, JRTCRoom room) {
        super.onParticipantJoin(participant, room);
        StringBuilder sb = new StringBuilder();
        sb.append("房间人数： ");
        sb.append(room.getParticipants().size());
        Log.i("onParticipantJoin", sb.toString());
    }
    @Override
    public void onParticipantLeft(JRTCRoomParticipant participant, int reason, JRTCRoom room) {
        super.onParticipantLeft(participant, reason, room);
        // A count of 1 means only the local user remains; when owner.isMeeting is set, the room is
        // kept open instead.
        if (room.getParticipants().size() == 1 && !this.owner.isMeeting) {
            owner.leaveRoom();
            // The listeners are a CopyOnWriteArrayList, which allows iteration
            // while listeners are added or removed.
            for (YkfRoomListener listener : owner.listenerHolder.roomListeners)
                listener.onVisitorHangup();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("房间人数： ");
        sb.append(room.getParticipants().size());
        // Logged as a warning, while joins are logged at info level.
        Log.w("onParticipantLeft", sb.toString());
    }
    public RoomParticipantCallback(VideoRoomCore owner) {
        super();
        this.owner = owner;
    }
}
