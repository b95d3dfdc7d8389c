/*
 * Serializable entry for one visitor waiting in a queue, with visitor names, request time, source,
 * work group, familiar agent and priority.
 */
package ykf.cc.agent.lib.bean.init;

import java.io.Serializable;

/**
 * 排队队列中数据实体
 */
public class WaitingAccessMessage implements Serializable {


    //访客网名
    public String visitorName;
    //访客排队时间
    public String requestTime;
    //来源渠道
    public String fromClient;
    //账号
    public String visitorUserName;
    // ID
    public Integer id;

    //工作组ID
    public String workgroupName;

    /**
     * Primitive int, so a priority that is never set reads 0.
     */
    public int priority; //会话优先级


    //曾经接待过该用户的坐席
    public String familiarAgentName;
    //工作组昵称
    public String workGroupNickName;
    public String alongData;


}
