package ykf.cc.agent.lib.bean.message.response;

import java.io.Serializable;

public class VisitorChatResponse implements Serializable{

    /**
     * fromAgentName : xxx
     * fromClient : android
     * toAgentName : xxx
     * visitorName : xxx
     * workGroupName : xxx
     * chatId : xxx
     * accessId : xxx
     * chatSessionId : xxx
     */
    public String fromAgentName;
    public String fromClient;
    public String toAgentName;
    public String visitorName;
    public String workGroupName;
    public String chatId;
    public String accessId;
    public String chatSessionId;
}
