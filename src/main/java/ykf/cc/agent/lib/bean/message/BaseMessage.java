/*
 * Serializable notification record with the same nineteen leading fields as ImSocketMessage, but
 * not a subtype of it, so values move between them field by field.
 */
package ykf.cc.agent.lib.bean.message;

import java.io.Serializable;

/**
 * 通知实体
 */
public class BaseMessage implements Serializable {

    public Integer id;
    public String workgroupName;
    public String workGroupNickName;
    public String chatSessionId;
    public String chatId;
    public String content;
    public String createTimestamp;
    public String fromUser;
    public String toUser;
    public String groupId;
    public String corpId;
    public String fromClient;
    public String messageType;
    public String answerType;
    public String contentType;
    public String sessionType;
    public String status;
    /**
     * Typed DataMessage here, while ImSocketMessage.data is Object, so no cast is needed.
     */
    public DataMessage data;
    public String msgId;

}
