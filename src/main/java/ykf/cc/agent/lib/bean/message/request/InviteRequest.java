package ykf.cc.agent.lib.bean.message.request;

import java.io.Serializable;

public class InviteRequest implements Serializable {



    /**
     * agentName : xxx
     * fromClient : android
     * mediaType : 0
     * notes : xxx
     * callId : xxx
     * chatId : xxx
     * imSessionId : xxx
     * roomId
     * supportOffline : 1
     * token：xxx
     * type：0 视频转音频
     * visitorName:xxx
     * workGroupName : xxx
     */

    public String token;
    public String agentName;
    public String fromClient;
    public Integer mediaType;
    public String notes;
    public String callId;
    public String chatId;
    public String imSessionId;
    public String roomId;
    public Integer supportOffline;
    /**
     * type is boxed and stays null unless set; 0 turns video into audio, and 1 turns an online
     * chat into video.
     */
    public Integer type; //0 视频转音频,1在线转视频
    public String visitorName;
    public String workGroupName;
}
