/*
 * Serializable queue snapshot for one work group: the prioritized queues, a VIP list and a message
 * queue, all made of WaitingAccessMessage entries.
 */
package ykf.cc.agent.lib.bean.init;

import java.io.Serializable;
import java.util.List;

public class QueuesInfo implements Serializable {

    //工作组名称
    public String workGroupName;
    /**
     * Differs from workGroupName only in letter case, and Java treats the two as separate fields.
     */
    public String workgroupName;// id
    public String workGroupNickName;// 昵称
    public PriorityQueue queues; //{"1":[],"2":[],"3":[]}
    public List<WaitingAccessMessage> vipQueues;// VIP 会话
    public List<WaitingAccessMessage> offlineMessageVisitors;// 留言队列
}
