/*
 * Callback contract for video room events, extending RoomEventCallback. It covers video queueing,
 * ringing and hangup, agent, meeting and visitor invitations, room login, join, leave and logout
 * results, room state changes, errors and query results. Every method up to onAcceptTransferVideo
 * is abstract and must be implemented; the methods after it have empty defaults, so implementers
 * override only those they need. onViewEvent is given a default that returns false for every event
 * type.
 */
package ykf.cc.agent.lib;

import com.juphoon.cc.plugin.JCCRoomQueryInfo;

import app.videoroom.RoomEventCallback;

import ykf.cc.agent.lib.bean.message.DataMessage;
import ykf.cc.agent.lib.bean.message.ImSocketMessage;

public interface YkfRoomListener extends RoomEventCallback {
    void onVisitorHangup();
    void onVideoQueue(ImSocketMessage imSocketMessage);
    void onVideoQueueLeave(ImSocketMessage imSocketMessage);
    void onVideoRingingTimeout(ImSocketMessage imSocketMessage);
    void onVideoRinging(ImSocketMessage imSocketMessage);
    void onVideoRingClientHangup(ImSocketMessage imSocketMessage);
    void onVideoQueueAccept(ImSocketMessage imSocketMessage);
    void onVideoAgentInvite(ImSocketMessage imSocketMessage);
    void onVideoMeetingInvite(ImSocketMessage imSocketMessage);
    void onVideoVisitorInvite(ImSocketMessage imSocketMessage);
    /**
     * Result flag plus error code; the meaning of each code is not defined here.
     */
    void onLogin(boolean result, int errorCode);
    /**
     * Both states are plain integers reporting the state before and after the change.
     */
    void onRoomStateChanged(int lastState, int curState);
    void onError(String error, String detail);
    void onJoin(boolean result, int errorCode);
    void onLeave(int reason);
    void onLogout(int reason);
    void notifyJoinMeeting(ImSocketMessage imSocketMessage);
    /**
     * requestID lets a caller match this result to the query that produced it.
     */
    void onQuery(int requestID, boolean result, int errorCode, JCCRoomQueryInfo info);

    void onAgentVideoRinging(ImSocketMessage imSocketMessage);
    void onAgentVideoCancel(ImSocketMessage imSocketMessage);

    void onAgentVideoAccept(ImSocketMessage imSocketMessage);

    void onAgentVideoRefuse(ImSocketMessage imSocketMessage);


    void onVisitorAcceptVideo(ImSocketMessage imSocketMessage);

    void onVisitorRefuseVideo(ImSocketMessage imSocketMessage);

    void onVideoStatusChanged(String status);

    void onAcceptInviteVideo(ImSocketMessage imSocketMessage);

    void onAcceptTransferVideo(ImSocketMessage imSocketMessage);

    /**
     * Every default method below does nothing until overridden.
     */
    default void onReleaseRoom(ImSocketMessage imSocketMessage) {}

    default void onKickOutRoom(ImSocketMessage imSocketMessage) {}

    default void onRefuseOnlineToVideo(ImSocketMessage imSocketMessage) {}

    default void onAcceptOnlineToVideo(ImSocketMessage imSocketMessage) {}

    default void onVisitorAppointVideoRinging(ImSocketMessage imSocketMessage) {}

    /**
     * The only callback here taking a DataMessage rather than an ImSocketMessage.
     */
    default void onAgentVideoQueue(DataMessage dataMessage) {}

    default void onAgentWorkgroupVideoRing(ImSocketMessage imSocketMessage) {}

    default void onAgentQueueVideoAccept(ImSocketMessage imSocketMessage) {}

    default void onAgentWorkgroupVideoAccept(ImSocketMessage imSocketMessage) {}

    default void onAgentCancelWorkgroupVideo(ImSocketMessage imSocketMessage) {}

    default void onAgentLeave() {}

    /**
     * Online chat content and send results reaching the room listener.
     */
    default void onOnlineMessageReceived(String workgroup, String content) {}

    default void onOnlineMessageSendResult(boolean success, int code) {}

    /**
     * File upload outcome keyed by account name: the URL on success, the exception on failure.
     */
    default void onUploadFileResult(String accountName, String fileUrl) {}

    default void onUploadFileError(String accountName, Exception e) {}

    default void onMessageInCallReceived(String workgroup, String accountName, String content) {}

    @Override
    default boolean onViewEvent(int eventType) {
        return false;
    }

}
