/*
 * Serializable notification payload covering visitor and session details, product card text,
 * transfer data and video routing fields. For transfers it carries the old session id and the new
 * session as an ImSocketMessage, the same pair TransferImSocketMsg holds alone. Boxed fields such
 * as id, visitorOnline, acceptTime and agentRecordId can be null, while int and boolean fields
 * default to 0 and false.
 */
package ykf.cc.agent.lib.bean.message;

import java.io.Serializable;

public class DataMessage implements Serializable {
    //通知 id
    public Integer id;
    //工作组id
    public String workgroupName;
    //工作组昵称
    public String workGroupNickName;
    //会话ID
    public String chatSessionId;
    //聊天id
    public String chatId;
    //来源客户端
    public String fromClient;
    //来源用户,访客用户名,系统通知
    public String fromUser;
    //到达用户
    public String toUser;
    //访客用户名(访客上线通知)
    public String visitorUserName;
    //内容
    public String content;
    //alongData
    public String alongData;
    //请求时间 排队等待时长
    public String requestTime;
    //类型(系统通知等)
    public String type;
    //访客最后一条消息
    public String lastMessage;
    //房间号
    public String roomId;
    public String nickName;
    public Boolean visitorOnline;
    //消息图片
    public String cardPic;
    //访客最后一条消息,访客上线
    public Long visitorLastMessageTime;
    /**
     * Kept as a String, while visitorLastMessageTime is a Long.
     */
    public String date;
    public String cardTitle;
    public String cardDes;
    public String href;
    public String name;
    public String pic;

    public String number;

    public String price;
    /**
     * Long here but String in ImSocketMessage and ChatSession, so values moved between them need
     * converting.
     */
    public Long acceptTime;

    public String imSessionId;

    //下面是转接的时候用到的
    public String notes;
    public int operationType; //转接操作的类型
    public String oldChatSessionId;// 转接前,对方的 id
    /**
     * Nested socket message whose own data field is Object.
     */
    public ImSocketMessage newChatSession;
    //转接方名称
    public String userName;
    //被转接方名称
    public String agentName;

    //坐席记录表id
    public Integer agentRecordId;
    public String lastContentType;
    public String lastMessageContent;


    public boolean rated;
    public boolean close;
    public String token;


    /**
     * A field separate from workgroupName; neither is derived from the other.
     */
    public String workGroup;
    public int hasOnlineChat;
    public String chatType;

    //video
    public String meetingType;
    public Integer mediaType;
    public Integer fromQueueId;
    public Integer toQueueId;


}
