/*
 * Outgoing message body with type, content, message id, optional file info and session fields;
 * fromClient starts as "android" in each new instance.
 */
package ykf.cc.agent.lib.bean.message;

import java.io.Serializable;

import ykf.cc.agent.lib.room.entity.FileExtInfo;

/**
 * 发送消息的实体
 */
public class SendMessageBean implements Serializable {
    public String messageType;
    public String content;
    public String fromClient = "android";
    public String msgId;
    public FileExtInfo fileMessage;
    public String chatSessionId;
    public String sessionType;

}
