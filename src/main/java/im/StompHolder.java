/*
 * Keeps one STOMP-over-WebSocket session for the logged-in agent and turns the frames it receives
 * into listener callbacks. connect builds the socket URL from AgentConfig, replaces any earlier
 * StompClient and feeds that client's lifecycle events into accept. accept tracks connectionState
 * and, on ERROR or CLOSED with a network present, posts MSG_RECONNECT to mainHandler five seconds
 * later; onNetStatusChange posts it three seconds after the network returns. On OPENED the user
 * topic is subscribed and the repository is asked for the agent's data through
 * InitResponseCallback, while callers subscribe the company, contact, work group, group and
 * per-session visitor topics, each of which needs a live OPENED client and skips a destination it
 * already holds. Every payload goes through parseImSocketMessage and is routed by messageType to
 * the agent, visitor or room listeners in MessageDispatcher, sometimes also updating sessionMap,
 * KfAgentMiniChatManager's current session or video info, or RoomHolder.
 */
package im;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import agent.chat.api.AgentChatRepository;

import app.login.AgentConfig;
import app.videoroom.RoomHolder;

import events.LifecycleEventMessage;
import events.StompFrame;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import okhttp3.OkHttpClient;

import stomp.StompClient;
import stomp.StompClientConfig;

import websocket.StompSocketClient;

import ykf.cc.agent.lib.YkfAgent;
import ykf.cc.agent.lib.YkfAgentData;
import ykf.cc.agent.lib.YkfAgentListener;
import ykf.cc.agent.lib.YkfRoomListener;
import ykf.cc.agent.lib.bean.init.OfflineVisitor;
import ykf.cc.agent.lib.bean.init.PriorityQueue;
import ykf.cc.agent.lib.bean.init.QueuesInfo;
import ykf.cc.agent.lib.bean.init.WaitingAccessMessage;
import ykf.cc.agent.lib.bean.init.WorkGroupInfo;
import ykf.cc.agent.lib.bean.message.BaseMessage;
import ykf.cc.agent.lib.bean.message.ChatItemMessage;
import ykf.cc.agent.lib.bean.message.ChatSession;
import ykf.cc.agent.lib.bean.message.DataMessage;
import ykf.cc.agent.lib.bean.message.ImSocketMessage;
import ykf.cc.agent.lib.bean.message.TransferImSocketMsg;
import ykf.cc.agent.lib.callback.IResultDataCallBack;
import ykf.cc.agent.lib.callback.IYkfSocketCallback;
import ykf.cc.agent.lib.callback.VisitorMessageListener;
import ykf.cc.agent.lib.chat.KfAgentMiniChatManager;
import ykf.cc.agent.lib.net.NetWorkMonitorManager;
import ykf.cc.agent.lib.stomp.dto.LifecycleEvent;
import ykf.cc.agent.lib.utils.DateUtils;
import ykf.cc.agent.lib.utils.JsonUtils;
import ykf.cc.agent.lib.utils.MessageUtils;
import ykf.cc.agent.lib.utils.NetUtils;
import ykf.cc.agent.lib.utils.ToastUtils;
import ykf.cc.agent.lib.video.VideoInfo;

/**
 * <p>
 * STOMP WebSocket 连接管理器
 * 负责与 STOMP 服务器的连接、断线重连和消息分发
 * 支持用户级、公司级、联系人、客服组、工作组和聊天会话级别的主题订阅
 * </p>
 */
