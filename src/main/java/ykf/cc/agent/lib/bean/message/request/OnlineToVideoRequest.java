package ykf.cc.agent.lib.bean.message.request;

import java.io.Serializable;

public class OnlineToVideoRequest implements Serializable {

    /**
     * accessId : xxx
     * fromClient : android
     * imSessionId : xxx
     * mediaType : 0
     * visitorName : xxx
     * workGroupName : default
     */

    public String accessId;
    public String fromClient;
    public String imSessionId;
    /**
     * mediaType is boxed, so null means unset; 0 is video and 1 is audio, the same as in
     * AgentWorkGroupReq.
     */
    public Integer mediaType; //0 视频，1音频
    public String visitorName;
    public String workGroupName;
    public String agentName;
    public String chatId;
    public String roomId;
}
