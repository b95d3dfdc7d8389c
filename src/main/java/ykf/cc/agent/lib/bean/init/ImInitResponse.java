/*
 * Serializable bundle for the IM init response: the to-do order count, corp config, current user,
 * several work group lists, per-group queues, and two lists of chat sessions.
 */
package ykf.cc.agent.lib.bean.init;

import java.io.Serializable;
import java.util.List;

import ykf.cc.agent.lib.bean.message.ChatSession;

/**
 * IM 初始化响应实体
 */
public class ImInitResponse implements Serializable {

    public int todoOrderCnt;
    public CorpConfig corp;
    public List<WorkGroupInfo> workGroups;
    public List<WorkGroupInfo> agentWorkGroups;
    public List<QueuesInfo> queues;
    public List<WorkGroupInfo> groups;// 分组列表
    public List<ChatSession> invites;
    public List<ChatSession> visitorChatSessions;// 访客的聊天列表
    public UserInfo user;


}
