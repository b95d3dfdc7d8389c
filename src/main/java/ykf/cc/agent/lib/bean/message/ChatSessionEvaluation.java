/*
 * Serializable evaluation of one chat session, tied by chatSessionId and work group to the
 * visitor, agent, subject, evaluation text, remark and create time.
 */
package ykf.cc.agent.lib.bean.message;

import java.io.Serializable;

/**
 * 对话评价实体
 */
public class ChatSessionEvaluation implements Serializable {

    public int id;
    public String chatSessionId;
    public String workgroupName;
    public String userName;
    public String nickname;
    public String agentName;
    public String subject;
    public String evaluation;
    public String remark;
    public String createTime;
}
