package agent.chat.api;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import ykf.cc.agent.lib.bean.BaseDataResponse;
import ykf.cc.agent.lib.bean.BaseResponse;
import ykf.cc.agent.lib.bean.ChannelInfo;
import ykf.cc.agent.lib.bean.LoginResponse;
import ykf.cc.agent.lib.bean.VisitorInfo;
import ykf.cc.agent.lib.bean.init.ImInitResponse;
import ykf.cc.agent.lib.bean.init.RateConfig;
import ykf.cc.agent.lib.bean.init.WorkGroupInfo;
import ykf.cc.agent.lib.bean.message.ChatSession;
import ykf.cc.agent.lib.bean.message.DataMessage;
import ykf.cc.agent.lib.bean.message.ImSocketMessage;
import ykf.cc.agent.lib.bean.message.SendMessageBean;
import ykf.cc.agent.lib.bean.message.SessionResponse;
import ykf.cc.agent.lib.bean.message.request.AcceptInviteRequest;
import ykf.cc.agent.lib.bean.message.request.AcceptRing;
import ykf.cc.agent.lib.bean.message.request.AddBlackRequest;
import ykf.cc.agent.lib.bean.message.request.AgentWorkGroupReq;
import ykf.cc.agent.lib.bean.message.request.AppointmentMeetingParam;
import ykf.cc.agent.lib.bean.message.request.CheckRequest;
import ykf.cc.agent.lib.bean.message.request.HangupRequest;
import ykf.cc.agent.lib.bean.message.request.InviteRequest;
import ykf.cc.agent.lib.bean.message.request.KickRequest;
import ykf.cc.agent.lib.bean.message.request.MaxChatsRequest;
import ykf.cc.agent.lib.bean.message.request.OnlineToVideoRequest;
import ykf.cc.agent.lib.bean.message.request.QueueChangeRequest;
import ykf.cc.agent.lib.bean.message.request.RejectRing;
import ykf.cc.agent.lib.bean.message.request.RequestChat;
import ykf.cc.agent.lib.bean.message.request.RoomReq;
import ykf.cc.agent.lib.bean.message.request.SessionSummaryRequest;
import ykf.cc.agent.lib.bean.message.request.VideoRequest;
import ykf.cc.agent.lib.bean.message.response.AgentVideoQueueRes;
import ykf.cc.agent.lib.bean.message.response.BusinessType;
import ykf.cc.agent.lib.bean.message.response.ChatRecords;
import ykf.cc.agent.lib.bean.message.response.CommonWords;
import ykf.cc.agent.lib.bean.message.response.SearchAnswer;
import ykf.cc.agent.lib.bean.message.response.VideoResponse;
import ykf.cc.agent.lib.bean.message.response.VisitorTrack;
import ykf.cc.agent.lib.bean.message.response.VisitsStatistics;

public interface ChatApi {

    /**
     * 坐席登录
     *
     * @param map
     * @return
     */
    @POST("/user/login/token")
    @Multipart
    Observable<BaseDataResponse<LoginResponse>> login(@Header("Authorization") String sign, @PartMap Map<String, RequestBody> map);

    /**
     * 获取用户初始化信息
     *
     * @param sign
     * @return
     */
    @GET("/user/init")
    Observable<BaseDataResponse<ImInitResponse>> fetchUserInit(@Header("Authorization") String sign);

    /**
     * 设置状态
     *
     * @param sign
     * @return
     */
    @GET
            ("/status/set?fromClient=android")
    Observable<BaseResponse> setStatus(@Header("Authorization") String sign, @Query("status") String status);


    /**
     * 历史记录查询
     *
     * @param sign
     * @param map
     * @return
     */
    @GET("/chatSession/pageSearchHistory")
    Observable<BaseDataResponse<SessionResponse>> searchChatHistory(@Header("Authorization") String sign, @QueryMap HashMap<String, String> map);