public final class StompHolder
        implements
        Consumer<LifecycleEventMessage>,
        NetWorkMonitorManager.OnNetChangeListener
{

    // ==================== 常量 ====================

    private static final String TAG = "StompHolder";

    /**
     * Handler message code for a delayed reconnect. accept and onNetStatusChange post it to
     * mainHandler. Before each post they remove pending MSG_RECONNECT messages (or all messages),
     * so these two paths leave at most one reconnect waiting. It is package-private, so classes in
     * the im package can read it.
     */
    static final int MSG_RECONNECT = 0x5F;

    // ==================== 依赖项 ====================

    public final AgentChatRepository repository;
    /**
     * Holds the three listener lists every dispatch branch walks (agentListeners,
     * visitorListeners, roomListeners), plus socketCallback for connection events and the
     * dispatchVisitorEnter and dispatchVisitorMessage helpers. The field is final and set once in
     * the constructor, so all frames from every topic reach the same dispatcher.
     */
    public final MessageDispatcher listeners;

    /**
     * 业务配置（服务地址、access_token、客服用户名）
     */
    public final AgentConfig config;

    // ==================== 运行时状态 ====================

    /** StompClient 实例，断开后置为 null */
    public StompClient stompClient;

    /** 连接状态事件的 RxJava 订阅 */
    public Disposable subscription;

    /** 初始化请求失败次数，连接成功后清零 */
    public int initFailures = 0;

    /** 会话映射表 fromUser->ChatSession */
    public final Hashtable<String, ChatSession> sessionMap = new Hashtable<>();

    /** 连接状态 */
    public LifecycleEvent.Type connectionState = LifecycleEvent.Type.CLOSED;

    /** 主线程 Handler，用于延迟重连 */
    public final NetworkCheckHandler mainHandler;

    /**
     * 连接中标记，防止重复发起连接
     */
    public boolean connecting = false;

    /**
     * 是否主动断开
     * <ul>
     * <li>connect(true) - 设置 false，清除断开标记</li>
     * <li>disconnect() - 设置 true，标记为主动断开</li>
     * </ul>
     */
    public boolean closedByUser = false;

    /**
     * 消息类型常量
     */
    private static final class MessageType {
        /**
         * NOTIFICATION_SESSION and NOTIFICATION_SESSION_REENTRY share one branch in
         * dispatchUserFrame. Both subscribe the session's visitor topic, record the session in
         * sessionMap and announce the session either as an agent entry or as a visitor entry.
         */
        static final String NOTIFICATION_SESSION = "notification_session";
        static final String NOTIFICATION_SESSION_REENTRY = "notification_session_reentry";
        static final String NOTIFICATION_SESSION_AGENT_REMIND = "notification_session_agent_remind";
        static final String NOTIFICATION_TRANSFER = "notification_transfer";
        static final String NOTIFICATION_INVITE = "notification_invite";
        static final String NOTIFICATION_TRANSFER_ACCEPT = "notification_transfer_accept";
        static final String NOTIFICATION_INVITE_ACCEPT = "notification_invite_accept";
        static final String NOTIFICATION_INVITE_REJECT = "notification_invite_reject";
        static final String NOTIFICATION_TRANSFER_REJECT = "notification_transfer_reject";
        /**
         * On the user topic this type is passed to onAcceptInviteChat. The same text, written as a
         * literal, arrives on a visitor session topic in dispatchSessionFrame and goes to
         * dispatchVisitorMessage there instead.
         */
        static final String NOTIFICATION_APPLET_OUT_COUNT = "notification_applet_out_count";
        static final String NOTIFICATION_INVITE_ACCEPT_BY_ME = "notification_invite_accept_by_me";
        static final String NOTIFICATION_INVITE_REJECT_BY_ME = "notification_invite_reject_by_me";
        static final String NOTIFICATION_TRANSFER_ACCEPT_BY_ME = "notification_transfer_accept_by_me";
        static final String NOTIFICATION_TRANSFER_REJECT_BY_ME = "notification_transfer_reject_by_me";
        static final String NOTIFICATION_DELETE = "notification_delete";
        static final String NOTIFICATION_OFFLINE_MESSAGE_VISITOR = "notification_offline_message_visitor";
        static final String NOTIFICATION_OFFLINE_MESSAGE_VISITOR_ACCEPT = "notification_offline_message_visitor_accept";
        /**
         * The queue, queue accept, queue leave and offline accept types in this group are matched
         * only in dispatchWorkGroupFrame, so they take effect only for work groups subscribed
         * through subscribeWorkGroupTopics.
         */
        static final String NOTIFICATION_QUEUE = "notification_queue";
        static final String NOTIFICATION_QUEUE_ACCEPT = "notification_queue_accept";
        static final String NOTIFICATION_QUEUE_LEAVE = "notification_queue_leave";
        /**
         * The visitor-leave and agent-leave queue types are matched in dispatchUserFrame with an
         * empty branch. They end there and are not forwarded to any listener.
         */
        static final String NOTIFICATION_QUEUE_VISITOR_LEAVE = "notification_queue_visitor_leave";
        static final String NOTIFICATION_QUEUE_AGENT_LEAVE = "notification_queue_agent_leave";
        static final String NOTIFICATION_VIDEO_QUEUE_LEAVE = "notification_video_queue_leave";
        static final String NOTIFICATION_VIDEO_QUEUE = "notification_video_queue";
        static final String NOTIFICATION_VIDEO_QUEUE_ACCEPT = "notification_video_queue_accept";
        /**
         * NOTIFICATION_QUEUE_ACCEPT_VIDEO and NOTIFICATION_VIDEO_QUEUE_ACCEPT both end in
         * onVideoQueueAccept on each room listener, so a room listener cannot tell these two apart
         * by callback.
         */
        static final String NOTIFICATION_QUEUE_ACCEPT_VIDEO = "notification_queue_accept_video";
        /**
         * The three route constants are compared with the wire strings written here, whose word
         * order differs from the constant names, so search by the string when tracing a frame.
         */
        static final String NOTIFICATION_AGENT_ROUTE_VIDEO_QUEUE = "notification_video_agent_route_agent_queue";
        static final String NOTIFICATION_AGENT_ROUTE_ACCEPT_VIDEO_QUEUE = "notification_agent_route_agent_queue_accept_video";
        static final String NOTIFICATION_AGENT_ROUTE_QUEUE_LEAVE = "notification_video_agent_route_agent_queue_leave";
        static final String NOTIFICATION_PREVIEW = "notification_preview";
        /**
         * The three rate types share one branch in dispatchSessionFrame and reach listeners
         * through onRateVisitorMessage.
         */
        static final String NOTIFICATION_RATE_RESULT = "notification_rate_result";
        static final String NOTIFICATION_INVITE_RATE = "notification_invite_rate";
        static final String NOTIFICATION_INVITE_RATE_CLOSE = "notification_invite_rate_close";
        /**
         * Agent, visitor and auto close all unsubscribe the session's visitor topic before
         * listeners hear of the close, so no later frame of that session is delivered.
         */
        static final String NOTIFICATION_AGENT_CLOSE = "notification_agent_close";
        static final String NOTIFICATION_VISITOR_CLOSE = "notification_visitor_close";
        static final String NOTIFICATION_AUTO_CLOSE = "notification_auto_close";
        static final String NOTIFICATION_WITHDRAW = "notification_withdraw";
        static final String NOTIFICATION_VIDEO_RING = "notification_video_ring";
        static final String NOTIFICATION_VIDEO_RINGING_TIMEOUT = "notification_video_ringing_timeout";
        static final String NOTIFICATION_VIDEO_RING_CLIENT_HANGUP = "notification_video_ring_client_hangup";
        static final String NOTIFICATION_VIDEO_AGENT_INVITE = "notification_video_agent_invite";
        static final String NOTIFICATION_VIDEO_AGENT_TRANSFER = "notification_video_agent_transfer";
        /**
         * Both multi-channel transfer strings join the video invite branch in dispatchUserFrame.
         * They trigger onVideoAgentInvite, a "ringing" status and a RoomHolder visitor update.
         */
        static final String NOTIFICATION_VIDEO_MULTI_TRANSFER = "notification_multiple_channel_agent_transfer";
        static final String NOTIFICATION_VIDEO_MULTI_TRANSFER_WG = "notification_multiple_channel_agent_transfer_workgroup";
        static final String NOTIFICATION_VIDEO_AGENT_INVITE_MEETING = "notification_video_agent_invite_meeting";
        static final String NOTIFICATION_VIDEO_VISITOR_INVITE = "notification_video_visitor_invite";
        static final String NOTIFICATION_VIDEO_AGENT_JOIN = "notification_video_agent_join";
        static final String NOTIFICATION_VIDEO_POINT_TO_POINT_RINGING = "notification_video_agent_point_point_ringing";
        static final String NOTIFICATION_AGENT_LEAVE = "notification_agent_leave";
        static final String NOTIFICATION_AGENT_RINGING_LEAVE = "notification_agent_ringing_leave";
        static final String NOTIFICATION_VIDEO = "notification_video";
        static final String NOTIFICATION_VIDEO_AGENT_REFUSE_VISITOR = "notification_video_agent_refuse_visitor";
        static final String NOTIFICATION_ONLINE_RINGING = "notification_online_ringing";
        static final String NOTIFICATION_ONLINE_RING_CLIENT_HANGUP = "notification_online_ring_client_hangup";
        static final String NOTIFICATION_VIDEO_AGENT_TO_VISITOR_ACCEPT = "notification_video_agent_to_visitor_accept";
        static final String NOTIFICATION_VIDEO_AGENT_TO_VISITOR_REFUSE = "notification_video_agent_to_visitor_refuse";
        static final String NOTIFICATION_ONLINE_AGENT_TO_AGENT_RINGING = "notification_online_agent_to_agent_ringing";
        static final String NOTIFICATION_ONLINE_AGENT_TO_AGENT_ACCEPT = "notification_online_agent_to_agent_accept";
        static final String NOTIFICATION_ONLINE_AGENT_TO_AGENT_REFUSE = "notification_online_agent_to_agent_refuse";
        static final String NOTIFICATION_ONLINE_AGENT_TO_AGENT_LEAVE = "notification_online_agent_to_agent_leave";
        static final String NOTIFICATION_ONLINE_AGENT_TO_VISITOR_ACCEPT = "notification_online_agent_to_visitor_accept";
        static final String NOTIFICATION_ONLINE_AGENT_TO_VISITOR_REFUSE = "notification_online_agent_to_visitor_refuse";
        static final String NOTIFICATION_ONLINE_TO_VIDEO_TRANSFER_ACCEPT = "notification_online_to_video_transfer_accept";
        static final String NOTIFICATION_VIDEO_AGENT_ACCEPT = "notification_video_agent_accept";
        static final String NOTIFICATION_VIDEO_RELEASE_ROOM = "notification_video_release_room";
        static final String NOTIFICATION_VIDEO_KICK_MEMBER = "notification_video_kick_member";
        static final String NOTIFICATION_ONLINE_TO_VIDEO_VISITOR_REFUSE = "notification_video_online_to_video_visitor_refuse";
        static final String NOTIFICATION_ONLINE_KICK_MEMBER = "notification_online_kick_member";
        static final String NOTIFICATION_VISITOR_TO_AGENT_POINT_RINGING = "notification_video_visitor_to_agent_point_point_ringing";
        static final String NOTIFICATION_VIDEO_AGENT_STATUS_CHANGE = "notification_video_agent_status_change";
        static final String NOTIFICATION_ONLINE_AGENT_STATUS_CHANGE = "notification_online_agent_status_change";
        static final String NOTIFICATION_AGENT_ROUTE_VIDEO = "notification_agent_route_agent_video";
        static final String NOTIFICATION_AGENT_ROUTE_RING = "notification_video_agent_to_agent_route_ring";
        static final String NOTIFICATION_AGENT_ROUTE_RING_HANGUP = "notification_video_agent_route_agent_ring_client_hangup";
    }

    // ==================== 业务 API ====================

    /**
     * 处理 USER_TOPIC 订阅的消息，仅处理 visitor 类型的会话消息。
     */
    public void dispatchUserFrame(StompFrame frame) {
        // parseImSocketMessage returns null for a null frame, an empty payload or JSON that does
        // not map to ImSocketMessage; such frames are dropped here without any callback.
        ImSocketMessage msg = parseImSocketMessage(frame);
        if (msg == null)
            return;
        // Only messages whose sessionType is "visitor" are routed; any other sessionType,
        // including null, passes through this method with no effect.
        if ("visitor".equals(msg.sessionType)) {
            String messageType = msg.messageType;
            if (MessageType.NOTIFICATION_SESSION.equals(messageType)
                    || MessageType.NOTIFICATION_SESSION_REENTRY.equals(messageType)) {
                // Without a chat session id there is nothing to subscribe to, so the session
                // notice is dropped before any listener or sessionMap update.
                if (msg.chatSessionId == null || msg.chatSessionId.isEmpty()) {
                    return;
                }
                // The visitor topic is subscribed before listeners learn of the session, so the
                // session's messages are already flowing into dispatchSessionFrame when the UI
                // reacts. A repeat notice for the same id is absorbed by the topicIds check in
                // subscribeChatSessionWithCallback.
                subscribeChatSession(msg.chatSessionId);
                DataMessage dataMessage = msg.olDataMessage;
                String chatType = null;
                if (dataMessage != null) {
                    chatType = dataMessage.chatType;
                    // The incoming data message becomes the manager's current IM info on every
                    // session notice that carries one, even for the agent-to-agent case handled
                    // below.
                    KfAgentMiniChatManager.getInstance().setCurrentImInfo(dataMessage);
                    ChatSession chatSession = new ChatSession();
                    chatSession.chatSessionId = msg.chatSessionId;
                    chatSession.agentRecordId = msg.olDataMessage.agentRecordId;
                    // sessionMap is keyed by the visitor's fromUser. A later session from the same
                    // user replaces the earlier entry; a session without one is not kept.
                    if (msg.olDataMessage.fromUser != null) {
                        sessionMap.put(msg.olDataMessage.fromUser, chatSession);
                    }
                }
                // Agent-to-agent chats are announced through onAgentEnter on the agent listeners
                // with the raw message enriched, and the return keeps them off the visitor-enter
                // path below. chatType stays null when no data message came, so that case always
                // takes the visitor path.
                if ("text_agent_to_agent".equals(chatType)) {
                    MessageDispatcher messageDispatcher = listeners;
                    if (dataMessage != null) {
                        if (!TextUtils.isEmpty(dataMessage.fromUser)) {
                            // The frame's own fromUser is kept unless the data message names a
                            // non-empty one.
                            msg.fromUser = dataMessage.fromUser;
                        }
                        msg.agentRecordId = dataMessage.agentRecordId;
                        msg.workgroupName = dataMessage.workgroupName;
                        msg.workGroupNickName = dataMessage.workGroupNickName;
                        msg.visitorOnline = dataMessage.visitorOnline;
                        // A frame without its own acceptTime text gets one built from the data
                        // message's numeric acceptTime, formatted with the yyyy-MM-dd'T'HH:mm:ss
                        // pattern.
                        if (TextUtils.isEmpty(msg.acceptTime)) {
                            msg.acceptTime = DateUtils.getFormatByTimeStamp("yyyy-MM-dd'T'HH:mm:ss",
                                    msg.olDataMessage.acceptTime);
                        }
                    }
                    for (YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                        ykfAgentListener.onAgentEnter(msg);
                    }
                    return;
                }
                MessageDispatcher messageDispatcher = listeners;
                // The list item starts as a copy of the socket message's fields through the
                // ImSocketMessage constructor; the lines below then overwrite selected fields from
                // the data message.
                ChatItemMessage chatItemMessage = new ChatItemMessage(msg);
                if (dataMessage != null) {
                    if (!TextUtils.isEmpty(dataMessage.fromUser)) {
                        chatItemMessage.fromUser = dataMessage.fromUser;
                    }
                    chatItemMessage.agentRecordId = dataMessage.agentRecordId;
                    chatItemMessage.workgroupName = dataMessage.workgroupName;
                    chatItemMessage.workGroupNickName = dataMessage.workGroupNickName;
                    chatItemMessage.visitorOnline = dataMessage.visitorOnline;
                    // A text acceptTime on the frame wins. Only when it is empty is the data
                    // message's timestamp formatted with the same pattern as the agent-to-agent
                    // branch.
                    if (!TextUtils.isEmpty(msg.acceptTime)) {
                        chatItemMessage.acceptTime = msg.acceptTime;
                    } else {
                        chatItemMessage.acceptTime = DateUtils.getFormatByTimeStamp("yyyy-MM-dd'T'HH:mm:ss",
                                dataMessage.acceptTime);
                    }
                }
                // This assignment comes after all copying, so whatever fromUser the frame or data
                // message carried, the entered item always reaches dispatchVisitorEnter as
                // "systemNotifyUser".
                chatItemMessage.fromUser = "systemNotifyUser";
                messageDispatcher.dispatchVisitorEnter(chatItemMessage);
            } else if (MessageType.NOTIFICATION_TRANSFER.equals(messageType)) {
                // The plain notification branches from here on forward msg unchanged to every
                // agent listener; only the callback differs. The null check on listeners never
                // fails, because the field is final and set in the constructor.
                final MessageDispatcher messageDispatcher = listeners;
                if (messageDispatcher != null) {
                    for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                        ykfAgentListener.onTransferChat(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_INVITE.equals(messageType)) {
                final MessageDispatcher messageDispatcher = listeners;
                if (messageDispatcher != null) {
                    for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                        ykfAgentListener.onInviteChat(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_TRANSFER_ACCEPT.equals(messageType)) {
                final MessageDispatcher messageDispatcher = listeners;
                if (messageDispatcher != null) {
                    for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                        ykfAgentListener.onAcceptTransferChat(msg);
                    }
                    // Visitor listeners are filtered by session: only a listener whose
                    // getChatSession() equals this message's chatSessionId hears the accepted
                    // transfer, so the open chat screen for another session is left alone.
                    for (final VisitorMessageListener visitorMessageListener : messageDispatcher.visitorListeners) {
                        if (msg.chatSessionId.equals(visitorMessageListener.getChatSession())) {
                            visitorMessageListener.onAcceptTransferChat(msg);
                        }
                    }
                }
            } else if (MessageType.NOTIFICATION_INVITE_ACCEPT.equals(messageType)) {
                final MessageDispatcher messageDispatcher = listeners;
                if (messageDispatcher != null) {
                    for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                        ykfAgentListener.onAcceptInviteChat(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_INVITE_REJECT.equals(messageType)) {
                final MessageDispatcher messageDispatcher = listeners;
                if (messageDispatcher != null) {
                    for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                        ykfAgentListener.onRejectInviteChat(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_TRANSFER_REJECT.equals(messageType)) {
                final MessageDispatcher messageDispatcher = listeners;
                if (messageDispatcher != null) {
                    for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                        ykfAgentListener.onRejectTransferChat(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_APPLET_OUT_COUNT.equals(messageType)) {
                // The applet out-count notice reuses onAcceptInviteChat, so agent listeners
                // receive it exactly as they receive an accepted invite.
                final MessageDispatcher messageDispatcher = listeners;
                if (messageDispatcher != null) {
                    for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                        ykfAgentListener.onAcceptInviteChat(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_INVITE_ACCEPT_BY_ME.equals(messageType)) {
                final MessageDispatcher messageDispatcher = listeners;
                if (messageDispatcher != null) {
                    for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                        // Agent listeners are told before any subscription or sessionMap change,
                        // so during onAcceptInviteByMe the new session's topic may not yet be
                        // subscribed.
                        ykfAgentListener.onAcceptInviteByMe(msg);
                    }
                }
                // The frame's chatSessionId is tried first. When it is empty, the data message's
                // chatSessionId is used instead, so exactly one subscription attempt is made
                // whenever a data message is present.
                String chatSessionId = msg.chatSessionId;
                if (!TextUtils.isEmpty(chatSessionId)) {
                    subscribeChatSessionWithCallback(msg.chatSessionId, null);
                }
                // data 可能是 DataMessage 对象，也可能是普通字符串
                if (msg.olDataMessage != null) {
                    if (TextUtils.isEmpty(chatSessionId)) {
                        subscribeChatSessionWithCallback(msg.olDataMessage.chatSessionId, null);
                    }
                    // 设置当前会话信息
                    KfAgentMiniChatManager.getInstance().setCurrentImInfo(msg.olDataMessage);
                    // sessionMap gets a fresh ChatSession holding only the session id and agent
                    // record id from the data message.
                    DataMessage dataMessage = msg.olDataMessage;
                    ChatSession chatSession = new ChatSession();
                    chatSession.chatSessionId = dataMessage.chatSessionId;
                    chatSession.agentRecordId = dataMessage.agentRecordId;
                    // sessionMap is keyed by the data message's fromUser. The same key replaces an
                    // earlier session; a session without one is not kept.
                    if (dataMessage.fromUser != null) {
                        sessionMap.put(dataMessage.fromUser, chatSession);
                    }
                }
                final MessageDispatcher enterDispatcher = listeners;
                if (enterDispatcher != null) {
                    // An enter item is dispatched only when the data message parsed. A frame whose
                    // data was a plain string updates nothing beyond the listener calls and the
                    // subscription above.
                    ChatItemMessage chatItemMessage = new ChatItemMessage();

                    DataMessage dataMessage = msg.olDataMessage;
                    if (dataMessage != null) {
                        chatItemMessage.id = dataMessage.id;
                        chatItemMessage.workgroupName = dataMessage.workgroupName;
                        chatItemMessage.workGroupNickName = dataMessage.workGroupNickName;
                        chatItemMessage.chatSessionId = dataMessage.chatSessionId;
                        chatItemMessage.chatId = dataMessage.chatId;
                        chatItemMessage.content = dataMessage.lastMessageContent;
                        chatItemMessage.contentType = dataMessage.lastContentType;
                        chatItemMessage.createTimestamp = msg.createTimestamp;
                        chatItemMessage.toUser = msg.toUser;
                        chatItemMessage.groupId = msg.groupId;
                        chatItemMessage.corpId = msg.corpId;
                        chatItemMessage.fromClient = dataMessage.fromClient;
                        chatItemMessage.messageType = msg.messageType;
                        chatItemMessage.sessionType = msg.sessionType;
                        chatItemMessage.status = msg.status;
                        chatItemMessage.rated = dataMessage.rated;
                        chatItemMessage.closed = dataMessage.close;
                        // The numeric acceptTime is turned into a long and formatted with the same
                        // pattern used for other enter items; any fractional part is dropped by
                        // longValue.
                        chatItemMessage.acceptTime = DateUtils.getFormatByTimeStamp("yyyy-MM-dd'T'HH:mm:ss",
                                new BigDecimal(dataMessage.acceptTime.longValue()).longValue());
                        // isVisitorInvite set to 1 together with isInviteChat set to true marks
                        // the list entry as an accepted invite. The transfer branch below sets
                        // isInviteChat false and copies isVisitorInvite from the new session.
                        chatItemMessage.isVisitorInvite = 1;
                        chatItemMessage.alongData = dataMessage.alongData;
                        chatItemMessage.agentRecordId = dataMessage.agentRecordId;
                        chatItemMessage.visitorOnline = dataMessage.visitorOnline;
                        chatItemMessage.fromUser = "systemNotifyUser";
                        chatItemMessage.isInviteChat = true;
                        chatItemMessage.olDataMessage = dataMessage;
                        enterDispatcher.dispatchVisitorEnter(chatItemMessage);
                    }
                }
            } else if (MessageType.NOTIFICATION_INVITE_REJECT_BY_ME.equals(messageType)) {
                final MessageDispatcher messageDispatcher = listeners;
                if (messageDispatcher != null) {
                    for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                        ykfAgentListener.onRejectInviteByMe(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_TRANSFER_ACCEPT_BY_ME.equals(messageType)) {
                final MessageDispatcher messageDispatcher = listeners;
                if (messageDispatcher != null) {
                    for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                        ykfAgentListener.onAcceptTransferByMe(msg);
                    }
                }
                // This subscribes to the frame's own chatSessionId without checking it;
                // subscribeChatSessionWithCallback itself logs and returns when the id is empty or
                // the client is not OPENED.
                subscribeChatSessionWithCallback(msg.chatSessionId, null);
                // data 可能是 TransferImSocketMsg 对象，也可能是普通字符串
                TransferImSocketMsg data = MessageUtils.transObjectToTransferMsg(msg.data);
                if (data != null && data.newChatSession != null) {
                    // 设置当前会话信息
                    KfAgentMiniChatManager.getInstance().setCurrentTransferImInfo(data);
                    ChatSession chatSession = new ChatSession();
                    chatSession.chatSessionId = data.newChatSession.chatSessionId;
                    chatSession.agentRecordId = data.newChatSession.agentRecordId;
                    // sessionMap is keyed by the new session's fromUser, not by the frame's
                    // fromUser; a session without one is not kept.
                    if (data.newChatSession.fromUser != null) {
                        sessionMap.put(data.newChatSession.fromUser, chatSession);
                    }
                }
                final MessageDispatcher enterDispatcher = listeners;
                if (enterDispatcher != null) {
                    ChatItemMessage chatItemMessage = new ChatItemMessage();

                    DataMessage dataMessage = msg.olDataMessage;
                    // The enter item is built only when the parsed data message has a
                    // newChatSession. Its fields describe the new session created by the transfer,
                    // while groupId, corpId, messageType, sessionType, status and createTimestamp
                    // come from the frame.
                    if (dataMessage != null && dataMessage.newChatSession != null) {
                        ImSocketMessage newChatSession = dataMessage.newChatSession;
                        chatItemMessage.id = newChatSession.id;
                        chatItemMessage.workgroupName = newChatSession.workgroupName;
                        chatItemMessage.workGroupNickName = newChatSession.workGroupNickName;
                        chatItemMessage.chatSessionId = newChatSession.chatSessionId;
                        chatItemMessage.chatId = newChatSession.chatId;
                        chatItemMessage.content = "";
                        chatItemMessage.createTimestamp = msg.createTimestamp;
                        chatItemMessage.fromUser = newChatSession.fromUser;
                        chatItemMessage.toUser = newChatSession.toUser;
                        chatItemMessage.groupId = msg.groupId;
                        chatItemMessage.corpId = msg.corpId;
                        chatItemMessage.fromClient = newChatSession.fromClient;
                        chatItemMessage.messageType = msg.messageType;
                        chatItemMessage.sessionType = msg.sessionType;
                        chatItemMessage.status = msg.status;
                        chatItemMessage.rated = newChatSession.rated;
                        chatItemMessage.closed = newChatSession.closed;
                        chatItemMessage.acceptTime = DateUtils.getFormatByTimeStamp("yyyy-MM-dd'T'HH:mm:ss",
                                new BigDecimal(newChatSession.acceptTime).longValue());
                        chatItemMessage.isVisitorInvite = newChatSession.isVisitorInvite;
                        chatItemMessage.alongData = newChatSession.alongData;
                        chatItemMessage.agentRecordId = newChatSession.agentRecordId;
                        chatItemMessage.visitorOnline = newChatSession.visitorOnline;
                        chatItemMessage.isInviteChat = false;
                        // 将新会话信息转为 DataMessage 并设置到 ChatItemMessage 中
                        DataMessage newSessionData = new DataMessage();
                        newSessionData.id = newChatSession.id;
                        newSessionData.workgroupName = newChatSession.workgroupName;
                        newSessionData.chatSessionId = newChatSession.chatSessionId;
                        newSessionData.chatId = newChatSession.chatId;
                        newSessionData.fromUser = newChatSession.fromUser;
                        newSessionData.visitorUserName = newChatSession.fromUser;
                        newSessionData.userName = newChatSession.toUser;
                        newSessionData.acceptTime = new BigDecimal(newChatSession.acceptTime).longValue();
                        newSessionData.agentRecordId = newChatSession.agentRecordId;
                        newSessionData.fromClient = newChatSession.fromClient;
                        chatItemMessage.olDataMessage = newSessionData;
                        enterDispatcher.dispatchVisitorEnter(chatItemMessage);
                    }
                }
            } else if (MessageType.NOTIFICATION_TRANSFER_REJECT_BY_ME.equals(messageType)) {
                final MessageDispatcher messageDispatcher = listeners;
                if (messageDispatcher != null) {
                    for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                        ykfAgentListener.onRejectTransferByMe(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_DELETE.equals(messageType)) {
                /* 断开连接 */
                disconnect();
            } else if (MessageType.NOTIFICATION_OFFLINE_MESSAGE_VISITOR.equals(messageType)) {
                // Offline visitors are reported one at a time here. fromUser is taken as the
                // visitor name, toUser as the familiar agent and createTimestamp as the request
                // time, the same mapping dispatchWorkGroupFrame uses.
                final MessageDispatcher messageDispatcher = listeners;
                OfflineVisitor offlineVisitor = new OfflineVisitor();
                offlineVisitor.workGroupName = msg.workgroupName;
                offlineVisitor.visitorName = msg.fromUser;
                offlineVisitor.fromClient = msg.fromClient;
                offlineVisitor.requestTime = msg.createTimestamp;
                offlineVisitor.familiarAgentName = msg.toUser;
                offlineVisitor.workGroupNickName = msg.workGroupNickName;
                for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                    ykfAgentListener.onOfflineVisitor(offlineVisitor);
                }
            } else if (MessageType.NOTIFICATION_VIDEO_RING.equals(messageType)) {
                // Each room listener gets onVideoRinging followed by a "ringing" status change, in
                // that order, before RoomHolder learns who is calling.
                if (listeners != null) {
                    for (YkfRoomListener roomListener : listeners.roomListeners) {
                        roomListener.onVideoRinging(msg);
                        roomListener.onVideoStatusChanged("ringing");
                    }
                }
                // The visitor details prefer the frame's fromUser and fromClient and fall back to
                // the data message's userName and fromClient when those are empty. The chat id and
                // the data message's imSessionId are taken only from the data message, so both
                // stay null when the data was a plain string.
                String chatId = null;
                String chatSessionId = null;
                String visitorName = msg.fromUser;
                String fromClient = msg.fromClient;
                if (msg.olDataMessage != null) {
                    chatId = msg.olDataMessage.chatId;
                    chatSessionId = msg.olDataMessage.imSessionId;
                    if (TextUtils.isEmpty(visitorName)) {
                        visitorName = msg.olDataMessage.userName;
                    }
                    if (TextUtils.isEmpty(fromClient)) {
                        fromClient = msg.olDataMessage.fromClient;
                    }
                }
                RoomHolder.instance.updateVisitorInfo(visitorName,
                        msg.workgroupName,
                        chatSessionId, fromClient, chatId);
            } else if (MessageType.NOTIFICATION_VIDEO_RINGING_TIMEOUT.equals(messageType)) {
                if (listeners != null) {
                    for (YkfRoomListener roomListener : listeners.roomListeners) {
                        roomListener.onVideoRingingTimeout(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_VIDEO_RING_CLIENT_HANGUP.equals(messageType)) {
                if (listeners != null) {
                    for (YkfRoomListener roomListener : listeners.roomListeners) {
                        roomListener.onVideoRingClientHangup(msg);
                    }
                }
                // After the client hangs up during ringing, the cached video info in RoomHolder is
                // cleared, so a later call starts without the abandoned call's details.
                RoomHolder.instance.videoInfo.clear();
            } else if (MessageType.NOTIFICATION_QUEUE_VISITOR_LEAVE.equals(messageType)
                    || MessageType.NOTIFICATION_QUEUE_AGENT_LEAVE.equals(messageType)) {
                // 排队访客离开或被其他客服接入，忽略
            } else if (MessageType.NOTIFICATION_VIDEO_AGENT_INVITE.equals(messageType)
                    || MessageType.NOTIFICATION_VIDEO_AGENT_TRANSFER.equals(messageType)
                    || MessageType.NOTIFICATION_VIDEO_MULTI_TRANSFER.equals(messageType)
                    || MessageType.NOTIFICATION_VIDEO_MULTI_TRANSFER_WG.equals(messageType)) {
                // Invites, single transfers and both multi-channel transfers share this branch.
                // Each room listener gets onVideoAgentInvite and then a "ringing" status change.
                if (listeners != null) {
                    for (YkfRoomListener roomListener : listeners.roomListeners) {
                        roomListener.onVideoAgentInvite(msg);
                        roomListener.onVideoStatusChanged("ringing");
                    }
                }
                // Unlike the ringing branch, the frame's chatId and chatSessionId are tried first
                // here, with the data message's chatId, imSessionId, userName and fromClient as
                // fallbacks. The resulting name is passed as the first argument of
                // updateVisitorInfo.
                String agent = msg.fromUser;
                String chatId = msg.chatId;
                String chatSessionId = msg.chatSessionId;
                String fromClient = msg.fromClient;
                if (msg.olDataMessage != null) {
                    if (TextUtils.isEmpty(chatId)) {
                        chatId = msg.olDataMessage.chatId;
                    }
                    if (TextUtils.isEmpty(chatSessionId)) {
                        chatSessionId = msg.olDataMessage.imSessionId;
                    }
                    if (TextUtils.isEmpty(agent)) {
                        agent = msg.olDataMessage.userName;
                    }
                    if (TextUtils.isEmpty(fromClient)) {
                        fromClient = msg.olDataMessage.fromClient;
                    }
                }
                RoomHolder.instance.updateVisitorInfo(agent, msg.workgroupName, chatSessionId, fromClient,
                        chatId);
            } else if (MessageType.NOTIFICATION_VIDEO_AGENT_INVITE_MEETING.equals(messageType)) {
                // 收到会议邀请
                if (listeners != null) {
                    for (YkfRoomListener roomListener : listeners.roomListeners) {
                        roomListener.onVideoMeetingInvite(msg);
                        roomListener.onVideoStatusChanged("ringing");
                    }
                }
            } else if (MessageType.NOTIFICATION_VIDEO_VISITOR_INVITE.equals(messageType)) {
                // 收到访客发起会议邀请
                if (listeners != null) {
                    for (YkfRoomListener roomListener : listeners.roomListeners) {
                        roomListener.onVideoVisitorInvite(msg);
                        roomListener.onVideoStatusChanged("ringing");
                    }
                }
            } else if (MessageType.NOTIFICATION_VIDEO_AGENT_JOIN.equals(messageType)) {
                if (listeners != null) {
                    for (YkfRoomListener roomListener : listeners.roomListeners) {
                        roomListener.notifyJoinMeeting(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_VIDEO_POINT_TO_POINT_RINGING.equals(messageType)) {
                // 点对点振铃
                if (listeners != null) {
                    for (YkfRoomListener roomListener : listeners.roomListeners) {
                        roomListener.onAgentVideoRinging(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_AGENT_LEAVE.equals(messageType)) {
                // 客服离开
                if (listeners != null) {
                    for (YkfRoomListener roomListener : listeners.roomListeners) {
                        roomListener.onAgentLeave();
                    }
                }
            } else if (MessageType.NOTIFICATION_AGENT_RINGING_LEAVE.equals(messageType)) {
                // 客服取消振铃
                if (listeners != null) {
                    for (YkfRoomListener roomListener : listeners.roomListeners) {
                        roomListener.onAgentVideoCancel(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_VIDEO.equals(messageType)) {
                // 点对点，接受邀请
                if (listeners != null) {
                    for (YkfRoomListener roomListener : listeners.roomListeners) {
                        roomListener.onAgentVideoAccept(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_VIDEO_AGENT_REFUSE_VISITOR.equals(messageType)) {
                // 点对点，拒绝邀请
                if (listeners != null) {
                    for (YkfRoomListener roomListener : listeners.roomListeners) {
                        roomListener.onAgentVideoRefuse(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_ONLINE_RINGING.equals(messageType)) {
                // 收到在线会话，客户端呼入
                final MessageDispatcher messageDispatcher = listeners;
                if (messageDispatcher != null) {
                    for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                        ykfAgentListener.onlineRinging(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_ONLINE_RING_CLIENT_HANGUP.equals(messageType)) {
                // 客户端取消振铃
                final MessageDispatcher messageDispatcher = listeners;
                if (messageDispatcher != null) {
                    for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                        ykfAgentListener.dispatchOnlineRingingCancel(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_VIDEO_AGENT_TO_VISITOR_ACCEPT.equals(messageType)) {
                // 客服点对点，访客接受
                if (listeners != null) {
                    // The video info is cached on the manager before any callback, so listeners
                    // reacting to the accept can read the room id and token. Those two fields stay
                    // unset when the data was a plain string.
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.imSessionId = msg.chatSessionId;
                    videoInfo.chatId = msg.chatId;
                    videoInfo.visitorName = msg.fromUser;
                    videoInfo.workGroup = msg.workGroupNickName;
                    videoInfo.fromClient = msg.fromClient;
                    if (msg.olDataMessage != null) {
                        videoInfo.roomId = msg.olDataMessage.roomId;
                        videoInfo.token = msg.olDataMessage.token;
                    }
                    KfAgentMiniChatManager.getInstance().setCurrentVideoInfo(videoInfo);
                    // A data message whose meetingType is "video_agent_to_visitor" means the
                    // agent's own video call was accepted. Any other case, including a missing
                    // data message, is treated as an online-to-video switch and also reaches the
                    // matching visitor listener.
                    if (msg.olDataMessage != null
                            && "video_agent_to_visitor".equals(msg.olDataMessage.meetingType)) {
                        for (YkfRoomListener roomListener : listeners.roomListeners) {
                            roomListener.onVisitorAcceptVideo(msg);
                        }
                    } else {
                        for (YkfRoomListener roomListener : listeners.roomListeners) {
                            roomListener.onAcceptOnlineToVideo(msg);
                        }
                        for (final VisitorMessageListener visitorMessageListener : listeners.visitorListeners) {
                            if (msg.chatSessionId.equals(visitorMessageListener.getChatSession())) {
                                visitorMessageListener.onAcceptOnlineToVideo(msg);
                            }
                        }
                    }
                }
            } else if (MessageType.NOTIFICATION_VIDEO_AGENT_TO_VISITOR_REFUSE.equals(messageType)) {
                // 客服点对点，访客拒绝
                if (listeners != null) {
                    for (YkfRoomListener roomListener : listeners.roomListeners) {
                        roomListener.onVisitorRefuseVideo(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_ONLINE_AGENT_TO_AGENT_RINGING.equals(messageType)) {
                // 在线转接，转接客服振铃
                final MessageDispatcher messageDispatcher = listeners;
                if (messageDispatcher != null) {
                    for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                        ykfAgentListener.onlineAgentRequestRing(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_ONLINE_AGENT_TO_AGENT_ACCEPT.equals(messageType)) {
                // 在线转接，转接客服接受
                subscribeChatSessionWithCallback(msg.chatSessionId, null);
                final MessageDispatcher messageDispatcher = listeners;
                if (messageDispatcher != null) {
                    for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                        ykfAgentListener.onAgentAcceptChat(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_ONLINE_AGENT_TO_AGENT_REFUSE.equals(messageType)) {
                // 在线转接，转接客服拒绝
                final MessageDispatcher messageDispatcher = listeners;
                if (messageDispatcher != null) {
                    for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                        ykfAgentListener.onAgentRefuseChat(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_ONLINE_AGENT_TO_AGENT_LEAVE.equals(messageType)) {
                // 在线转接，发起方取消转接
                final MessageDispatcher messageDispatcher = listeners;
                if (messageDispatcher != null) {
                    for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                        ykfAgentListener.onAgentCancelChat(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_ONLINE_AGENT_TO_VISITOR_ACCEPT.equals(messageType)) {
                // 在线会话，访客接受
                subscribeChatSessionWithCallback(msg.chatSessionId, null);
                final MessageDispatcher messageDispatcher = listeners;
                if (messageDispatcher != null) {
                    for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                        ykfAgentListener.onVisitorAcceptChat(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_ONLINE_AGENT_TO_VISITOR_REFUSE.equals(messageType)) {
                // 在线会话，访客拒绝
                final MessageDispatcher messageDispatcher = listeners;
                if (messageDispatcher != null) {
                    for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                        ykfAgentListener.onVisitorRefuseChat(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_ONLINE_TO_VIDEO_TRANSFER_ACCEPT.equals(messageType)) {
                // Room id, token and the other video details are cached only when the data parsed
                // as a DataMessage; room listeners are called in either case.
                if (listeners != null) {
                    if (msg.olDataMessage != null) {
                        // 缓存房间号和 token
                        VideoInfo videoInfo = new VideoInfo();
                        videoInfo.imSessionId = msg.olDataMessage.imSessionId;
                        videoInfo.chatId = msg.olDataMessage.chatId;
                        videoInfo.token = msg.olDataMessage.token;
                        videoInfo.workGroup = msg.olDataMessage.workGroup;
                        videoInfo.visitorName = msg.olDataMessage.userName;
                        videoInfo.roomId = msg.olDataMessage.roomId;
                        videoInfo.hasOnlineChat = msg.olDataMessage.hasOnlineChat;
                        KfAgentMiniChatManager.getInstance().setCurrentVideoInfo(videoInfo);
                    }
                    for (YkfRoomListener roomListener : listeners.roomListeners) {
                        roomListener.onAcceptInviteVideo(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_VIDEO_AGENT_ACCEPT.equals(messageType)) {
                // This caches the same video info as the online-to-video transfer branch above and
                // differs only in the room callback, onAcceptTransferVideo.
                if (listeners != null) {
                    if (msg.olDataMessage != null) {
                        // 缓存房间号和 token
                        VideoInfo videoInfo = new VideoInfo();
                        videoInfo.imSessionId = msg.olDataMessage.imSessionId;
                        videoInfo.chatId = msg.olDataMessage.chatId;
                        videoInfo.token = msg.olDataMessage.token;
                        videoInfo.workGroup = msg.olDataMessage.workGroup;
                        videoInfo.visitorName = msg.olDataMessage.userName;
                        videoInfo.roomId = msg.olDataMessage.roomId;
                        videoInfo.hasOnlineChat = msg.olDataMessage.hasOnlineChat;
                        KfAgentMiniChatManager.getInstance().setCurrentVideoInfo(videoInfo);
                    }
                    for (YkfRoomListener roomListener : listeners.roomListeners) {
                        roomListener.onAcceptTransferVideo(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_VIDEO_RELEASE_ROOM.equals(messageType)) {
                // 释放房间
                YkfAgent.getInstance().leaveRoom();
                // leaveRoom has already been called before this point, so room listeners receive
                // onReleaseRoom after the agent has left the room.
                if (listeners != null) {
                    for (YkfRoomListener roomListener : listeners.roomListeners) {
                        roomListener.onReleaseRoom(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_VIDEO_KICK_MEMBER.equals(messageType)) {
                // 会议踢人
                YkfAgent.getInstance().leaveRoom();
                // As with a room release, the agent leaves the room first and room listeners are
                // told about the kick afterwards.
                if (listeners != null) {
                    for (YkfRoomListener roomListener : listeners.roomListeners) {
                        roomListener.onKickOutRoom(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_ONLINE_TO_VIDEO_VISITOR_REFUSE.equals(messageType)) {
                // 在线转视频，访客拒绝
                if (listeners != null) {
                    for (YkfRoomListener roomListener : listeners.roomListeners) {
                        roomListener.onRefuseOnlineToVideo(msg);
                    }
                    for (final VisitorMessageListener visitorMessageListener : listeners.visitorListeners) {
                        if (msg.chatSessionId.equals(visitorMessageListener.getChatSession())) {
                            visitorMessageListener.onRefuseOnlineToVideo(msg);
                        }
                    }
                }
            } else if (MessageType.NOTIFICATION_ONLINE_KICK_MEMBER.equals(messageType)) {
                final MessageDispatcher messageDispatcher = listeners;
                if (messageDispatcher != null) {
                    for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                        ykfAgentListener.onKickOutOnline(msg);
                    }
                    for (final VisitorMessageListener visitorMessageListener : messageDispatcher.visitorListeners) {
                        if (msg.chatSessionId.equals(visitorMessageListener.getChatSession())) {
                            visitorMessageListener.onKickOutOnline(msg);
                        }
                    }
                    // The session is exited only after agent and visitor listeners were notified,
                    // and only when the frame names a chatSessionId; the exit call is given no
                    // callback.
                    if (!TextUtils.isEmpty(msg.chatSessionId)) {
                        YkfAgent.getInstance().exitSession(msg.chatSessionId, null);
                    }
                }
            } else if (MessageType.NOTIFICATION_VISITOR_TO_AGENT_POINT_RINGING.equals(messageType)) {
                // 访客邀请客服视频通话，振铃
                if (listeners != null) {
                    for (YkfRoomListener roomListener : listeners.roomListeners) {
                        roomListener.onVisitorAppointVideoRinging(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_VIDEO_AGENT_STATUS_CHANGE.equals(messageType)) {
                // 客服音视频状态变更
                if (listeners != null) {
                    // olDataString is set by parseImSocketMessage only when data was not a
                    // DataMessage, so listeners receive null whenever the status arrived as an
                    // object or was missing.
                    String olDataString = msg.olDataString;
                    for (YkfRoomListener roomListener : listeners.roomListeners) {
                        roomListener.onVideoStatusChanged(olDataString);
                    }
                }
            } else if (MessageType.NOTIFICATION_ONLINE_AGENT_STATUS_CHANGE.equals(messageType)) {
                // 在线客服状态变更
                final MessageDispatcher messageDispatcher = listeners;
                if (messageDispatcher != null) {
                    String olDataString = msg.olDataString;
                    for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                        ykfAgentListener.onAgentStatusChanged(olDataString);
                    }
                }
            } else if (MessageType.NOTIFICATION_AGENT_ROUTE_VIDEO.equals(messageType)) {
                // 技能组视频接入
                if (listeners != null) {
                    for (YkfRoomListener roomListener : listeners.roomListeners) {
                        roomListener.onAgentWorkgroupVideoAccept(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_AGENT_ROUTE_RING.equals(messageType)) {
                if (listeners != null) {
                    for (YkfRoomListener roomListener : listeners.roomListeners) {
                        roomListener.onAgentWorkgroupVideoRing(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_AGENT_ROUTE_RING_HANGUP.equals(messageType)) {
                if (listeners != null) {
                    for (YkfRoomListener roomListener : listeners.roomListeners) {
                        roomListener.onAgentCancelWorkgroupVideo(msg);
                    }
                }
            }
        }
    }

    /**
     * 处理 COMPANY_TOPIC 订阅的消息。
     *
     * @param frame STOMP 帧，携带 JSON 消息体
     */
    public static void onAcceptStatusMessage(StompFrame frame) {
        // Frames whose payload is null or does not parse as BaseMessage are ignored. The method is
        // static, so it reads nothing from the holder.
        if (frame == null || frame.payload == null) {
            return;
        }

        BaseMessage message = JsonUtils.toObject(frame.payload, BaseMessage.class);
        if (message == null) {
            return;
        }

        String messageType = message.messageType;
        if ("notification_accept_status".equals(messageType)) {
            // 接入状态通知，当前不做处理
        }
    }

    /**
     * 处理 GROUP_TOPIC 订阅的消息，仅打印日志。
     *
     * @param frame STOMP 帧，携带 JSON 消息体
     */
    public static void onGroupTopicMessage(StompFrame frame) {
        // Group topic frames are logged in full and not dispatched anywhere.
        String body = frame.payload;
        Log.d(TAG, "subscribeGroupTopic : " + body);
    }

    /**
     * 处理 CONTACT_TOPIC 订阅的消息。
     * 更新联系人的未读数和 lastMessage。
     *
     * @param frame STOMP 帧，携带 JSON 消息体
     */
    public static void handleContactMessage(StompFrame frame) {
        // Contact frames with an empty payload, or whose parsed message has no fromUser, are
        // skipped, because fromUser is the key of both maps below.
        if (frame == null || TextUtils.isEmpty(frame.payload)) {
            return;
        }

        BaseMessage baseMessage = JsonUtils.toObject(frame.payload, BaseMessage.class);
        if (baseMessage == null || TextUtils.isEmpty(baseMessage.fromUser)) {
            return;
        }

        YkfAgentData model = YkfAgentData.getInstance();
        // merge with Integer::sum adds one unread per frame: a contact missing from the map starts
        // at 1, and one at 3 becomes 4.
        model.getUnReadNumbers().merge(
                baseMessage.fromUser, 1, Integer::sum);
        // The stored last message is replaced on every frame with the abstract MessageUtils builds
        // from the parsed message.
        model.getLastMessage().put(baseMessage.fromUser,
                MessageUtils.getMessageAbstract(baseMessage));
    }

    // ==================== 连接管理 ====================

    /**
     * 从配置构建 socket 连接地址，地址或 access_token 为空时返回 null
     */
    private String buildConnectUrl() {
        String host = config.serverUrl;
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(config.accessToken)) {
            Log.w(TAG, "在线服务地址为空");
            return null;
        }
        String endPoint = "stomp/websocket?access_token=" + config.accessToken;
        if (host.endsWith("/")) {
            return host + endPoint;
        }
        return host + "/" + endPoint;
    }

    /**
     * 初始化并启动连接。
     *
     * @param reset 为 true 时清除主动断开标记
     */
    public void connect(boolean reset) {
        // Only an explicit reset clears closedByUser; a call with false keeps whatever disconnect
        // left.
        if (reset) {
            closedByUser = false;
        }
        // Every pending handler message, including a queued MSG_RECONNECT, is dropped first, so a
        // connect started here is not followed by a scheduled one from an earlier failure.
        mainHandler.removeCallbacksAndMessages(null);
        String url = buildConnectUrl();
        // 不记录带 access_token 的完整地址
        Log.i(TAG, "serverAddress: socket连接地址 " + (url == null ? null : config.serverUrl));

        // A connect already in progress, or a missing URL, stops here. connecting is cleared only
        // by an OPENED, ERROR or CLOSED event or by disconnect, so a connect that never reports
        // back blocks further calls until then.
        if (connecting || TextUtils.isEmpty(url)) {
            ToastUtils.showToast("在线服务地址为空", 0.5F);
            return;
        }
        connecting = true;
        // A live client is closed first, so a new login or check-in leaves no second socket open.
        if (subscription != null) {
            // The old lifecycle subscription is disposed before the old client is disconnected, so
            // its closing events no longer reach accept, where a CLOSED would null the stompClient
            // field and queue a reconnect.
            subscription.dispose();
        }
        if (stompClient != null) {
            stompClient.disconnect();
        }
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        StompSocketClient socketClient = new StompSocketClient(url, okHttpClient);
        StompClient client = new StompClient(socketClient);
        // 3 * 1000 * 60 is 180000 ms, so the client asks for, and offers, one heartbeat every
        // three minutes in each direction.
        final int time = 3 * 1000 * 60;
        StompClientConfig stompConfig = client.config;
        stompConfig.serverHeartbeat = time;
        stompConfig.clientHeartbeat = time;
        stompClient = client;
        // BUFFER keeps every lifecycle event until accept consumes it, so an OPENED quickly
        // followed by CLOSED is seen in order. The subscription is made before connect, so OPENED
        // cannot be missed.
        subscription = client.lifecycleSubject
                .toFlowable(BackpressureStrategy.BUFFER)
                .subscribe(this);
        stompClient.connect();
    }

    public void disconnect() {
        /* 标记为主动断开 */
        closedByUser = true;
        // The client is disconnected and then dropped, so every subscribe method refuses until
        // connect builds a new one.
        if (stompClient != null) {
            stompClient.disconnect();
            stompClient = null;
        }
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        // Session mappings are cleared with the connection; restoreChatSessions or the next
        // session notices refill them.
        sessionMap.clear();
        // Pending reconnects are removed, so no MSG_RECONNECT already queued fires after this
        // call; connecting is reset so the next connect is not blocked.
        mainHandler.removeCallbacksAndMessages(null);
        connecting = false;
        connectionState = LifecycleEvent.Type.CLOSED;
    }

    // ==================== RxJava 回调 ====================

    /**
     * STOMP 连接状态变更回调。
     */
    @Override
    public void accept(LifecycleEventMessage lifecycleEventMessage) {
        // Each branch first clears connecting and records the state. OPENED returns after its
        // setup, ERROR and CLOSED reach the reconnect scheduling after the switch only when a
        // network is present, and all other event types return.
        switch (lifecycleEventMessage.type) {
        case OPENED: {
            connecting = false;
            connectionState = LifecycleEvent.Type.OPENED;
            Log.d(TAG, "Stomp connection opened");
            // socketCallback may be null, so socket notifications are skipped when no one
            // registered for them.
            IYkfSocketCallback socketCallback = listeners.socketCallback;
            if (socketCallback != null) {
                socketCallback.onSocketConnected();
            }
            // This runs after connectionState became OPENED, which subscribeUserTopic requires;
            // calling it earlier would return without subscribing.
            subscribeUserTopic();

            // The init failure count restarts after every successful open.
            initFailures = 0;
            // initFailures is zeroed before the request, so InitResponseCallback counts failures
            // for this connection from zero.
            repository.initUserInfo(new InitResponseCallback(StompHolder.this));
            return;
        }
        case ERROR: {
            connecting = false;
            connectionState = LifecycleEvent.Type.ERROR;
            Throwable error = lifecycleEventMessage.error;
            IYkfSocketCallback socketCallback = listeners.socketCallback;
            if (socketCallback != null) {
                // Socket errors are reported with code -1 and the throwable's message text.
                socketCallback.onSocketError(-1, error.getMessage());
            }
            Log.e(TAG, "Error" + lifecycleEventMessage.error);
            // Dropping the client makes every subscribe method refuse, and a later
            // onNetStatusChange skips its connected check and schedules a reconnect.
            this.stompClient = null;
            // Without a network no reconnect is queued here; onNetStatusChange posts one once the
            // network comes back.
            if (!NetUtils.hasNetwork(YkfAgent.getInstance().getContext())) {
                return;
            }
            // The break leads to the shared code after the switch: pending MSG_RECONNECT messages
            // are removed and one is posted 5000 ms later, so an ERROR followed by a CLOSED leaves
            // a single reconnect waiting.
            break;
        }
        case CLOSED: {
            connecting = false;
            connectionState = LifecycleEvent.Type.CLOSED;
            Log.w(TAG, "Stomp connection closed");
            this.stompClient = null;
            IYkfSocketCallback socketCallback = listeners.socketCallback;
            if (socketCallback != null) {
                socketCallback.onSocketClosed();
            }
            if (!NetUtils.hasNetwork(YkfAgent.getInstance().getContext())) {
                return;
            }
            break;
        }
        // A missed server heartbeat only records the state; connecting and stompClient are left as
        // they are and no reconnect is scheduled.
        case FAILED_SERVER_HEARTBEAT:
            // 心跳失败只记录状态，不触发重连
            connectionState = LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT;
            Log.w(TAG, "心跳失败");
            return;
        default:
            return;
        }

        /*
         * 有网络时，对 ERROR 和 CLOSED 状态触发重连
         */
        mainHandler.removeMessages(MSG_RECONNECT);
        /* 延迟 5 秒重连 */
        mainHandler.sendEmptyMessageDelayed(MSG_RECONNECT, 5000);
    }

    public StompHolder(
            AgentChatRepository repository,
            AgentConfig config,
            MessageDispatcher listeners) {
        // The handler runs on the main looper and holds a reference to this holder, so delayed
        // reconnects are handled on the main thread.
        this.mainHandler = new NetworkCheckHandler(this, Looper.getMainLooper());
        this.config = config;
        this.repository = repository;
        this.listeners = listeners;
    }

    // ==================== 订阅管理 ====================

    /**
     * 订阅用户级别主题。
     * <p>
     * 在连接成功后自动调用，接收该用户相关的所有消息。
     * </p>
     * <p>
     * 路径：{@code /topic/user.{userName}}
     * </p>
     */
    public void subscribeUserTopic() {
        Log.i(TAG, "subscribeUserTopic>>> 订阅用户消息");
        // The user topic is subscribed only on a live OPENED client; accept calls this right after
        // setting that state.
        if (stompClient == null || connectionState != LifecycleEvent.Type.OPENED) {
            return;
        }
        // The destination uses config.username as stored, so a username "corp_agent" gives
        // "/topic/user.corp_agent".
        String destination = "/topic/user." + config.username;
        // topicStreams already holding the destination means the topic is subscribed on this
        // client, so a second subscription is not made.
        if (stompClient.topicStreams.containsKey(destination)) {
            return;
        }
        // Every frame on the user topic is routed through dispatchUserFrame.
        stompClient.topic(destination)
                .subscribe(frame -> dispatchUserFrame(frame));
    }

    /**
     * 订阅公司级别主题。
     * <p>
     * <strong>主题格式：</strong>{@code /topic/subDomain.{companyId}}
     * </p>
     */
    public void subscribeCompanyTopic(String companyId) {
        // An empty company id is ignored silently, before the connection check and its warning.
        if (TextUtils.isEmpty(companyId)) {
            return;
        }
        if (stompClient == null || connectionState != LifecycleEvent.Type.OPENED) {
            Log.w(TAG, "subscribeCompanyTopic " + companyId + " but not connected");
            return;
        }
        // For company id "c1" the destination is "/topic/subDomain.c1", and its frames go to
        // onAcceptStatusMessage.
        String destination = "/topic/subDomain.".concat(companyId);
        if (stompClient.topicStreams.containsKey(destination)) {
            return;
        }
        stompClient.topic(destination)
                .subscribe(frame -> onAcceptStatusMessage(frame));
    }

    /**
     * 订阅客服联系人主题。
     * <p>
     * <strong>主题格式：</strong>{@code /topic/contact.{userName}}
     * </p>
     */
    public void subscribeContactTopic() {
        if (stompClient == null || connectionState != LifecycleEvent.Type.OPENED) {
            Log.w(TAG, "subscribeContactTopic  but not connected");
            return;
        }
        // The contact topic is keyed by the same username as the user topic, and its frames update
        // unread counts and last messages in handleContactMessage.
        String destination = "/topic/contact." + config.username;
        if (stompClient.topicStreams.containsKey(destination)) {
            return;
        }
        stompClient.topic(destination)
                .subscribe(frame -> handleContactMessage(frame));
    }

    /**
     * 批量订阅工作组主题。
     * <p>
     * <strong>主题格式：</strong>{@code /topic/workGroup.{workgroupName}}
     * </p>
     *
     * @param workGroupInfoList
     *                          工作组信息列表
     */
    public void subscribeWorkGroupTopics(List<WorkGroupInfo> workGroupInfoList) {
        if (workGroupInfoList == null || workGroupInfoList.isEmpty()) {
            return;
        }
        if (stompClient == null || connectionState != LifecycleEvent.Type.OPENED) {
            Log.w(TAG, "subscribeWorkGroupTopic list  but not connected");
            return;
        }
        // Entries with an empty workgroupName and destinations already in topicStreams are
        // skipped, so calling this again with an overlapping list only adds the new work groups.
        // Every work group topic feeds dispatchWorkGroupFrame.
        for (WorkGroupInfo workgroup : workGroupInfoList) {
            if (TextUtils.isEmpty(workgroup.workgroupName)) {
                continue;
            }
            String destination = "/topic/workGroup." + workgroup.workgroupName;
            if (stompClient.topicStreams.containsKey(destination)) {
                continue;
            }
            stompClient.topic(destination)
                    .subscribe(frame -> dispatchWorkGroupFrame(frame));
        }
    }

    /**
     * 订阅客服组主题。
     * <p>
     * <strong>主题格式：</strong>{@code /topic/group.{id}}
     * </p>
     *
     * @param id 客服组 id
     */
    public void subscribeGroupTopic(Integer id) {
        if (stompClient == null || connectionState != LifecycleEvent.Type.OPENED) {
            Log.w(TAG, "subscribeGroupTopic " + id + " but not connected");
            return;
        }

        // The id is appended as is, so id 7 gives "/topic/group.7".
        String destination = "/topic/group." + id;
        if (stompClient.topicStreams.containsKey(destination)) {
            return;
        }
        stompClient.topic("/topic/group." + id)
                .subscribe(frame -> onGroupTopicMessage(frame));
    }

    /**
     * 恢复访客聊天会话，重新订阅所有未关闭的会话。
     *
     * @param imSessions
     *                   会话列表
     */
    public void restoreChatSessions(List<ChatSession> imSessions) {
        // Sessions are restored only when a list is given; an empty or null list changes nothing.
        Log.d(TAG, "恢复访客消息 >>> " + imSessions);
        if (imSessions == null || imSessions.isEmpty()) {
            return;
        }
        for (ChatSession session : imSessions) {
            // A session with a closeTime or without a chatSessionId is neither subscribed nor put
            // in sessionMap.
            if (!TextUtils.isEmpty(session.closeTime)
                    || TextUtils.isEmpty(session.chatSessionId)) {
                continue;
            }
            Log.d(TAG, "订阅恢复>>>> " + session.chatSessionId);
            subscribeChatSessionWithCallback(session.chatSessionId, null);
            // The restored session is stored under its fromUser, replacing any earlier session for
            // the same user.
            sessionMap.put(session.fromUser, session);
        }
    }

    /**
     * 订阅聊天会话级别主题。
     * <p>
     * <strong>主题格式：</strong>{@code /topic/visitor.{chatSessionId}}
     * </p>
     *
     * @param chatSessionId
     *                      聊天会话 ID
     */
    public void subscribeChatSession(String chatSessionId) {
        // Subscribes without a callback, so a failure is only logged.
        subscribeChatSessionWithCallback(chatSessionId, null);
    }

    /**
     * 订阅聊天会话级别主题，未连接或会话 ID 为空时回调错误。
     * @param chatSessionId 聊天会话 ID
     * @param callback 订阅失败回调，可为 null
     */
    public void subscribeChatSessionWithCallback(String chatSessionId,
            IResultDataCallBack callback) {
        // A subscription needs a client, an OPENED state and a non-empty session id; any one
        // missing leads to the failure path below.
        if (stompClient != null && connectionState == LifecycleEvent.Type.OPENED
                && !TextUtils.isEmpty(chatSessionId)) {
            String destination = "/topic/visitor." + chatSessionId;
            // Here the duplicate test looks at topicIds, the subscription ids, not topicStreams.
            // An id already present ends the call silently, without any callback.
            if (!TextUtils.isEmpty(stompClient.topicIds.get(destination))) {
                return;
            }
            // Every visitor session frame is routed through dispatchSessionFrame.
            stompClient.topic("/topic/visitor." + chatSessionId)
                    .subscribe(frame -> dispatchSessionFrame(frame));
            return;
        }
        // The failure is logged and, if a callback was given, reported through onError; nothing
        // retries the subscription later.
        Log.w(TAG, "subscribeChatSessionId " + chatSessionId + " but not connected");
        if (callback != null) {
            callback.onError("subscribeChatSessionId " + chatSessionId + " but not connected");
        }
    }

    /**
     * 取消订阅聊天会话级别主题
     *
     * @param chatSessionId
     *                      聊天会话 ID
     */
    public void unsubscribeChatSession(String chatSessionId) {
        // unsubscribePath returns a lazy RxJava stream, and the bare subscribe() starts it. With
        // no client the call does nothing.
        String destination = "/topic/visitor." + chatSessionId;
        if (stompClient != null) {
            stompClient.unsubscribePath(destination).subscribe();
        }
    }

    /**
     * 分发排队访客和离线留言访客列表。
     *
     * @param queuesInfoList 各工作组的排队信息
     */
    public void dispatchQueueInfos(List<QueuesInfo> queuesInfoList) {
        if (queuesInfoList == null || queuesInfoList.isEmpty()) {
            return;
        }
        final MessageDispatcher messageDispatcher = listeners;
        ArrayList<ImSocketMessage> queueMessages = new ArrayList<>();
        ArrayList<OfflineVisitor> offlineVisitors = new ArrayList<>();
        for (QueuesInfo info : queuesInfoList) {
            // Within each work group the order is vip queue, then levels one to four. For one
            // group with one vip visitor and two level-one visitors the list holds three messages
            // in that order. Groups follow the input order.
            List<WaitingAccessMessage> vipQueues = info.vipQueues;
            if (vipQueues != null && !vipQueues.isEmpty()) {
                for (WaitingAccessMessage message : info.vipQueues) {
                    queueMessages.add(ChatMessageFactory.createQueueMessage(info, message));
                }
            }
            PriorityQueue queues = info.queues;
            if (queues != null) {
                for (WaitingAccessMessage message : queues.levelOne) {
                    queueMessages.add(ChatMessageFactory.createQueueMessage(info, message));
                }
                for (WaitingAccessMessage message : info.queues.levelTwo) {
                    queueMessages.add(ChatMessageFactory.createQueueMessage(info, message));
                }
                for (WaitingAccessMessage message : info.queues.levelThree) {
                    queueMessages.add(ChatMessageFactory.createQueueMessage(info, message));
                }
                for (WaitingAccessMessage message : info.queues.levelFour) {
                    queueMessages.add(ChatMessageFactory.createQueueMessage(info, message));
                }
            }
            // Offline visitors are copied field by field from each waiting message into
            // OfflineVisitor.
            List<WaitingAccessMessage> offlineMessageVisitors = info.offlineMessageVisitors;
            if (offlineMessageVisitors != null) {
                for (WaitingAccessMessage message : offlineMessageVisitors) {
                    OfflineVisitor offlineVisitor = new OfflineVisitor();
                    offlineVisitor.workGroupName = message.workgroupName;
                    offlineVisitor.workGroupNickName = message.workGroupNickName;
                    offlineVisitor.visitorName = message.visitorName;
                    offlineVisitor.fromClient = message.fromClient;
                    offlineVisitor.requestTime = message.requestTime;
                    offlineVisitor.familiarAgentName = message.familiarAgentName;
                    offlineVisitors.add(offlineVisitor);
                }
            }
        }
        // Each agent listener gets the whole queue list in one call, and only when at least one
        // visitor was found; the offline list below follows the same rule.
        if (!queueMessages.isEmpty()) {
            for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                ykfAgentListener.onNotificationQueue(queueMessages);
            }
        }
        if (!offlineVisitors.isEmpty()) {
            for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                ykfAgentListener.onOfflineVisitor(offlineVisitors);
            }
        }
    }

    public void dispatchSessionFrame(StompFrame frame) {
        ImSocketMessage msg = parseImSocketMessage(frame);
        if (msg == null)
            return;
        // Messages on a visitor session topic are matched by messageType only, without the
        // sessionType check used for the user topic.
        if ("notification_visitor_online".equals(msg.messageType)) {
            // 访客上线提示
            final MessageDispatcher messageDispatcher = listeners;
            for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                ykfAgentListener.onVisitorGoOnline(msg);
            }
            for (final VisitorMessageListener visitorMessageListener : messageDispatcher.visitorListeners) {
                if (msg.chatSessionId.equals(visitorMessageListener.getChatSession())) {
                    visitorMessageListener.onVisitorGoOnline(msg);
                }
            }
        } else if ("notification_visitor_leave".equals(msg.messageType)) {
            // 访客离开提示
            final MessageDispatcher messageDispatcher = listeners;
            for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                ykfAgentListener.onVisitorOffline(msg);
            }
            for (final VisitorMessageListener visitorMessageListener : messageDispatcher.visitorListeners) {
                if (msg.chatSessionId.equals(visitorMessageListener.getChatSession())) {
                    visitorMessageListener.onVisitorOffline(msg);
                }
            }
        } else if ("notification_applet_out_count".equals(msg.messageType)) {
            // The applet out-count notice on a session topic is passed to dispatchVisitorMessage
            // like an ordinary chat message.
            listeners.dispatchVisitorMessage(msg);
        } else if ("notification_invitee_exit".equals(msg.messageType)) {
            // 被邀请方退出
            unsubscribeChatSession(msg.chatSessionId);
            // The topic is unsubscribed before the listeners run, so the invitee's exit is the
            // last frame delivered for that session.
            final MessageDispatcher messageDispatcher = listeners;
            if (messageDispatcher != null) {
                for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                    ykfAgentListener.onUserExitInvite(msg);
                }
                for (final VisitorMessageListener visitorMessageListener : messageDispatcher.visitorListeners) {
                    if (msg.chatSessionId.equals(visitorMessageListener.getChatSession())) {
                        visitorMessageListener.onUserExitInvite(msg);
                    }
                }
            }
        } else if ("text".equals(msg.messageType)
                || "image".equals(msg.messageType)
                || "file".equals(msg.messageType)
                || "video".equals(msg.messageType)
                || "voice".equals(msg.messageType)
                || "card".equals(msg.messageType)
                || "goods".equals(msg.messageType)
                || "order".equals(msg.messageType)
                || "rich".equals(msg.messageType)) {
            // All nine content types share one path through dispatchVisitorMessage.
            listeners.dispatchVisitorMessage(msg);
            if (!msg.fromUser.equals(config.username)) {
            }
        } else {
            String noticeType = msg.messageType;
            // Robot replies and agent reminders go through dispatchVisitorMessage like ordinary
            // content messages.
            if ("robot".equals(noticeType)) { // 机器人回复的消息
                listeners.dispatchVisitorMessage(msg);
            } else if (MessageType.NOTIFICATION_SESSION_AGENT_REMIND.equals(noticeType)) { // 提醒
                listeners.dispatchVisitorMessage(msg);
            } else if (MessageType.NOTIFICATION_PREVIEW.equals(noticeType)) { // 实时预览
                // 当前不做处理
            } else if (MessageType.NOTIFICATION_RATE_RESULT.equals(noticeType)
                    || MessageType.NOTIFICATION_INVITE_RATE.equals(noticeType)
                    || MessageType.NOTIFICATION_INVITE_RATE_CLOSE.equals(noticeType)) {
                final MessageDispatcher messageDispatcher = listeners;
                for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                    ykfAgentListener.onRateVisitorMessage(msg);
                }
                for (final VisitorMessageListener visitorMessageListener : messageDispatcher.visitorListeners) {
                    if (msg.chatSessionId.equals(visitorMessageListener.getChatSession())) {
                        visitorMessageListener.onRateVisitorMessage(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_AGENT_CLOSE.equals(noticeType)
                    || MessageType.NOTIFICATION_VISITOR_CLOSE.equals(noticeType)
                    || MessageType.NOTIFICATION_AUTO_CLOSE.equals(noticeType)) { // 会话关闭
                // The session topic is dropped first, then agent listeners and the matching
                // visitor listener are told the session closed.
                unsubscribeChatSession(msg.chatSessionId);
                final MessageDispatcher messageDispatcher = listeners;
                for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                    ykfAgentListener.onCloseVisitorMessage(msg);
                }
                for (final VisitorMessageListener visitorMessageListener : messageDispatcher.visitorListeners) {
                    if (msg.chatSessionId.equals(visitorMessageListener.getChatSession())) {
                        visitorMessageListener.onCloseVisitorMessage(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_TRANSFER_ACCEPT.equals(noticeType)) { // 目标客服接受转接
                // A transfer accept on the session topic reaches agent listeners and the visitor
                // listener for this session, the same as the user-topic branch.
                final MessageDispatcher messageDispatcher = listeners;
                for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                    ykfAgentListener.onAcceptTransferChat(msg);
                }
                for (final VisitorMessageListener visitorMessageListener : messageDispatcher.visitorListeners) {
                    if (msg.chatSessionId.equals(visitorMessageListener.getChatSession())) {
                        visitorMessageListener.onAcceptTransferChat(msg);
                    }
                }
            } else if (MessageType.NOTIFICATION_INVITE_ACCEPT.equals(noticeType)) {
                final MessageDispatcher messageDispatcher = listeners;
                for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                    ykfAgentListener.onAcceptInviteChat(msg);
                }
            } else if (MessageType.NOTIFICATION_WITHDRAW.equals(noticeType)) {
                // A visitor withdrawal reaches every agent listener and the visitor listener
                // showing this session.
                final MessageDispatcher messageDispatcher = listeners;
                for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                    /* 访客撤回 */
                    ykfAgentListener.onVisitorWithdraw(msg);
                }
                for (final VisitorMessageListener visitorMessageListener : messageDispatcher.visitorListeners) {
                    if (msg.chatSessionId.equals(visitorMessageListener.getChatSession())) {
                        visitorMessageListener.onVisitorWithdraw(msg);
                    }
                }
            }
        }
    }

    public void dispatchWorkGroupFrame(StompFrame frame) {
        ImSocketMessage imSocketMessage = parseImSocketMessage(frame);
        if (imSocketMessage == null)
            return;
        if (MessageType.NOTIFICATION_QUEUE.equals(imSocketMessage.messageType)) {
            // 访客排队通知
            if (imSocketMessage.olDataMessage != null
                    && !TextUtils.isEmpty(imSocketMessage.olDataMessage.fromClient)) {
                // The data message's fromClient replaces the frame's only when non-empty, so queue
                // listeners see the client type wherever it was sent.
                imSocketMessage.fromClient = imSocketMessage.olDataMessage.fromClient;
            }
            final MessageDispatcher messageDispatcher = listeners;
            for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                ykfAgentListener.onNotificationQueue(imSocketMessage);
            }
        } else if (MessageType.NOTIFICATION_OFFLINE_MESSAGE_VISITOR.equals(imSocketMessage.messageType)) {
            // 离线访客
            final MessageDispatcher messageDispatcher = listeners;
            // Offline visitors from a work group topic use the same field mapping as the user
            // topic: fromUser as visitor name and toUser as familiar agent.
            OfflineVisitor offlineVisitor = new OfflineVisitor();
            offlineVisitor.workGroupName = imSocketMessage.workgroupName;
            offlineVisitor.visitorName = imSocketMessage.fromUser;
            offlineVisitor.fromClient = imSocketMessage.fromClient;
            offlineVisitor.requestTime = imSocketMessage.createTimestamp;
            offlineVisitor.familiarAgentName = imSocketMessage.toUser;
            offlineVisitor.workGroupNickName = imSocketMessage.workGroupNickName;
            for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                ykfAgentListener.onOfflineVisitor(offlineVisitor);
            }
        } else if (MessageType.NOTIFICATION_QUEUE_ACCEPT.equals(imSocketMessage.messageType)) {
            // 排队接入访客
            final MessageDispatcher messageDispatcher = listeners;
            for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                ykfAgentListener.onNotificationQueueAccept(imSocketMessage);
            }
        } else if (MessageType.NOTIFICATION_OFFLINE_MESSAGE_VISITOR_ACCEPT.equals(imSocketMessage.messageType)) {
            // 离线访客接入
            final MessageDispatcher messageDispatcher = listeners;
            for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                ykfAgentListener.onOfflineVisitorAccept(imSocketMessage);
            }
        } else if (MessageType.NOTIFICATION_QUEUE_LEAVE.equals(imSocketMessage.messageType)) {
            // 访客离开排队
            final MessageDispatcher messageDispatcher = listeners;
            for (final YkfAgentListener ykfAgentListener : messageDispatcher.agentListeners) {
                ykfAgentListener.onVisitorQueueLeave(imSocketMessage);
            }
        } else if (MessageType.NOTIFICATION_VIDEO_QUEUE_LEAVE.equals(imSocketMessage.messageType)) {
            // 视频排队，访客离开
            if (listeners != null) {
                for (YkfRoomListener roomListener : listeners.roomListeners) {
                    roomListener.onVideoQueueLeave(imSocketMessage);
                }
            }
        } else if (MessageType.NOTIFICATION_VIDEO_QUEUE.equals(imSocketMessage.messageType)) {
            // 视频排队，访客进入
            if (listeners != null) {
                for (YkfRoomListener roomListener : listeners.roomListeners) {
                    roomListener.onVideoQueue(imSocketMessage);
                }
            }
        } else if (MessageType.NOTIFICATION_VIDEO_QUEUE_ACCEPT.equals(imSocketMessage.messageType)) {
            // 客服接入排队视频
            if (listeners != null) {
                for (YkfRoomListener roomListener : listeners.roomListeners) {
                    roomListener.onVideoQueueAccept(imSocketMessage);
                }
            }
        } else if (MessageType.NOTIFICATION_QUEUE_ACCEPT_VIDEO.equals(imSocketMessage.messageType)) {
            // This type and NOTIFICATION_VIDEO_QUEUE_ACCEPT above end in the same room callback.
            if (listeners != null) {
                for (YkfRoomListener roomListener : listeners.roomListeners) {
                    roomListener.onVideoQueueAccept(imSocketMessage);
                }
            }
        } else if (MessageType.NOTIFICATION_AGENT_ROUTE_VIDEO_QUEUE.equals(imSocketMessage.messageType)) { // 转接视频排队
            if (listeners != null) {
                DataMessage olDataMessage = imSocketMessage.olDataMessage;
                for (YkfRoomListener roomListener : listeners.roomListeners) {
                    // Route queue listeners receive only the parsed data message, which is null
                    // when data was a plain string.
                    roomListener.onAgentVideoQueue(olDataMessage);
                }
            }
        } else if (MessageType.NOTIFICATION_AGENT_ROUTE_ACCEPT_VIDEO_QUEUE.equals(imSocketMessage.messageType)) { // 转接视频排队接入
            if (listeners != null) {
                for (YkfRoomListener roomListener : listeners.roomListeners) {
                    roomListener.onAgentQueueVideoAccept(imSocketMessage);
                }
            }
        } else if (MessageType.NOTIFICATION_AGENT_ROUTE_QUEUE_LEAVE.equals(imSocketMessage.messageType)) {
            // 转接视频排队，访客离开
            if (listeners != null) {
                for (YkfRoomListener roomListener : listeners.roomListeners) {
                    roomListener.onVideoQueueLeave(imSocketMessage);
                }
            }
        }
    }

    /**
     * 解析 ImSocketMessage，同时处理 data 字段的类型兼容：<br>
     * data 字段可能是 DataMessage 对象（json），也可能是字符串
     */
    public static ImSocketMessage parseImSocketMessage(StompFrame frame) {
        // Null frames and empty payloads yield null, and so does JSON that JsonUtils cannot map.
        if (frame == null || TextUtils.isEmpty(frame.payload)) {
            return null;
        }

        ImSocketMessage entity = JsonUtils.toObject(
                frame.payload, ImSocketMessage.class);
        if (entity == null) {
            return null;
        }

        // 解析 data 字段为 DataMessage，如果失败则将其作为字符串存储到 olDataString
        DataMessage dataMessage = MessageUtils.transObjectToDataMessage(entity.data);
        // data is tried as a DataMessage first. If that fails it is kept as text in olDataString,
        // and only when the text is non-empty, so at most one of olDataMessage and olDataString is
        // set.
        if (dataMessage == null) {
            String dataString = MessageUtils.transObjectToString(entity.data);
            if (!TextUtils.isEmpty(dataString)) {
                entity.olDataString = dataString;
            }
        } else {
            entity.olDataMessage = dataMessage;
        }

        return entity;
    }

    /**
     * 为未关闭的客服间会话构建"会话已恢复"通知消息
     */
    public static ArrayList<ImSocketMessage> buildRecoveredMessages(StompHolder holder,
            List<ChatSession> sessions) {
        ArrayList<ImSocketMessage> notifySessionMessages = new ArrayList<>();
        if (sessions != null && !sessions.isEmpty()) {
            for (ChatSession imSession : sessions) {
                if (!TextUtils.isEmpty(imSession.closeTime)
                        || TextUtils.isEmpty(imSession.chatSessionId)) {
                    continue;
                }

                // Only agent-to-agent sessions become recovery notices here; convertSessions skips
                // exactly these, so the two helpers split one session list between them.
                if ("text_agent_to_agent".equals(imSession.chatType)) {
                    ImSocketMessage msg = new ImSocketMessage();
                    msg.id = imSession.id;
                    msg.chatSessionId = imSession.chatSessionId;
                    msg.visitorOnline = imSession.visitorOnline;
                    msg.workgroupName = imSession.workgroupName;
                    msg.workGroupNickName = imSession.workGroupNickName;
                    msg.messageType = "notification_session_recovery";
                    msg.sessionType = "visitor";
                    msg.fromClient = imSession.fromClient;

                    // 以当前用户作为 fromUser
                    if (!YkfAgent.getInstance().getUsername().equals(imSession.fromUser)) {
                        msg.fromUser = imSession.toUser;
                        msg.toUser = imSession.fromUser;
                    } else {
                        msg.fromUser = imSession.fromUser;
                        msg.toUser = imSession.toUser;
                    }

                    msg.content = "会话已恢复";
                    // The timestamp is the current time formatted as HH:mm, not the session's own
                    // time.
                    msg.createTimestamp = DateUtils.getCurrentDate("HH:mm");
                    msg.agentRecordId = imSession.agentRecordId;
                    msg.nickName = imSession.nickName;
                    msg.acceptTime = imSession.acceptTime;

                    // 构建 DataMessage
                    DataMessage dataMessage = new DataMessage();
                    dataMessage.fromUser = imSession.fromUser;
                    // When the session has no visitor last-message time, its general last-message
                    // time is converted instead.
                    dataMessage.visitorLastMessageTime = DateUtils.StringTimeToLong(
                            TextUtils.isEmpty(imSession.visitorLastMessageTime)
                                    ? imSession.lastMessageTime
                                    : imSession.visitorLastMessageTime);
                    msg.olDataMessage = dataMessage;
                    // data is set to the JSON of the same DataMessage, so readers of data and of
                    // olDataMessage see the same fields.
                    msg.data = JsonUtils.toString(dataMessage);
                    notifySessionMessages.add(msg);
                }
            }
        }

        return notifySessionMessages;
    }

    /**
     * 将未关闭的访客会话和邀请会话转换为聊天列表项
     */
    public static ArrayList<ChatItemMessage> convertSessions(StompHolder holder,
            List<ChatSession> sessions,
            List<ChatSession> inviteSessions) {
        // Open visitor sessions are added first with the invite flag false, then open invite
        // sessions with it true. Closed, id-less and agent-to-agent sessions are skipped in both
        // lists.
        ArrayList<ChatItemMessage> chatItemMessages = new ArrayList<>();
        if (sessions != null && !sessions.isEmpty()) {
            for (ChatSession session : sessions) {
                if (!TextUtils.isEmpty(session.closeTime)
                        || TextUtils.isEmpty(session.chatSessionId)) {
                    continue;
                }
                if ("text_agent_to_agent".equals(session.chatType)) {
                    continue;
                }
                ChatItemMessage chatItemMessage = ChatMessageFactory.createRecoveryMessage(session, false);
                chatItemMessages.add(chatItemMessage);
            }
        }
        if (inviteSessions != null && !inviteSessions.isEmpty()) {
            for (ChatSession session : inviteSessions) {
                if (!TextUtils.isEmpty(session.closeTime)
                        || TextUtils.isEmpty(session.chatSessionId)) {
                    continue;
                }
                if ("text_agent_to_agent".equals(session.chatType)) {
                    continue;
                }
                ChatItemMessage chatItemMessage = ChatMessageFactory.createRecoveryMessage(session, true);
                chatItemMessages.add(chatItemMessage);
            }
        }
        return chatItemMessages;
    }

    @Override
    public void onNetStatusChange(boolean isOnline) {
        // Going offline removes every pending handler message, so no queued reconnect fires while
        // the network is down.
        if (!isOnline) {
            /* 断网 */
            mainHandler.removeCallbacksAndMessages(null);
        } else {
            /* 网络恢复，未连接时延迟重连 */
            if (stompClient != null) {
                // A client whose connection stream currently reports true is still connected, so
                // nothing is scheduled.
                if (stompClient.getConnectionStream().getValue()) {
                    return;
                }
            }
            mainHandler.removeCallbacksAndMessages(null);
            // After the network returns, a reconnect is posted 3000 ms later, replacing any
            // pending messages; this is shorter than the 5000 ms used after an error or close.
            mainHandler.sendEmptyMessageDelayed(MSG_RECONNECT, 3000);
        }
    }
}
