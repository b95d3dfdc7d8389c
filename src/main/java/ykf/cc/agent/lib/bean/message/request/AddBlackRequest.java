package ykf.cc.agent.lib.bean.message.request;

import java.io.Serializable;

public class AddBlackRequest implements Serializable{

    /**
     * fromClient : android
     * workgroupName : xxx
     * agentName : xxx
     * userName : xxx
     * blockReason : xxx
     */

    public String fromClient;
    /**
     * workgroupName uses a lowercase g, unlike workGroupName elsewhere, and renaming the field
     * changes its serialized name.
     */
    public String workgroupName;
    public String agentName;
    public String userName;
    public String blockReason;
}
