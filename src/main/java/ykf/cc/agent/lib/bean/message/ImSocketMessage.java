/*
 * Serializable socket message that mixes server fields with client-side ones: a local-message
 * flag, attached file info, quoted text, an update-failure marker and visitor data for outgoing
 * messages. ChatItemMessage extends it and copies most of these fields in its copy constructor.
 */
package ykf.cc.agent.lib.bean.message;

import java.io.Serializable;

import ykf.cc.agent.lib.room.entity.FileExtInfo;

/**
 * 访客消息返回的格式
 */
public class ImSocketMessage implements Serializable {
    // ID
    public Integer id;

    //工作组ID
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
     * Typed Object, unlike BaseMessage.data, so readers must cast or convert it before use.
     */
    public Object data;

    public String msgId;

    public String alongData;

    //自定义字段
    //是否是本地消息 本地初始化false,打卡聊天界面进行设置
    public boolean localMsg = false;
    public String olDataString;
    // 坐席向访客发送消息的时候,用于传递访客的数据
    public DataMessage olDataMessage;
    public FileExtInfo fileMessage;// 传递文件的时候有用
    //选中数据 用于引用
    public String selectText;

    //1 更新失败
    public Integer isUpdateFailed;
    //坐席记录表id
    public Integer agentRecordId;
    /**
     * Primitive, so rated and closed read false unless set.
     */
    public boolean rated;
    public boolean closed;
    public Integer isVisitorInvite;
    public String acceptTime;
    //发消息人的昵称
    public String nickName;
    //客户是否在线
    public Boolean visitorOnline;
    /**
     * Not copied by the ChatItemMessage copy constructor, so a copied item keeps 0 here.
     */
    public int hasOnlineChat;
}
