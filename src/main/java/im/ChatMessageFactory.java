/*
 * Builds the system notifications shown in chat: a "session recovered" item made from a restored
 * ChatSession, and a queue notice made from queue info and a waiting-access message. Both are sent
 * from systemNotifyUser in a visitor session. Each carries its DataMessage in olDataMessage and
 * again in data: as JSON for the recovery item, and as the same object for the queue notice.
 */
package im;

import android.text.TextUtils;

import ykf.cc.agent.lib.bean.init.QueuesInfo;
import ykf.cc.agent.lib.bean.init.WaitingAccessMessage;
import ykf.cc.agent.lib.bean.message.ChatItemMessage;
import ykf.cc.agent.lib.bean.message.ChatSession;
import ykf.cc.agent.lib.bean.message.DataMessage;
import ykf.cc.agent.lib.bean.message.ImSocketMessage;
import ykf.cc.agent.lib.utils.DateUtils;
import ykf.cc.agent.lib.utils.JsonUtils;

public abstract class ChatMessageFactory {
    /**
     * Copies the session's identity, visitor and workgroup fields onto a new item; isInviteChat
     * comes from the caller, not from the session.
     */
    public static ChatItemMessage createRecoveryMessage(ChatSession chatSession, boolean isInviteChat) {
        ChatItemMessage chatItemMessage = new ChatItemMessage();
        chatItemMessage.id = chatSession.id;
        chatItemMessage.chatSessionId = chatSession.chatSessionId;
        chatItemMessage.visitorOnline = chatSession.visitorOnline;
        chatItemMessage.workgroupName = chatSession.workgroupName;
        chatItemMessage.workGroupNickName = chatSession.workGroupNickName;
        chatItemMessage.messageType = "notification_session_recovery";
        chatItemMessage.sessionType = "visitor";
        chatItemMessage.fromClient = chatSession.fromClient;
        chatItemMessage.fromUser = "systemNotifyUser";
        chatItemMessage.toUser = chatSession.toUser;
        chatItemMessage.content = "会话已恢复";
        // The timestamp is the moment of creation as hour and minute, not a time taken from the
        // session.
        chatItemMessage.createTimestamp = DateUtils.getCurrentDate("HH:mm");
        chatItemMessage.unreadCount = chatSession.unreadCount;
        chatItemMessage.agentRecordId = chatSession.agentRecordId;
        chatItemMessage.isInviteChat = isInviteChat;
        chatItemMessage.nickName = chatSession.nickName;
        chatItemMessage.acceptTime = chatSession.acceptTime;
        chatItemMessage.alongData = chatSession.alongData;
        DataMessage dataMessage = new DataMessage();
        dataMessage.fromUser = chatSession.fromUser;
        // The visitor's last message time wins; if it is null or empty, the session's general
        // lastMessageTime is used instead.
        String lastMessageTime = chatSession.visitorLastMessageTime;
        if (TextUtils.isEmpty(lastMessageTime)) {
            lastMessageTime = chatSession.lastMessageTime;
        }
        dataMessage.visitorLastMessageTime = DateUtils.StringTimeToLong(lastMessageTime);
        chatItemMessage.olDataMessage = dataMessage;
        // data receives a JSON string of the same DataMessage, so later changes to olDataMessage
        // are not reflected in it.
        chatItemMessage.data = JsonUtils.toString(dataMessage);
        return chatItemMessage;
    }

    public static ImSocketMessage createQueueMessage(QueuesInfo queuesInfo, WaitingAccessMessage waitingAccessMessage) {
        String workgroupName;
        ImSocketMessage imSocketMessage = new ImSocketMessage();
        // Workgroup name precedence is queuesInfo.workGroupName, then queuesInfo.workgroupName,
        // then the waiting message's name. For example, if the first field is empty and the second
        // is set, the second is used.
        if (!TextUtils.isEmpty(queuesInfo.workGroupName)) {
            workgroupName = queuesInfo.workGroupName;
        } else {
            workgroupName = !TextUtils.isEmpty(queuesInfo.workgroupName) ? queuesInfo.workgroupName : waitingAccessMessage.workgroupName;
        }
        imSocketMessage.workgroupName = workgroupName;
        imSocketMessage.workGroupNickName = queuesInfo.workGroupNickName;
        imSocketMessage.alongData = waitingAccessMessage.alongData;
        DataMessage dataMessage = new DataMessage();
        dataMessage.requestTime = waitingAccessMessage.requestTime;
        dataMessage.visitorUserName = waitingAccessMessage.visitorUserName;
        dataMessage.fromClient = waitingAccessMessage.fromClient;
        imSocketMessage.data = dataMessage;
        imSocketMessage.olDataMessage = dataMessage;
        imSocketMessage.fromUser = "systemNotifyUser";
        imSocketMessage.fromClient = "system";
        imSocketMessage.messageType = "notification_queue";
        imSocketMessage.sessionType = "visitor";
        // The notice takes the visitor's request time, so its time is when the visitor asked to be
        // served, not when this notice was built.
        imSocketMessage.createTimestamp = dataMessage.requestTime;
        return imSocketMessage;
    }
}
