package ykf.cc.agent.lib.bean.message.request;

import java.io.Serializable;

public class HangupRequest implements Serializable {

    /**
     * fromClient : android
     * workGroup : xxx
     * imSessionId : xxx
     * chatId : xxx
     * callId : xxx
     * roomId : xxx
     * isMeeting:0  //0 为会话中的视频，1为预约中的会议视频
     */

    public String fromClient="android";
    public String workGroup;
    public String imSessionId;
    public String chatId;
    public String callId;
    public String roomId;
    /**
     * isMeeting is a primitive int, so an unset value sends 0, a chat video rather than a booked
     * meeting.
     */
    public int isMeeting;
}
