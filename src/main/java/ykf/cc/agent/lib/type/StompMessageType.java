/*
 * String constants naming the kinds of notification the agent listens for. They are grouped
 * loosely by subject: visitor presence, transfers and invitations, queues, session closing, and
 * text-to-video and multi-party video calls. Most values are the constant name in lower case; the
 * exceptions are marked on their lines. They are compile-time constants, so code that uses them
 * holds its own copy of each value and must be recompiled if one changes. Several values are a
 * prefix of others or share their words in a different order, so only whole-string equality
 * reliably tells them apart.
 */
package ykf.cc.agent.lib.type;

/**
 * 监听的消息类型
 */
public final class StompMessageType {
    /**
     * Pairs with the leave value below; both share the notification_visitor_ prefix, so matching
     * on that prefix alone would catch both.
     */
    public static final String NOTIFICATION_VISITOR_ONLINE = "notification_visitor_online";  //用户上线
    public static final String NOTIFICATION_VISITOR_LEAVE = "notification_visitor_leave";  //用户离线
    public static final String NOTIFICATION_APPLET_OUT_COUNT = "notification_applet_out_count";  //小程序切换通知数

    /**
     * Transfer accept, transfer reject, invite accept and invite reject each also have a _by_me
     * variant further down. These are separate strings, so a handler for this form does not
     * receive the by-me case.
     */
    public static final String NOTIFICATION_TRANSFER_ACCEPT = "notification_transfer_accept";  //接收转接会话
    /**
     * This value is a prefix of four others: transfer_accept, transfer_reject and their two _by_me
     * forms.
     */
    public static final String NOTIFICATION_TRANSFER = "notification_transfer";  //被转接
    public static final String NOTIFICATION_INVITE_ACCEPT = "notification_invite_accept";  //接通邀请
    public static final String NOTIFICATION_WITHDRAW = "notification_withdraw";  //消息撤回
    /**
     * Shortest of the queue values and a prefix of five others: accept, leave, visitor_leave,
     * agent_leave and accept_video.
     */
    public static final String NOTIFICATION_QUEUE = "notification_queue";  //排队会话
    /**
     * Its _accept counterpart two lines down begins with this whole string, so a startsWith test
     * on this value would match both.
     */
    public static final String NOTIFICATION_OFFLINE_MESSAGE_VISITOR = "notification_offline_message_visitor";  //离线留言
    public static final String NOTIFICATION_QUEUE_ACCEPT = "notification_queue_accept";  //排队被接入
    public static final String NOTIFICATION_OFFLINE_MESSAGE_VISITOR_ACCEPT = "notification_offline_message_visitor_accept"; //离线留言被接入
    public static final String NOTIFICATION_QUEUE_LEAVE = "notification_queue_leave";  //排队离开
    public static final String NOTIFICATION_GROUP_KICK = "notification_group_kick";  //群组踢出
    public static final String NOTIFICATION_GROUP_INVITE = "notification_group_invite";  //群组邀请
    public static final String NOTIFICATION_GROUP_CREATE = "notification_group_create";//群组创建
    public static final String NOTIFICATION_SEND_FAIL = "notification_send_fail";//消息发送失败
    public static final String NOTIFICATION_DELETE = "notification_delete";      //消息删除
    public static final String NOTIFICATION_KICKOFF = "notification_kickoff";    //客服被挤
    public static final String NOTIFICATION_TRANSFER_REJECT = "notification_transfer_reject";  //转接拒绝
    public static final String NOTIFICATION_INVITE_REJECT = "notification_invite_reject";  //邀请拒绝
    /**
     * A prefix of seven other values, including invitee_exit, because notification_invitee begins
     * with notification_invite.
     */
    public static final String NOTIFICATION_INVITE = "notification_invite";  //邀请
    /**
     * A prefix of the reentry value and of both remind values.
     */
    public static final String NOTIFICATION_SESSION = "notification_session";  //离线会话
    public static final String NOTIFICATION_ORDER_TRANSFER = "notification_order_transfer";  //工单转移
    /**
     * Spells leaveMessage in camel case, unlike the snake_case of the other values, so comparisons
     * must keep this exact casing.
     */
    public static final String NOTIFICATION_LEAVE_MESSAGE_ALLOT = "notification_leaveMessage_allot";  //离线留言会话转接
    public static final String NOTIFICATION_ACCEPT_STATUS = "notification_accept_status";  //接入状态
    public static final String NOTIFICATION_SESSION_REENTRY = "notification_session_reentry";  //重复进入
    /**
     * Uses hyphens and has no notification_ prefix, so any grouping of these constants by that
     * prefix leaves it out.
     */
    public static final String JANUS_VIDEO_INVITE = "janus-video-invite";// 视频邀请
    public static final String NOTIFICATION_AGENT_CLOSE = "notification_agent_close";//客服主动结束会话
    public static final String NOTIFICATION_VISITOR_CLOSE = "notification_visitor_close";//访客主动结束会话
    public static final String NOTIFICATION_AUTO_CLOSE = "notification_auto_close";//超时自动结束会话
    public static final String NOTIFICATION_DISCONNECT = "notification_disconnect";//客户端和服务端断开
    public static final String NOTIFICATION_CONNECT = "notification_connect";//客户端和服务端连接
    public static final String NOTIFICATION_RECEIPT = "notification_receipt";// 回执通知
    public static final String NOTIFICATION_PREVIEW = "notification_preview";//实时预览
    public static final String NOTIFICATION_RATE_RESULT = "notification_rate_result";  //评价结束
    /**
     * Differs from the next value only in the agent versus visitor segment.
     */
    public static final String NOTIFICATION_SESSION_AGENT_REMIND = "notification_session_agent_remind";
    public static final String NOTIFICATION_SESSION_VISITOR_REMIND = "notification_session_visitor_remind";
    public static final String NOTIFICATION_INVITE_RATE = "notification_invite_rate";  //邀请成功评价
    public static final String NOTIFICATION_INVITE_RATE_CLOSE = "notification_invite_rate_close";  //关闭对话评价
    public static final String NOTIFICATION_INVITE_ACCEPT_BY_ME = "notification_invite_accept_by_me";  //主动邀请接通
    public static final String NOTIFICATION_INVITE_REJECT_BY_ME = "notification_invite_reject_by_me";  //主动邀请拒绝
    public static final String NOTIFICATION_TRANSFER_REJECT_BY_ME = "notification_transfer_reject_by_me";  //主动转接拒绝
    public static final String NOTIFICATION_TRANSFER_ACCEPT_BY_ME = "notification_transfer_accept_by_me";  //主动转接接通
    public static final String NOTIFICATION_INVITEE_EXIT = "notification_invitee_exit";  //被邀请方退出对话
    /**
     * Text ringing is spelled online_ringing, while the video value below is spelled video_ring,
     * so one name cannot be derived from the other.
     */
    public static final String NOTIFICATION_ONLINE_RINGING = "notification_online_ringing";//文字的点点点
    public static final String NOTIFICATION_ONLINE_RING_CLIENT_HANGUP = "notification_online_ring_client_hangup";//客户提前挂机
    /**
     * A prefix of the video ringing timeout value and the video ring client hangup value.
     */
    public static final String NOTIFICATION_VIDEO_RING = "notification_video_ring";//视频的点点点
    public static final String NOTIFICATION_VIDEO_QUEUE = "notification_video_queue";//视频效率数排队
    /**
     * Shares its description with NOTIFICATION_ONLINE_RINGING_TIMEOUT below; the two values differ
     * only in the video or online segment.
     */
    public static final String NOTIFICATION_VIDEO_RINGING_TIMEOUT = "notification_video_ringing_timeout";//振铃中的会话超时结束通知
    public static final String NOTIFICATION_VIDEO_QUEUE_LEAVE = "notification_video_queue_leave";//视频排队离开
    public static final String NOTIFICATION_VIDEO_RING_CLIENT_HANGUP = "notification_video_ring_client_hangup";//视频点点点过程客户挂机通知
    public static final String NOTIFICATION_QUEUE_VISITOR_LEAVE = "notification_queue_visitor_leave";//访客排队中挂机
    public static final String NOTIFICATION_QUEUE_AGENT_LEAVE = "notification_queue_agent_leave";// 客服排队中挂机
    public static final String NOTIFICATION_VIDEO_AGENT_INVITE = "notification_video_agent_invite";// 文转视邀请
    public static final String NOTIFICATION_VIDEO_AGENT_TRANSFER = "notification_video_agent_transfer";// 文转视转接
    public static final String NOTIFICATION_MULTIPLE_CHANNEL_AGENT_TRANSFER = "notification_multiple_channel_agent_transfer";// 文转视客服转接
    public static final String NOTIFICATION_MULTIPLE_CHANNEL_AGENT_TRANSFER_WORKGROUP = "notification_multiple_channel_agent_transfer_workgroup";// 文转视客服转接工作组
    public static final String NOTIFICATION_VIDEO_AGENT_INVITE_MEETING = "notification_video_agent_invite_meeting";// 文转视邀请多会议
    public static final String NOTIFICATION_VIDEO_VISITOR_INVITE = "notification_video_visitor_invite";// 视频邀请用户
    public static final String NOTIFICATION_VIDEO_QUEUE_ACCEPT = "notification_video_queue_accept";// 视频排队接入
    /**
     * Uses the same words as NOTIFICATION_VIDEO_QUEUE_ACCEPT in a different order, yet is a
     * different string, so the two are easy to swap by mistake.
     */
    public static final String NOTIFICATION_QUEUE_ACCEPT_VIDEO = "notification_queue_accept_video";// 文字排队转视频接入
    public static final String NOTIFICATION_VIDEO_AGENT_JOIN = "notification_video_agent_join";// 视频加入通知
    public static final String NOTIFICATION_VIDEO_AGENT_POINT_POINT_RINGING = "notification_video_agent_point_point_ringing";// 文转文到文转视中的点点点
    public static final String NOTIFICATION_AGENT_LEAVE = "notification_agent_leave";  //客服离线通知，多渠道房间使用
    //===========聊天室消息==========
    public static final String NOTIFICATION_VIDEO = "notification_video";  //创建视频会议
    /**
     * This value and the others between the two chat-room markers form one group; several of them
     * come in video and online pairs.
     */
    public static final String NOTIFICATION_VIDEO_AGENT_REFUSE_VISITOR = "notification_video_agent_refuse_visitor";  //拒绝用户加入视频会议
    public static final String NOTIFICATION_VIDEO_AGENT_TO_VISITOR_ACCEPT = "notification_video_agent_to_visitor_accept";  //视频大平台主动视频邀请接通
    public static final String NOTIFICATION_VIDEO_AGENT_TO_VISITOR_REFUSE = "notification_video_agent_to_visitor_refuse";  //视频大平台主动视频邀请拒绝
    public static final String NOTIFICATION_ONLINE_AGENT_TO_AGENT_RINGING = "notification_online_agent_to_agent_ringing";  //其它客服点点点
    public static final String NOTIFICATION_ONLINE_AGENT_TO_AGENT_ACCEPT = "notification_online_agent_to_agent_accept";  //其它客服对话接通
    public static final String NOTIFICATION_ONLINE_AGENT_TO_AGENT_REFUSE = "notification_online_agent_to_agent_refuse";  //其它客服对话拒绝
    public static final String NOTIFICATION_ONLINE_AGENT_TO_AGENT_LEAVE = "notification_online_agent_to_agent_leave";  //其它客服挂机
    /**
     * Matches the video_agent_to_visitor accept value above, except that online replaces video;
     * the same holds for the refuse value below.
     */
    public static final String NOTIFICATION_ONLINE_AGENT_TO_VISITOR_ACCEPT = "notification_online_agent_to_visitor_accept";  //文字主动视频邀请接通
    public static final String NOTIFICATION_ONLINE_AGENT_TO_VISITOR_REFUSE = "notification_online_agent_to_visitor_refuse";  //文字主动视频邀请拒绝
    /**
     * Differs from the online status-change value below only in the video or online segment.
     */
    public static final String NOTIFICATION_VIDEO_AGENT_STATUS_CHANGE = "notification_video_agent_status_change";  //视频点点点状态变化
    public static final String NOTIFICATION_ONLINE_AGENT_STATUS_CHANGE = "notification_online_agent_status_change"; //点点点状态变化
    public static final String NOTIFICATION_ONLINE_TO_VIDEO_TRANSFER_ACCEPT = "notification_online_to_video_transfer_accept"; //  文转视接收转接会话
    public static final String NOTIFICATION_VIDEO_AGENT_ACCEPT = "notification_video_agent_accept";  //视频发起会话
    public static final String NOTIFICATION_VIDEO_RELEASE_ROOM = "notification_video_release_room";  //视频释放房间
    public static final String NOTIFICATION_VIDEO_KICK_MEMBER = "notification_video_kick_member";  //视频挤出当前房间的人员
    public static final String NOTIFICATION_VIDEO_ONLINE_TO_VIDEO_VISITOR_REFUSE = "notification_video_online_to_video_visitor_refuse";  //文转视拒绝接通
    /**
     * Pairs with NOTIFICATION_VIDEO_KICK_MEMBER and differs from it only in the online segment.
     */
    public static final String NOTIFICATION_ONLINE_KICK_MEMBER = "notification_online_kick_member";  //点点点离开，挤出当前房间的人员
    public static final String NOTIFICATION_VIDEO_VISITOR_TO_AGENT_POINT_POINT_RINGING = "notification_video_visitor_to_agent_point_point_ringing"; //客户端主动发起的视频会话没有接通前的视频点点点
    /**
     * The online counterpart of NOTIFICATION_VIDEO_RINGING_TIMEOUT, with an identical description.
     */
    public static final String NOTIFICATION_ONLINE_RINGING_TIMEOUT = "notification_online_ringing_timeout";//振铃中的会话超时结束通知
    public static final String NOTIFICATION_VIDEO_AGENT_TO_AGENT_ROUTE_RING = "notification_video_agent_to_agent_route_ring";//客服转接到客服的点点点
    public static final String NOTIFICATION_VIDEO_AGENT_ROUTE_AGENT_QUEUE = "notification_video_agent_route_agent_queue";//客服转接到客服排队中
    /**
     * Unlike the video_agent_route_agent values around it, this value and the next begin directly
     * with agent_route_agent and have no video segment.
     */
    public static final String NOTIFICATION_AGENT_ROUTE_AGENT_VIDEO = "notification_agent_route_agent_video";// 文转文发起文转视
    public static final String NOTIFICATION_AGENT_ROUTE_AGENT_QUEUE_ACCEPT_VIDEO = "notification_agent_route_agent_queue_accept_video";// 排队转接到客服接入后成功
    public static final String NOTIFICATION_VIDEO_AGENT_ROUTE_AGENT_QUEUE_LEAVE = "notification_video_agent_route_agent_queue_leave";//文转视转客服排队中离开
    public static final String NOTIFICATION_VIDEO_AGENT_ROUTE_AGENT_RING_CLIENT_HANGUP = "notification_video_agent_route_agent_ring_client_hangup";//文转视点点点过程客户挂机
    /**
     * Begins with agent_ringing rather than agent_route, although its description also concerns
     * transfers.
     */
    public static final String NOTIFICATION_AGENT_RINGING_LEAVE = "notification_agent_ringing_leave";//转接会话振铃中客服离线
    //===========聊天室消息==========

}
