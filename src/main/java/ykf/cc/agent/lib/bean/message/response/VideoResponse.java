package ykf.cc.agent.lib.bean.message.response;

import java.io.Serializable;

public class VideoResponse implements Serializable  {


    /**
     * agentName : xxx
     * callEndTime : null
     * callId : xxx
     * callStartTime : null
     * callStatus : null
     * chatId : xxx
     * createdTime : null
     * deleted : null
     * fromClient : android
     * hasOnlineChat : 0
     * id : xxx
     * operationType : null
     * orderId : null
     * roomId : roomId
     * token:xxxxx
     * top : null
     * type : 0
     * userName : :xxxx
     * workGroup : default
     * imSessionId
     * yusysUser:xxxx
     */

    public String agentName;
    /**
     * The times are kept as strings and can be null, as in the sample.
     */
    public String callEndTime;
    public String callId;
    public String callStartTime;
    public String callStatus;
    public String chatId;
    public String createdTime;
    public Integer deleted;
    public String fromClient;
    public Integer hasOnlineChat;
    public Integer id;
    public Integer operationType; // 二次呼
    /**
     * orderId is typed Object and is null in the sample, so check its runtime type before casting.
     */
    public Object orderId; //呼入线
    public String roomId;
    public String token;
    public Integer top;
    public Integer type; //0点对点视频，1 点对点音频
    public String userName;
    public String workGroup;
    public String imSessionId;
    public String yusysUser;
}
