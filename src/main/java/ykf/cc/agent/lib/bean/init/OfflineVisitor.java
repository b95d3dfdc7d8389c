/*
 * Serializable record of one visitor who left an offline message; every field, including the
 * request date, is kept as a String.
 */
package ykf.cc.agent.lib.bean.init;

import java.io.Serializable;

public class OfflineVisitor implements Serializable {
    //客户昵称
    public String visitorName;
    //访客提交离线消息的日期
    public String requestTime;
    //工作组名称
    public String workGroupName;
    //uv
    public String fromClient;
    //访客的熟悉坐席(最后一个进行服务的坐席)
    public String familiarAgentName;
    //工作组昵称
    public String workGroupNickName;
}
