/*
 * Serializable record of one chat session: participants, rating, timing, message counts, visitor
 * device and location, transfer invitations and evaluation. Most numbers are primitive int and
 * read 0 when unset, while isMain and agentRecordId are boxed and can be null. Timestamps such as
 * requestTime, acceptTime and closeTime are Strings, while the lengths waitTimeLength,
 * chatTimeLength and responseTimeLength are ints. visitorOnline is a primitive boolean here,
 * unlike the Boolean in ImSocketMessage and DataMessage, so it cannot be null and reads false when
 * unset.
 */
package ykf.cc.agent.lib.bean.message;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天会话实体
 */
public class ChatSession implements Serializable {

    public int id;
    public String workgroupName;
    public String workGroupNickName;
    public String chatSessionId;
    public String chatId;
    public String toUser;
    public String fromUser;
    public int rate5;
    public int rate5Type;
    public String rate5Comment;
    public String rateTags;
    public String rating;
    public String ipAddress;
    //IP归属地
    public String ipCity;
    public String requestStatus;
    //等待接入时长
    public String requestTime;
    public String acceptTime;
    //会话结束时间
    public String closeTime;
    //首次响应时间
    public String firstResponseTime;
    public int waitTimeLength;
    //聊天时长
    public int chatTimeLength;

    public String fromClient;
    public String lastMessageContent;
    public String lastContentType;
    //访客上次消息时间
    public String lastMessageTime;
    public String visitorLastMessageTime;

    public String chatPage;
    //协同任务ID
    public int cooperationTaskId;
    public int score;
    //昵称,入口渠道对应渠道名称
    public String nickName;

    public int customerId;

    public String customerStreamNum;
    //是否已质检(1是0否)
    public int isAlreadyQualityChecked;
    //消息总数
    public int messageCount;
    //用户总消息数
    public int visitorMessageCount;
    //客服总消息数
    public int agentMessageCount;
    //设备型号
    public String deviceModel;
    //会话状态
    public String type;
    //关闭方聊天方
    public String closeType;

    public int unreadCount;
    //转接会话
    public List<InviteInfo> inviteList;
    public String robotImage;
    public String visitorHeadImg;
    //alongData
    public String alongData;
    //是否是客服邀请
    public Integer isMain;
    //坐席表id
    public Integer agentRecordId;

    //是否访客邀请聊天
    public int isVisitorInvite;

    //入口标识
    public String accessTrackId;

    //回复时长	responseTimeLength	Integer
    public int responseTimeLength;
    //回复次数	responseTimes	Integer
    public int responseTimes;
    //是否在线 ,
    public boolean visitorOnline;

    //评价信息
    public ChatSessionEvaluation chatSessionEvaluation;

    /**
     * Named close here, while ImSocketMessage uses closed, so copying between them maps the names
     * by hand.
     */
    public boolean close;
    public boolean rated;

    //对话来源
    public String sourceType;
    //会话关键字
    public String keyword;
    //会话页面
    public String pagePath;
    //会话类型(im,在线聊天,视频)
    public String chatType;

    /**
     * Nested record of one transfer invitation in inviteList: sender and receiver with their
     * clients, acceptance, and create, action and exit times.
     */
    public static class InviteInfo implements Serializable {
        public Integer id;
        public String type;
        public String chatSessionId;
        public String fromUser;
        public String fromClient;
        public String toUser;
        public String toClient;
        /**
         * Boxed, so it can be null, apart from any numeric value.
         */
        public Integer accepted;
        public String createTime;
        public String actionTime;
        /**
         * Typed Object, unlike the String createTime and actionTime.
         */
        public Object exitTime;
        public String content;
    }
}
