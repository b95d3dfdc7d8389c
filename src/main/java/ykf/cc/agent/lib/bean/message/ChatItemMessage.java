/*
 * Chat list entry that extends ImSocketMessage with a wait start time, unread count, visitor
 * online state and an invite flag. Its copy constructor turns an existing socket message into a
 * list item by copying the shared fields, session flags and data references. Its own visitorOnline
 * hides the base field of the same name and type, so code using a base-type reference reads the
 * other field.
 */
package ykf.cc.agent.lib.bean.message;

import java.io.Serializable;

/**
 * 组别下消息实体
 */
public class ChatItemMessage extends ImSocketMessage implements Serializable {
    // 等待开始时间
    public Long waitStartTime = null;

    public Integer unreadCount;
    //访客是否在线 ,对于访客聊列表才有的属性，有的时候解析json时为null
    public Boolean visitorOnline;
    //访客邀请聊天
    public boolean isInviteChat = false;

    /**
     * Leaves every field at its default: waitStartTime null, isInviteChat false, unreadCount null.
     */
    public ChatItemMessage() {
    }

    /**
     * A null argument gives the same all-default object as the no-arg constructor. alongData,
     * fileMessage, selectText, nickName, localMsg, isUpdateFailed, hasOnlineChat and both
     * visitorOnline fields are not copied and keep their defaults.
     */
    public ChatItemMessage(ImSocketMessage temp) {
        if (temp != null) {
            this.id = temp.id;
            this.workgroupName = temp.workgroupName;
            this.workGroupNickName = temp.workGroupNickName;
            this.chatSessionId = temp.chatSessionId;
            this.chatId = temp.chatId;
            this.content = temp.content;
            this.createTimestamp = temp.createTimestamp;
            this.fromUser = temp.fromUser;
            this.toUser = temp.toUser;
            this.groupId = temp.groupId;
            this.corpId = temp.corpId;
            this.fromClient = temp.fromClient;
            this.messageType = temp.messageType;
            this.answerType = temp.answerType;
            this.contentType = temp.contentType;
            this.sessionType = temp.sessionType;
            this.status = temp.status;
            // Copies the reference, so both objects share one data object.
            this.data = temp.data;
            this.msgId = temp.msgId;
            this.rated = temp.rated;
            this.closed = temp.closed;
            this.acceptTime = temp.acceptTime;
            this.isVisitorInvite = temp.isVisitorInvite;
            this.olDataMessage = temp.olDataMessage;
            this.olDataString = temp.olDataString;
            // agentRecordId comes from olDataMessage, not from temp.agentRecordId, and stays null
            // when olDataMessage is null.
            if (temp.olDataMessage != null) {
                this.agentRecordId = temp.olDataMessage.agentRecordId;
            }
        }
    }
}
