package ykf.cc.agent.lib.bean.message.request;

import java.io.Serializable;

/**
 * Carries no fromClient or work group, only the visitor, the room and the two agent names.
 */
public class VideoRequest implements Serializable {

    /**
     * visitorName : xxx
     * roomId : xxx
     * inviterAgentName : xxx
     * fromAgentName : xxx
     */

    public String visitorName;
    public String roomId;
    public String inviterAgentName;
    public String fromAgentName;
}
