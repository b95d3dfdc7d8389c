package ykf.cc.agent.lib.bean.message.request;

import java.io.Serializable;

public class SessionSummaryRequest implements Serializable{
    /**
     * chatSessionId : xxxx
     * workgroupName : xxxx（咨询的工作组）
     * nickname : xxx（加密访客昵称）
     * agentName : xxx
     * userName : xxx
     * remark : xxxx（备注）
     * evaluation : xxxx（评价）
     * subject:xxxx (主题)
     */

    public String chatSessionId;
    public String workgroupName;
    /**
     * nickname holds the visitor's nickname in encrypted form, and workgroupName is the work group
     * consulted.
     */
    public String nickname;
    public String agentName;
    public String userName;
    public String remark;
    public String evaluation;
    public String subject;
}
