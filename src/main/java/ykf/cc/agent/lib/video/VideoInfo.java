/*
 * Holds the data that travels with a video call: call, room, session and chat identifiers, visitor
 * name, user, work group, media type and token, all as public fields written directly by callers.
 */
package ykf.cc.agent.lib.video;

import java.io.Serializable;

/**
 * 视频通话携带数据
 */
public class VideoInfo implements Serializable{

    public String callId;
    /**
     * 唯一标示
     */
    public String roomId;

    public String visitorName;


    /**
     * userId
     */
    public String yusysUser;

    public Integer mediaType;
    public int hasOnlineChat;

    public String imSessionId;
    public String fromClient;
    public String chatId;
    public String workGroup;
    public String token;

    /**
     * Sets all nine String fields to null; mediaType and hasOnlineChat keep their values.
     */
    public void clear() {
        callId = null;
        roomId=null;
        visitorName=null;
        imSessionId=null;
        fromClient=null;
        chatId=null;
        workGroup=null;
        token=null;
        yusysUser=null;
    }

}