    /**
     * 查看聊天详情
     *
     * @param sign
     * @return
     */
    @GET("/chatSession/getBySessionId")
    Observable<BaseDataResponse<ChatSession>> getChatSession(@Header("Authorization") String sign, @Query("chatSessionId") String chatSessionId, @Query("agentRecordId") String agentRecordId);

    /**
     * 获取访客跟踪
     *
     * @param sign
     * @return
     */
    @GET("/access/track/getByCustomerName")
    Observable<BaseDataResponse<ArrayList<VisitorTrack>>> getVisitorTracks(@Header("Authorization") String sign, @Query("customerName") String customerName);

    /**
     * 设置最大接待人数
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("user/updateMaxChats")
    Observable<BaseResponse> updateMaxChats(@Header("Authorization") String sign, @Body MaxChatsRequest request);


    /**
     * 获取最大接待人数
     *
     * @param sign
     * @return
     */
    @GET("/user/getMaxChats")
    Observable<BaseDataResponse<Integer>> getMaxChats(@Header("Authorization") String sign);

    /**
     * 查询业务类型
     *
     * @param sign
     * @return
     */
    @GET("/chatSession/evaluation/search")
    Observable<BaseDataResponse<ArrayList<BusinessType>>> searchBusinessTypes(@Header("Authorization") String sign, @Query("workgroupName") String workgroupName);

    /**
     * 插入会话总结
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/chatSession/evaluation/insert")
    Observable<BaseResponse> insertSessionSummary(@Header("Authorization") String sign, @Body SessionSummaryRequest request);

    /**
     * 聊天记录
     *
     * @param sign
     * @param visitorUserName
     * @param size
     * @param firstMessageCreateTime
     * @return
     */
    @GET("/message/listByVisitor?fromClient=android")
    Observable<BaseDataResponse<ChatRecords>> listChatRecords(@Header("Authorization") String sign, @Query("visitorUserName") String visitorUserName,
                                                              @Query("size") int size, @Query("firstMessageCreateTime") String firstMessageCreateTime);

    /**
     * 抢接
     *
     * @param sign
     * @param workgroupName
     * @param visitorUserName
     * @param current
     * @return
     */
    @GET("/chatSession/grab?fromClient=android")
    Observable<BaseDataResponse<String>> grabChatSession(@Header("Authorization") String sign, @Query("workgroupName") String workgroupName, @Query("visitorUserName") String visitorUserName, @Query("current") String current);

    /**
     * 指定留言
     *
     * @param sign
     * @param workgroupName
     * @param visitorUserName
     * @return
     */
    @GET("/chatSession/appointLeaveMessageVisitor?fromClient=android")
    Observable<BaseDataResponse<String>> appointLeaveMessage(@Header("Authorization") String sign, @Query("workgroupName") String workgroupName, @Query("visitorUserName") String visitorUserName);

    /**
     * 邀请评价
     *
     * @param sign
     * @param chatSessionId
     * @param type
     * @return
     */
    @GET("/chatSession/inviteRate?fromClient=android")
    Observable<BaseDataResponse<ImSocketMessage>> getInviteRate(@Header("Authorization") String sign, @Query("chatSessionId") String chatSessionId, @Query("type") String type);

    /**
     * 清空访客面板未读
     *
     * @param sign
     * @param chatSessionId
     * @return
     */
    @GET("/chatSession/clearVisitorUnread")
    Observable<BaseResponse> clearVisitorUnread(@Header("Authorization") String sign, @Query("chatsessionId") String chatSessionId);

    /**
     * 结束会话
     *
     * @param sign
     * @param chatSessionId
     * @return
     */
    @GET("/chatSession/agent/close?fromClient=android")
    Observable<BaseResponse> closeChatSession(@Header("Authorization") String sign, @Query("chatSessionId") String chatSessionId);

    /**
     * 获取访客最近一次访问信息
     *
     * @param sign
     * @param userNameList
     * @return
     */
    @GET("/chatSession/getLastStatistics")
    Observable<BaseDataResponse<VisitsStatistics>> getLastVisitsStatistics(@Header("Authorization") String sign, @Query("userNameList") String userNameList);


