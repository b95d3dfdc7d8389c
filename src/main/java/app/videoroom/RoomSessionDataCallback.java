/*
 * Takes a DataMessage result and passes its session id, client and chat id into the owner's
 * visitor info, with name and work group given as null.
 */
package app.videoroom;

import ykf.cc.agent.lib.bean.message.DataMessage;
import ykf.cc.agent.lib.callback.IResultDataCallBack;

public final class RoomSessionDataCallback implements IResultDataCallBack {
    public final VideoRoomCore owner;
    @Override
    public void onSuccess(Object result) {
        // The result must be a DataMessage; any other type throws ClassCastException here.
        DataMessage data = (DataMessage) result;
        owner.updateVisitorInfo(null, null, data.imSessionId, data.fromClient, data.chatId);
    }
    @Override
    public void onError(String message) {

    }
    public RoomSessionDataCallback(VideoRoomCore owner) {
        super();
        this.owner = owner;
    }
}
