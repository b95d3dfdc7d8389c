package ykf.cc.agent.lib.bean.message.request;

public class AgentWorkGroupReq {
    /**
     * token:xxxx
     * workGroupName : xxx
     * fromClient : android(必须)
     * mediaType:0   //音视频类型，1为音频，0为视频，默认为0
     * roomId
     */

    public String token;
    public String workGroupName;
    public String fromClient;
    /**
     * mediaType is a primitive int, so an unset value sends 0, which means video.
     */
    public int mediaType;
    public String roomId;
}