    /**
     * 撤回
     *
     * @param sign
     * @param messageId
     * @return
     */
    @GET
            ("/message/withDraw")
    Observable<BaseResponse> withdrawMessage(@Header("Authorization") String sign, @Query("messageId") String messageId);

    /**
     * 添加黑名单
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/workGroupBlock/insert")
    Observable<BaseResponse> addBlacklistEntry(@Header("Authorization") String sign, @Body AddBlackRequest request);


    /**
     * 智能助手答案获取
     *
     * @param sign
     * @param workGroupName
     * @param question
     * @return
     */
    @GET("/assistant/getAnswer?fromClient=android")
    Observable<BaseDataResponse<SearchAnswer>> getAssistantAnswer(@Header("Authorization") String sign, @Query("workGroupName") String workGroupName, @Query("question") String question);

    /**
     * 常用语查询
     *
     * @param sign
     * @return
     */
    @GET("/words/getCommonWords")
    Observable<BaseDataResponse<ArrayList<CommonWords>>> getCommonWords(@Header("Authorization") String sign);

    /**
     * 常用语树形列表
     *
     * @param sign
     * @return
     */
    @GET("/words/getTreeList")
    Observable<BaseDataResponse<ArrayList<CommonWords>>> getCommonWordsTree(@Header("Authorization") String sign, @Query("content") String content);

    /**
     * 转接接口(获取可转接的客服列表)
     *
     * @param sign
     * @param corpId
     * @param nickName
     * @return
     */
    @GET("/workGroup/workGroupListByCorpId")
    Observable<BaseDataResponse<ArrayList<WorkGroupInfo>>> listWorkGroups(@Header("Authorization") String sign, @Query("corpId") String corpId, @Query("nickName") String nickName);


    /**
     * 转接接口
     *
     * @param sign
     * @param chatSessionId
     * @param transferUsersName
     * @param workgroupName
     * @param content
     * @return
     */
    @POST("/chatSession/transfer?fromClient=android")
    @FormUrlEncoded
    Observable<BaseResponse> transferChat(@Header("Authorization") String sign,
                                          @Field("chatSessionId") String chatSessionId, @Field("transferUsersName") String transferUsersName, @Field("workgroupName") String workgroupName, @Field(
                                                  "content") String content);

    /**
     * 同意转接
     *
     * @param sign
     * @param chatSessionId
     * @return
     */
    @GET("/chatSession/transfer/accept?fromClient=android")
    Observable<BaseDataResponse<ImSocketMessage>> acceptTransfer(@Header("Authorization") String sign, @Query("chatSessionId") String chatSessionId);

    /**
     * 同意接入
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/chatSession/workgroup/accept")
    Observable<BaseDataResponse<ImSocketMessage>> acceptWorkgroupRing(@Header("Authorization") String sign, @Body AcceptRing request);

    /**
     * 拒绝接入
     *
     * @param sign
     * @return
     */
    @POST("/chatSession/agent/reject")
    Observable<BaseResponse> rejectRing(@Header("Authorization") String sign, @Body RejectRing request);

    /**
     * 拒绝转接
     *
     * @param sign
     * @param chatSessionId
     * @return
     */
    @GET("/chatSession/transfer/reject?fromClient=android")
    Observable<BaseResponse> rejectTransfer(@Header("Authorization") String sign, @Query("chatSessionId") String chatSessionId);

    /**
     * 邀请接入
     *
     * @param sign
     * @param chatSessionId
     * @param userName
     * @param content
     * @return
     */
    @POST("/chatSession/invite?fromClient=android")
    @FormUrlEncoded
    Observable<BaseResponse> inviteToChat(@Header("Authorization") String sign,
                                          @Field("chatSessionId") String chatSessionId, @Field("userName") String userName, @Field(
                                                  "content") String content);

    /**
     * 同意邀请
     *
     * @param sign
     * @param chatSessionId
     * @return
     */
    @GET("/chatSession/invite/accept?fromClient=android")

