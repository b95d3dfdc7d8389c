package ykf.cc.agent.lib.bean.message.request;

import java.io.Serializable;

public class RejectRing implements Serializable{


    /**
     * fromClient : android
     * alongData : xxx
     * workGroupName : xxx
     * agentName : xxx
     * type:1 //点击“忙线按钮”设定1，点击“拒接按钮”设定0
     * visitorUserName : xxx
     * queueNumber : xxx
     */

    public String fromClient;
    public String alongData;
    public String workGroupName;
    public String agentName;
    public String visitorUserName;
    public String queueNumber;
    /**
     * The busy button sends 1 and the reject button sends 0; 2 is away and 3 is meal.
     */
    public Integer type; //拒接原因（0 拒绝、1 忙线、2 暂离、3 用餐）
}
