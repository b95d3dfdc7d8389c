package ykf.cc.agent.lib.bean.message.request;

import java.io.Serializable;

/**
 * Unlike AcceptInviteRequest, fromClient has no default here, so it stays null unless the caller
 * sets it.
 */
public class AcceptRing implements Serializable{


    /**
     * fromClient : android
     * alongData : xxx
     * workGroupName : xxx
     * agentName : xxx
     * onlineRingingId : xxx
     * visitorName : xxx
     * visitorUserName : xxx
     * queueNumber : xxx
     */

    public String fromClient;
    public String alongData;
    public String workGroupName;
    public String agentName;
    public String onlineRingingId;
    public String visitorName;
    public String visitorUserName;
    public String queueNumber;
}