    Observable<BaseDataResponse<ImSocketMessage>> acceptInvite(@Header("Authorization") String sign, @Query("chatSessionId") String chatSessionId);

    /**
     * 拒绝邀请
     *
     * @param sign
     * @param chatSessionId
     * @return
     */
    @GET("/chatSession/invite/reject?fromClient=android")
    Observable<BaseResponse> rejectInvite(@Header("Authorization") String sign, @Query("chatSessionId") String chatSessionId);


    /**
     * 退出邀请
     *
     * @param sign
     * @param chatSessionId
     * @return
     */
    @GET("/chatSession/invite/exit")
    Observable<BaseResponse> exitInvite(@Header("Authorization") String sign, @Query("chatSessionId") String chatSessionId);


    /**
     * 获取访客数据信息
     *
     * @param sign
     * @param username
     * @return
     */
    @GET("/customerData/getByUsername")
    Observable<BaseDataResponse<VisitorInfo>> getVisitorInfo(@Header("Authorization") String sign, @Query("username") String username);


    /**
     * 发送消息
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/message/send")
    Observable<BaseDataResponse<Integer>> sendMessage(@Header("Authorization") String sign, @Body SendMessageBean request);

    /**
     * 获取渠道列表
     *
     * @param sign
     * @return
     */
    @GET("/imFromClient/getList")
    Observable<BaseDataResponse<ArrayList<ChannelInfo>>> getChannelList(@Header("Authorization") String sign);

    /**
     * 获取评价配置信息
     *
     * @param sign
     * @param workGroupName
     * @return
     */
    @GET("/rateConfig/getByWorkGroup")
    Observable<BaseDataResponse<RateConfig>> getRateConfig(@Header("Authorization") String sign, @Query("workGroupName") String workGroupName);

    /**
     * 点对点接口申请
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/chatSession/appoint/agentToAgent")
    Observable<BaseDataResponse<ImSocketMessage>> appointAgentToAgent(@Header("Authorization") String sign, @Body RequestChat request);

    /**
     * 点对点确认
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/chatSession/appoint/agentToAgent/accept")
    Observable<BaseResponse> acceptAgentToAgent(@Header("Authorization") String sign, @Body RequestChat request);

    /**
     * 点对点取消
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/chatSession/appoint/agentToAgent/check")
    Observable<BaseResponse> checkAgentToAgent(@Header("Authorization") String sign, @Body RequestChat request);

    /**
     * 点对点拒绝
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/chatSession/appoint/agentToAgent/refuse")
    Observable<BaseResponse> refuseAgentToAgent(@Header("Authorization") String sign, @Body RequestChat request);

    /**
     * 点对点离开
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/chatSession/appoint/agentToAgent/leave")
    Observable<BaseResponse> leaveAgentToAgent(@Header("Authorization") String sign, @Body RequestChat request);

    /**
     * 邀请会话
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/chatSession/appoint/agentToVisitor")
    Observable<BaseDataResponse<ImSocketMessage>> appointAgentToVisitor(@Header("Authorization") String sign, @Body RequestChat request);


    /**
     * 离开邀请会话
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/chatSession/appoint/agentToVisitor/leave")
    Observable<BaseResponse> leaveAgentToVisitor(@Header("Authorization") String sign, @Body RequestChat request);


    /*
     * 视频状态管理
     */
    @GET("/status/video/set?fromClient=android")
    public Observable<BaseResponse> setVideoStatus(@Header("Authorization") String sign, @Query("status") String status);

    /**
     * 同意视频接入
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/video/call/accept")
    Observable<BaseDataResponse<VideoResponse>> acceptVideoCall(@Header("Authorization") String sign, @Body VideoRequest request);

    /**
     * 视频接入拒绝
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/video/call/refuse")
    Observable<BaseResponse> refuseVideoCall(@Header("Authorization") String sign, @Body VideoRequest request);


    /**
     * 挂断视频
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/video/call/hangup")
    Observable<BaseResponse> hangupVideoCall(@Header("Authorization") String sign, @Body HangupRequest request);

    /**
     * 查看队列排在顶部的房间号
     *
     * @param sign
     * @param queueId
     * @return
     */
    @GET("/video/queue/top")
    Observable<BaseResponse> getVideoQueueTop(@Header("Authorization") String sign, @Query("queueId") String queueId);

