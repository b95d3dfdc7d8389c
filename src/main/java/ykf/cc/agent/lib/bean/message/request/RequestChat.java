/*
 * Request for an agent to start a chat, adding workgroup, agent, visitor and client fields to
 * those inherited from ChatBean.
 */
package ykf.cc.agent.lib.bean.message.request;

import java.io.Serializable;

import ykf.cc.agent.lib.bean.message.ChatBean;

public class RequestChat extends ChatBean implements Serializable {
    /**
     * 表示客服主动发起会话
     */
    public String workGroupName;
    public String toAgentName;
    public String fromAgentName;
    public String visitorName;
    /**
     * Being an Integer, this stays null unless set.
     */
    public Integer supportOffline;
    public String fromClient;

}
