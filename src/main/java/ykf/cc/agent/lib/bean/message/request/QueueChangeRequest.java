package ykf.cc.agent.lib.bean.message.request;

import java.io.Serializable;

public class QueueChangeRequest implements Serializable {

    /**
     * fromClient : android
     * fromQueueId : xxx
     * toQueueId : xxx
     * type : 1 类型 1人工转人工 2机器人转人工
     * visitorName : xxx
     * workgroupName : default
     */

    public String fromClient;
    public String fromQueueId;
    public String toQueueId;
    /**
     * type reads 0 when unset; the listed values are 1 for agent to agent and 2 for robot to
     * agent.
     */
    public int type;
    public String visitorName;
    public String workgroupName;
}