    /**
     * 邀请其他客服接入会话(同意接受)
     *
     * @param sign
     * @return
     */
    @POST("/video/call/invite/accept")
    Observable<BaseResponse> acceptVideoInvite(@Header("Authorization") String sign, @Body AcceptInviteRequest request);

    /**
     * 邀请其他客服接入会话(拒绝接受)
     *
     * @param sign
     * @return
     */
    @POST("/video/call/invite/refuse")
    Observable<BaseResponse> refuseVideoInvite(@Header("Authorization") String sign, @Body AcceptInviteRequest request);

    /**
     * 坐席加入视频
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/video/call/agent/join")
    Observable<BaseDataResponse<DataMessage>> joinVideoMeeting(@Header("Authorization") String sign, @Body AppointmentMeetingParam request);


    /**
     * 邀请坐席
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/video/request/appoint/agent/invite")
    Observable<BaseResponse> inviteAgentToVideo(@Header("Authorization") String sign, @Body InviteRequest request);

    /**
     * 邀请加入会议
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/video/request/meeting/invite")
    Observable<BaseResponse> inviteToMeeting(@Header("Authorization") String sign, @Body InviteRequest request);


    /**
     * 邀请某个坐席转接
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/video/request/appoint/agent/transfer")
    Observable<BaseResponse> transferVideoToAgent(@Header("Authorization") String sign, @Body InviteRequest request);


    /**
     * 邀请某个客服组转接
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/video/request/appoint/workgroup/transfer")
    Observable<BaseResponse> transferVideoToWorkgroup(@Header("Authorization") String sign, @Body InviteRequest request);

    /**
     * 获取视频坐席列表
     *
     * @param sign
     * @param map
     * @return
     */
    @GET("/workGroup/video/agent/list")
    Observable<BaseDataResponse<ArrayList<WorkGroupInfo>>> listVideoAgents(@Header("Authorization") String sign, @QueryMap Map<String, String> map);

    /**
     * 获取房间成员
     *
     * @param sign
     * @param accessId
     * @return
     */
    @GET("/video/room/members")
    Observable<BaseDataResponse<ArrayList<String>>> getRoomMembers(@Header("Authorization") String sign, @Query("accessId") String accessId);

    /**
     * 点对点视频接入坐席
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/video/request/appoint/agent")
    Observable<BaseResponse> appointVideoAgent(@Header("Authorization") String sign, @Body InviteRequest request);

    /**
     * 获取视频访客列表
     *
     * @param sign
     * @param corpId
     * @param workgroups
     * @return
     */
    @GET("/video/visitor/list")
    Observable<BaseResponse> listVideoVisitors(@Header("Authorization") String sign, @Query("corpId") String corpId, @Query("workgroups") String workgroups);

