package ykf.cc.agent.lib.bean.message.request;

import java.io.Serializable;

/**
 * fromClient is preset to android, while every other field, including the boxed operationType,
 * starts out null.
 */
public class AcceptInviteRequest implements Serializable{

    /**
     * operationType : 0
     */

    public Integer operationType;
    /**
     * fromClient : android
     * workGroup : xxx
     * fromAgentName : xxx
     * inviterAgentName : xxx
     * imSessionId : xxx
     * chatId : xxx
     * callId : xxx
     * roomId : xxx
     */

    public String fromClient = "android";
    public String workGroup;
    public String fromAgentName;
    public String inviterAgentName;
    public String imSessionId;
    public String chatId;
    public String callId;
    public String roomId;
}