    /**
     * 离开房间
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/video/call/agent/leave")
    Observable<BaseResponse> leaveVideoAgent(@Header("Authorization") String sign, @Body VideoRequest request);

    /**
     * 点对点视频申请同意
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/video/call/point/accept")
    Observable<BaseDataResponse<VideoResponse>> acceptVideoPoint(@Header("Authorization") String sign, @Body VideoRequest request);

    /**
     * 点对点视频申请点拒绝
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/video/call/point/check")
    Observable<BaseResponse> checkVideoPoint(@Header("Authorization") String sign, @Body VideoRequest request);

    /**
     * 点对点视频邀请会议点拒绝
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/video/call/meeting/check")
    Observable<BaseResponse> checkVideoMeeting(@Header("Authorization") String sign, @Body VideoRequest request);

    /**
     * 邀请访客视频
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/video/request/appoint/agentToVisitor")
    Observable<BaseResponse> inviteVideoAgentToVisitor(@Header("Authorization") String sign, @Body InviteRequest request);


    /**
     * 释放房间
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/video/release/room")
    Observable<BaseResponse> releaseVideoRoom(@Header("Authorization") String sign, @Body VideoRequest request);

    /**
     * 视频会议踢出成员
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/video/kick/member")
    Observable<BaseResponse> kickVideoMember(@Header("Authorization") String sign, @Body KickRequest request);

    /**
     * 聊天踢出成员
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/chatSession/kick/member")
    Observable<BaseResponse> kickChatMember(@Header("Authorization") String sign, @Body KickRequest request);

    /**
     * 调整排队顺序
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/union/queue/jump")
    Observable<BaseResponse> jumpQueue(@Header("Authorization") String sign, @Body QueueChangeRequest request);

    /**
     * 在线转视频
     *
     * @param sign
     * @param request
     * @return
     */
    @POST("/video/request/agentTovisitor/onlineToVideo")
    Observable<BaseResponse> switchOnlineToVideo(@Header("Authorization") String sign, @Body OnlineToVideoRequest request);

    /**
     * 获取聊天房间成员列表
     *
     * @param sign  认证信息
     * @param accessId accessId
     * @param imSessionId 聊天会话id
     * @return
     */
    @GET("/chatSession/members")
    Observable<BaseDataResponse<ArrayList<String>>> getChatMembers(@Header("Authorization") String sign, @Query("accessId")String accessId,@Query("imSessionId") String imSessionId);

    /**
     * 取消访客点对点请求
     * @param sign
     * @param request
     * @return
     */
    @POST("/chatSession/appoint/visitorToAgent/check")
    Observable<BaseResponse> checkVisitorToAgent(@Header("Authorization") String sign, @Body CheckRequest request);

    /**
     * 取消坐席视频申请
     * @param sign 认证信息
     * @param request 入参实体类
     * @return
     */
    @POST("/video/call/visitorToAgent/check")
    Observable<BaseResponse> checkVideoVisitorToAgent(@Header("Authorization") String sign, @Body VideoRequest request);

    /**
     * 同意坐席视频接入
     * @param sign
     * @param request
     * @return
     */
    @POST("/video/call/visitorToAgent/accept")
    Observable<BaseResponse> acceptVideoVisitorToAgent(@Header("Authorization") String sign, @Body VideoRequest request);

    /**
     * 视频呼叫--其他客服
     * @param sign
     * @param request
     * @return
     */
    @POST("/video/request/agentToAgentRoute")
    Observable<BaseResponse> routeAgentToAgent(@Header("Authorization") String sign, @Body AgentWorkGroupReq request);

    /**
     * 接受视频申请
     * @param sign
     * @param request
     * @return
     */
    @POST("/video/call/accept/agentRoute")
    Observable<BaseResponse> acceptAgentRoute(@Header("Authorization") String sign, @Body RoomReq request);

    /**
     * 拒绝视频坐席申请
     * @param sign
     * @param request
     * @return
     */
    @POST("/video/call/refuse/agentRoute")
    Observable<BaseResponse> refuseAgentRoute(@Header("Authorization") String sign, @Body RoomReq request);

    /**
     * 视频呼叫时坐席状态
     * @param sign
     * @param current
     * @param size
     * @return
     */
    @GET("/queue/agent/list")
    Observable<BaseDataResponse<AgentVideoQueueRes>> listAgentVideoQueue(@Header("Authorization") String sign, @Query("current") int current, @Query("size") int size);

    /**
     * 获取视频队列房间
     * @param sign 认证信息
     * @param queueId 队列id
     * @return 房间号
     */
    @GET("/video/queue/top")
    Observable<BaseResponse> getTopVideoQueue(@Header("Authorization") String sign, @Query("queueId") String queueId);

    /**
     * 视频呼叫坐席离开
     * @param sign
     * @param request
     * @return
     */
    @POST("/video/call/agentRoute/leave")
    Observable<BaseResponse> leaveAgentRoute(@Header("Authorization") String sign, @Body RoomReq request);
}
