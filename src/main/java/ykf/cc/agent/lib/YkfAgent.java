/*
 * Exposes the agent side of a customer-service SDK as one lazily created singleton. `init` checks
 * `InitParams`, prepares preferences and directories, the network monitor, an OkHttp loader for
 * Glide and a Retrofit `ChatApi`, then fills the shared `AgentConfig`. After that almost every
 * method forwards to the `SocketHolder.instance` manager. REST calls go to its `repository`, STOMP
 * sends and subscriptions go to its `messageHandler`, and listener lists live in its `dispatcher`.
 * Video actions set join fields on its `VideoRoomCore` before calling `joinRoom`, or query the
 * Juphoon engine. `init` must run before any method that calls `checkInit`, and `checkInGroup` and
 * the chat requests read the username, password and token from that shared config.
 */
package ykf.cc.agent.lib;

import app.login.SaveSessionCallback;
import app.login.OfflineVisitorAccessCallback;
import app.login.QueueVisitorAccessCallback;
import app.login.ChatResponseCallback;
import app.login.AgentConfig;
import app.login.ChatSocketManager;
import app.login.SocketLoginCallback;
import app.login.ClearSessionCallback;
import app.login.LoginSuccessCallback;
import app.login.SocketHolder;
import app.login.DataMessageCallback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import agent.chat.api.ChatApi;
import agent.chat.api.FileUploadCallback;
import agent.chat.api.HttpClientFactory;
import agent.chat.api.NetworkMonitorHolder;
import agent.chat.api.PlatformTrustManager;
import agent.chat.api.RequestCounter;
import agent.chat.api.RequestCounterHolder;
import agent.chat.api.SslUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.juphoon.cc.plugin.JCCRoomManager;
import com.juphoon.rtc.JRTCMediaDevice;
import com.juphoon.rtc.JRTCRecordLocalParam;
import com.juphoon.rtc.JRTCRecordRemoteParam;
import com.juphoon.rtc.JRTCRecordWatermark;
import com.juphoon.rtc.JRTCRoomParticipant;
import com.juphoon.rtc.JRTCVideoSize;
import com.juphoon.rtc.kit.JRTCCommonEngine;
import com.juphoon.rtc.kit.JRTCKitRoomCallback;
import com.juphoon.rtc.kit.JRTCRoomEngine;

import im.InviteChatListCallback;
import im.FindChatByVisitorCallbackAdapter;
import im.MessageDispatcher;
import im.SendMessageObserver;
import im.StompHolder;
import im.VisitorChatListCallback;

import stomp.StompClient;

import events.StompFrame;
import events.StompHeader;

import app.videoroom.CallbackWrapper;
import app.videoroom.ChainedResultCallback;
import app.videoroom.VideoRoomCore;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import ykf.cc.agent.lib.bean.BaseDataResponse;
import ykf.cc.agent.lib.bean.BaseResponse;
import ykf.cc.agent.lib.bean.ChannelInfo;
import ykf.cc.agent.lib.bean.InitParams;
import ykf.cc.agent.lib.bean.LoginParams;
import ykf.cc.agent.lib.bean.VisitorInfo;
import ykf.cc.agent.lib.bean.init.RateConfig;
import ykf.cc.agent.lib.bean.init.UserInfo;
import ykf.cc.agent.lib.bean.init.WorkGroupInfo;
import ykf.cc.agent.lib.bean.message.ChatItemMessage;
import ykf.cc.agent.lib.bean.message.ChatSession;
import ykf.cc.agent.lib.bean.message.ImSocketMessage;
import ykf.cc.agent.lib.bean.message.SendMessageBean;
import ykf.cc.agent.lib.bean.message.SessionResponse;
import ykf.cc.agent.lib.bean.message.request.AcceptInviteRequest;
import ykf.cc.agent.lib.bean.message.request.AcceptRing;
import ykf.cc.agent.lib.bean.message.request.AgentWorkGroupReq;
import ykf.cc.agent.lib.bean.message.request.AppointmentMeetingParam;
import ykf.cc.agent.lib.bean.message.request.InviteRequest;
import ykf.cc.agent.lib.bean.message.request.OnlineToVideoRequest;
import ykf.cc.agent.lib.bean.message.request.RejectRing;
import ykf.cc.agent.lib.bean.message.request.RequestChat;
import ykf.cc.agent.lib.bean.message.request.VideoRequest;
import ykf.cc.agent.lib.bean.message.response.AgentVideoQueueRes;
import ykf.cc.agent.lib.bean.message.response.BusinessType;
import ykf.cc.agent.lib.bean.message.response.ChatRecords;
import ykf.cc.agent.lib.bean.message.response.CommonWords;
import ykf.cc.agent.lib.bean.message.response.SearchAnswer;
import ykf.cc.agent.lib.bean.message.response.VisitorTrack;
import ykf.cc.agent.lib.bean.message.response.VisitsStatistics;
import ykf.cc.agent.lib.callback.IBoolCallback;
import ykf.cc.agent.lib.callback.IFindChatByVisitorNameCallback;
import ykf.cc.agent.lib.callback.IResultCallback;
import ykf.cc.agent.lib.callback.IResultDataCallBack;
import ykf.cc.agent.lib.callback.ISendCallback;
import ykf.cc.agent.lib.callback.UploadFileCallBack;
import ykf.cc.agent.lib.callback.VisitorMessageListener;
import ykf.cc.agent.lib.chat.KfAgentMiniChatManager;
import ykf.cc.agent.lib.log.Log;
import ykf.cc.agent.lib.stomp.dto.LifecycleEvent;
import ykf.cc.agent.lib.utils.FileUtils;
import ykf.cc.agent.lib.utils.JsonUtils;
import ykf.cc.agent.lib.utils.PathUtil;
import ykf.cc.agent.lib.utils.PreUtils;
import ykf.cc.agent.lib.video.VideoConfig;
import ykf.cc.agent.lib.video.VideoInfo;

/** @noinspection unused*/
public class YkfAgent {

    /**
     * Application context stored by `init`. Both `checkInit` and `getSdkStatus` treat a null value
     * here as "init has not run", so this field is the only init flag the class has.
     */
    private Context context;
    /**
     * Shared manager taken from `SocketHolder.instance` in the constructor. `config`,
     * `repository`, `messageHandler`, `dispatcher` and `videoRoom` are all reached through it, so
     * this class keeps almost no state of its own.
     */
    private final ChatSocketManager ykfAgentImp;

    /**
     * Returns the single instance created when `AgentHolder` is first loaded. Java class
     * initialization runs that creation once and publishes it to all threads without an explicit
     * lock.
     */
    public static  YkfAgent getInstance(){
        return AgentHolder.agent;
    }

    /**
     * Static, so the log level can be set before `init` and applies to the SDK's own `Log`
     * wrapper.
     */
    public static void setLogLevel(int level) {
        Log.setLogLevel(level);
    }

    /**
     * Builds the client Glide will use for image loads. A `callTimeout` of 0 disables OkHttp's
     * overall call deadline, and hostname checking and the SSL socket factory come from `SslUtils`
     * with a `PlatformTrustManager`, the same settings `uploadFile` uses.
     */
    private OkHttpClient createGlideHttpClient() {
        return new OkHttpClient.Builder()
                .callTimeout(0, TimeUnit.SECONDS)
                .hostnameVerifier(SslUtils.createHostnameVerifier())
                .sslSocketFactory(SslUtils.createSslSocketFactory(), new PlatformTrustManager())
                .build();
    }

    /**
     * Private so that `AgentHolder` is the only creator. It captures the shared manager once, so
     * every later call acts on that same object.
     */
    private YkfAgent(){
        this.ykfAgentImp = SocketHolder.instance;
    }

    /**
     * Throws `IllegalStateException` before any global state is touched when the configuration is
     * incomplete. An empty server URL fails in every case. With video enabled, both the video app
     * key and the video server URL must be non-empty, so for example video on with an empty app
     * key throws even if the server URL is set. Calling `init` again reassigns the config fields
     * and rebuilds the Retrofit api on the same shared manager.
     */
    public void init(@NonNull Context context, @NonNull InitParams params){
        if (TextUtils.isEmpty(params.getServerUrl())){
            throw new IllegalStateException("服务地址未配置！");
        }
        if (params.isEnableVideo() && (TextUtils.isEmpty(params.getVideoAppKey()) || TextUtils.isEmpty(params.getVideoServerUrl()))){
            throw new IllegalStateException("视频参数配置不全！");
        }

        PreUtils.getInstance().init(context);
        // Only the application context is kept in the field, so the long-lived singleton does not
        // retain the Activity or Service that may have been passed in. The calls around it still
        // receive the original argument.
        this.context = context.getApplicationContext();
        // Prepares the SDK's working directories from the supplied context.
        PathUtil.getInstance().initDirs(context);
        // The socket holder hears when the network comes back, and reconnects.
        NetworkMonitorHolder.monitor.init(context);
        NetworkMonitorHolder.monitor.register(ykfAgentImp.messageHandler);

        // glide 防止 ssl 证书问题
        Registry registry = Glide.get(context).getRegistry();
        // 替换掉默认使用 HttpUrlConnection 的网络请求库，替换成 OkHttp
        OkHttpUrlLoader.Factory factory = new OkHttpUrlLoader.Factory(createGlideHttpClient());
        // `Glide.get` returns the app-wide Glide instance, so after this replacement every
        // `GlideUrl` load in the host app goes through the client from `createGlideHttpClient`,
        // not only loads made by this SDK.
        registry.replace(GlideUrl.class, InputStream.class, factory);

        // This is the same `AgentConfig` object that `getServerUrl`, `getCorpId`, `enableVideo`
        // and the video getters read later, so these assignments are exactly what those methods
        // return.
        AgentConfig config = ykfAgentImp.config;
        config.serverUrl = params.getServerUrl();
        config.corpId = params.getCorpId();
        config.enableVideo = params.isEnableVideo();
        config.videoServerUrl = params.getVideoServerUrl();
        config.videoAppKey = params.getVideoAppKey();

        // REST calls use a separate client from `HttpClientFactory`. Retrofit rejects a base URL
        // whose path does not end in a slash, and `uploadFile` appends `message/upload` directly
        // to the same string, so the configured server URL is expected to end with "/".
        OkHttpClient client = HttpClientFactory.createHttpClient();
        ykfAgentImp.repository.api = new Retrofit.Builder()
                .client(client)
                .baseUrl(params.getServerUrl())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ChatApi.class);

        // The mini-chat data callback is registered only when video is enabled; `loginOut` removes
        // it again.
        if (params.isEnableVideo()){
            KfAgentMiniChatManager.getInstance().addDataCallback();
        }
    }

    /**
     * Guard used by most public methods. It only proves that `init` stored a context, not that a
     * login has succeeded or that the socket is connected.
     */
    private void checkInit(){
        if (context == null){
            throw new IllegalStateException("YkfAgent must be initialized before use");
        }
    }

    /**
     * Stores the caller's callback on the shared manager as `loginCallback` and also passes it
     * inside `LoginSuccessCallback`, which receives the repository's login result together with
     * the manager.
     */
    public void login(@NonNull LoginParams params, IResultCallback callback){
        checkInit();
        Log.i("login step 1 ->> 客服调用登录接口");
        ykfAgentImp.loginCallback = callback;
        ykfAgentImp.repository.login(params, new LoginSuccessCallback(ykfAgentImp, callback));
    }

    /**
     * 签入
     */
    public void checkInGroup(@NonNull String workGroup, IResultCallback callback) {
        // Performs a second login using the username and password already held in `AgentConfig`
        // plus the requested work group, so it only works once those fields have been filled. The
        // result goes through `SocketLoginCallback` rather than `LoginSuccessCallback`. If either
        // credential is empty, the callback gets the "not logged in" error synchronously and no
        // request is made.
        checkInit();
        AgentConfig config = ykfAgentImp.config;
        String username = config.username;
        String password = config.password;
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(username)) {
            LoginParams params = new LoginParams();
            params.setWorkgroup(workGroup);
            params.setPassword(password);
            params.setUsername(username);
            Log.i("签入 ->>");
            ykfAgentImp.repository.login(params, new SocketLoginCallback(ykfAgentImp, callback));
        } else {
            callback.onError("未登录！");
        }
    }

    /**
     * Reloads user info through the message handler's repository first. The
     * `InviteChatListCallback` adapter receives that result along with the handler, and it is the
     * adapter that reports a list to `back`.
     */
    public void getVisitorChatList(IResultDataCallBack<ArrayList<ChatItemMessage>> back){
        StompHolder messageHandler = ykfAgentImp.messageHandler;
        messageHandler.repository.initUserInfo(new InviteChatListCallback(messageHandler, back));
    }

    /**
     * Same reload-then-adapt flow as `getVisitorChatList`, but `VisitorChatListCallback` delivers
     * `ImSocketMessage` items instead of `ChatItemMessage` items.
     */
    public void getAgentChatList(IResultDataCallBack<ArrayList<ImSocketMessage>> back){
        StompHolder messageHandler = ykfAgentImp.messageHandler;
        messageHandler.repository.initUserInfo(new VisitorChatListCallback(messageHandler, back));
    }

    public String getUsername(){
        checkInit();
        // Reads the stored username without any network call; this class never assigns it, so it
        // stays unset until login code elsewhere fills the config.
        return ykfAgentImp.config.username;
    }

    public String getToken() {
        checkInit();
        // `uploadFile` and `getSdkStatus` both treat an empty value here as "not logged in", so
        // whatever clears or sets this token changes their behaviour.
        return ykfAgentImp.config.accessToken;
    }

    public Context getContext() {
        checkInit();
        return context;
    }

    public String getServerUrl() {
        checkInit();
        // Turns a null or empty value into `""`, so callers such as `uploadFile` can test the
        // result with `TextUtils.isEmpty` without a separate null check.
        return TextUtils.isEmpty(ykfAgentImp.config.serverUrl) ? "" : ykfAgentImp.config.serverUrl;
    }

    public boolean enableVideo(){
        checkInit();
        // Returns the flag `init` copied from `InitParams`; it is also what decided whether the
        // mini-chat callback was registered.
        return ykfAgentImp.config.enableVideo;
    }

    public String getVideoServerUrl() {
        checkInit();
        // Same empty-string normalisation as `getServerUrl`, for the video server URL set by
        // `init`.
        return TextUtils.isEmpty(ykfAgentImp.config.videoServerUrl) ? "" : ykfAgentImp.config.videoServerUrl;
    }

    public String getVideoAppKey() {
        checkInit();
        // Same normalisation for the video app key; `init` already refused an empty key when video
        // was enabled.
        return TextUtils.isEmpty(ykfAgentImp.config.videoAppKey) ? "" : ykfAgentImp.config.videoAppKey;
    }

    public void changeImStatus(@NonNull String status, IBoolCallback callback) {
        checkInit();
        // The status string is passed through unchanged; no check of allowed values happens here.
        ykfAgentImp.repository.setImStatus(status, callback);
    }

    public void changeVideoStatus(@NonNull String status, IBoolCallback callback) {
        checkInit();
        // Video status goes through its own repository call, separate from the IM status above.
        ykfAgentImp.repository.setVideoStatus(status, callback);
    }

    public void getVisitorInfo(@NonNull String fromId, IResultDataCallBack<VisitorInfo> back) {
        checkInit();
        // Thin lookup by `fromId`; the repository delivers the `VisitorInfo` to `back`.
        ykfAgentImp.repository.getVisitorInfo(fromId, back);
    }

    public void accessQueueVisitor(String workgroupName, String visitorName, String current, IResultCallback callback) {
        checkInit();
        // The caller's callback is wrapped in `QueueVisitorAccessCallback` together with the
        // manager, so the result passes through that adapter rather than reaching `callback`
        // directly.
        ykfAgentImp.repository.accessQueueVisitor(workgroupName, visitorName, current, new QueueVisitorAccessCallback(ykfAgentImp, callback));
    }

    public void accessOfflineVisitor(String workgroupName, String visitorName, IResultCallback back) {
        checkInit();
        // Same wrapping pattern as queue access, using `OfflineVisitorAccessCallback`.
        ykfAgentImp.repository.accessOfflineVisitor(workgroupName, visitorName, new OfflineVisitorAccessCallback(ykfAgentImp, back));
    }

    /**
     * 监听座席相关信息
     */
    public void addAgentListener(YkfAgentListener listener) {
        // Null listeners are ignored, and `contains` uses `equals`, so registering the same
        // listener twice still leaves a single entry in the dispatcher's list.
        checkInit();
        MessageDispatcher dispatcher = ykfAgentImp.dispatcher;
        if (listener != null && !dispatcher.agentListeners.contains(listener)) {
            dispatcher.agentListeners.add(listener);
        }
    }

    /**
     * `indexOf` returns -1 for a null or unregistered listener, so those calls remove nothing.
     * Removing by index takes out only the first matching entry.
     */
    public void removeAgentListener(YkfAgentListener listener) {
        checkInit();
        MessageDispatcher dispatcher = ykfAgentImp.dispatcher;
        int index = dispatcher.agentListeners.indexOf(listener);
        if (index >= 0) {
            dispatcher.agentListeners.remove(index);
        }
    }

    /**
     * 查询历史会话
     */
    public void getHistorySession(int pageNum, int pageSize, int chatDateMark, String startTime, String endTime, String fromClient, IResultDataCallBack<SessionResponse> back) {
        // Builds the query map. A page number of 0 becomes 1 and a size of 0 becomes 10; other
        // values, negatives included, pass through unchanged. An explicit time range wins only
        // when both start and end are non-empty. Otherwise `chatDateMark` is sent only when it is
        // 0 to 5. For example, (0, 0, 7, null, null, null) sends just current=1 and size=10.
        checkInit();
        HashMap<String, String> map = new HashMap<>();
        map.put("current", String.valueOf(pageNum == 0 ? 1 : pageNum));
        map.put("size", String.valueOf(pageSize == 0 ? 10 : pageSize));
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            map.put("startTime", startTime);
            map.put("endTime", endTime);
        } else if (chatDateMark >= 0 && chatDateMark < 6) {
            map.put("chatDateMark", String.valueOf(chatDateMark));
        }
        // `fromClient` is optional and left out of the query entirely when empty.
        if (!TextUtils.isEmpty(fromClient)) {
            map.put("fromClient", fromClient);
        }
        ykfAgentImp.repository.getHistorySession(map, back);
    }

    /**
     * 主动使用chatId订阅
     */
    public void subscribeChatSessionId(@NonNull String chatId, IResultDataCallBack<ImSocketMessage> back){
        // Goes straight to the STOMP handler, which takes `back` as the receiver for that chat's
        // subscription.
        ykfAgentImp.messageHandler.subscribeChatSessionWithCallback(chatId, back);
    }

    /**
     * 取消上面的订阅
     */
    public void unSubscribeChatSessionId(@NonNull String chatId){
        // Should be given the same `chatId` that was passed to `subscribeChatSessionId`.
        ykfAgentImp.messageHandler.unsubscribeChatSession(chatId);
    }

    /**
     * 邀请转接座席
     */
    public void inviteSession(String chatSessionId, String userName, String content, IResultCallback back) {
        // Invite, accept and reject for sessions and transfers below each hand their arguments and
        // callback straight to the repository, with no local checks.
        ykfAgentImp.repository.inviteSession(chatSessionId, userName, content, back);
    }

    /**
     * 接收邀请
     */
    public void acceptInvite(String chatId, IResultDataCallBack<ImSocketMessage> back) {
        // The accepted session comes back to `back` as an `ImSocketMessage`.
        ykfAgentImp.repository.acceptInvite(chatId, back);
    }

    /**
     * 拒绝邀请
     */
    public void rejectInvite(String chatId, IResultCallback callback) {
        // Rejection reports only success or failure through `callback`.
        ykfAgentImp.repository.rejectInvite(chatId, callback);
    }

    /**
     * 转接访客
     */
    public void transferSession(String chatSessionId, String workgroupName, String transferUsersName, String content, IResultCallback back) {
        // Both a target work group and target user names are sent; this method does not check
        // which of them is required.
        ykfAgentImp.repository.transferSession(chatSessionId, workgroupName, transferUsersName, content, back);
    }

    /**
     * 接收转接
     */
    public void acceptTransfer(String chatId, IResultDataCallBack<ImSocketMessage> back) {
        // Like `acceptInvite`, the resulting session arrives as an `ImSocketMessage`.
        ykfAgentImp.repository.acceptTransfer(chatId, back);
    }

    /**
     * 拒绝转接
     */
    public void rejectTransfer(String chatId, IResultCallback back) {
        ykfAgentImp.repository.rejectTransfer(chatId, back);
    }

    /**
     * 点击响铃
     */
    public void acceptRingChat(@NonNull AcceptRing acceptRing, IResultDataCallBack<ImSocketMessage> back) {
        // The caller builds the whole `AcceptRing` request; it is forwarded as is.
        ykfAgentImp.repository.acceptRingChat(acceptRing, back);
    }

    /**
     * 拒绝响铃
     */
    public void rejectRingChat(@NonNull RejectRing rejectRing, IResultCallback back) {
        // The caller-built `RejectRing` is forwarded as is.
        ykfAgentImp.repository.rejectRingChat(rejectRing, back);
    }

    /**
     * 结束聊天
     */
    public void exitSession(String chatId, IResultCallback back) {
        // `back` is wrapped in `ClearSessionCallback` together with the manager and the `chatId`,
        // so the adapter knows which chat the exit result belongs to.
        ykfAgentImp.repository.exitSession(chatId, new ClearSessionCallback(ykfAgentImp, chatId, back));
    }

    public void getChannelList(IResultDataCallBack<ArrayList<ChannelInfo>> back) {
        ykfAgentImp.repository.getChannelList(back);
    }

    /**
     * 发送离线消息
     */
    public void sendOfflineMessage(@NonNull SendMessageBean bean, IResultDataCallBack<String> back) {
        // Despite the offline name, this uses the repository's general `sendMessage` REST call,
        // not the STOMP path used by `sendMessage` further down.
        ykfAgentImp.repository.sendMessage(bean, back);
    }

    /**
     * 获取会话详情
     */
    public void getSessionDetails(@NonNull String chatSessionId, @NonNull String agentRecordId, IResultDataCallBack<ChatSession> back) {
        // Both identifiers must be non-null; `findChatSession` calls this with the `agentRecordId`
        // turned into a string.
        ykfAgentImp.repository.getSessionDetailsByIds(chatSessionId, agentRecordId, back);
    }

    public void getRateConfig(String workGroupName, IResultDataCallBack<RateConfig> back) {
        ykfAgentImp.repository.getRateConfig(workGroupName, back);
    }

    /**
     * 发起坐席会话
     */
    public void requestAgentChat(String workGroupName, String toAgentName, String accessId, int supportOffline, IResultDataCallBack<BaseDataResponse<ImSocketMessage>> callback) {
        // `fromClient` is fixed to "android" and `fromAgentName` comes from the username in
        // `AgentConfig`, so the request carries no sender until a login has filled it.
        // `supportOffline` is forwarded untouched. The result passes through
        // `ChatResponseCallback` with the manager.
        RequestChat chat = new RequestChat();
        chat.workGroupName = workGroupName;
        chat.toAgentName = toAgentName;
        chat.accessId = accessId;
        chat.fromClient = "android";
        chat.fromAgentName = ykfAgentImp.config.username;
        chat.supportOffline = supportOffline;
        ykfAgentImp.repository.requestAgentChat(chat, new ChatResponseCallback(ykfAgentImp, callback));
    }

    /**
     * 发起客服会话
     */
    public void requestVisitorChat(String workGroupName, String visitorName, String accessId, IResultDataCallBack<BaseDataResponse<ImSocketMessage>> callback){
        // Same request shape as `requestAgentChat`, but addressed by visitor name.
        // `supportOffline` is left at the `RequestChat` default, and the result passes through
        // `DataMessageCallback`.
        RequestChat chat = new RequestChat();
        chat.workGroupName = workGroupName;
        chat.visitorName = visitorName;
        chat.accessId = accessId;
        chat.fromClient = "android";
        chat.fromAgentName = ykfAgentImp.config.username;
        ykfAgentImp.repository.requestVisitorChat(chat, new DataMessageCallback(ykfAgentImp, callback));
    }
    /**
     * 接收坐席会话
     */
    public void acceptAgentChat(String accessId, String chatId, String sessionId, IResultCallback callback) {
        // Only `accessId` and `chatId` go into the request; `sessionId` is not sent but handed to
        // `SaveSessionCallback` with the manager.
        RequestChat chat = new RequestChat();
        chat.accessId = accessId;
        chat.chatId = chatId;
        ykfAgentImp.repository.acceptAgentChat(chat, new SaveSessionCallback(ykfAgentImp, sessionId, callback));
    }
    /**
     * 拒绝坐席会话
     */
    public void refuseAgentChat(String accessId, String chatId, IResultCallback callback) {
        // Refuse, ring-check, leave and cancel each send a `RequestChat` holding only `accessId`
        // and `chatId`, and pass the caller's callback straight through.
        RequestChat chat = new RequestChat();
        chat.accessId = accessId;
        chat.chatId = chatId;
        ykfAgentImp.repository.refuseAgentChat(chat, callback);
    }

    /**
     * 检查坐席会话响铃
     */
    public void checkAgentChatRing(String accessId, String chatId, IResultCallback callback) {
        RequestChat chat = new RequestChat();
        chat.accessId = accessId;
        chat.chatId = chatId;
        ykfAgentImp.repository.checkAgentChatRing(chat, callback);
    }
    /**
     * 离开/取消坐席会话
     */
    public void cancelChatRequest(String accessId, String chatId, IResultCallback callback) {
        RequestChat chat = new RequestChat();
        chat.accessId = accessId;
        chat.chatId = chatId;
        // The repository method invoked here is `leaveAgentChat`.
        ykfAgentImp.repository.leaveAgentChat(chat, callback);
    }
    /**
     * 离开/取消坐席->访客，客服会话
     */
    public void cancelVisitorChatRequest(String accessId, String chatId, IResultCallback callback) {
        RequestChat chat = new RequestChat();
        chat.accessId = accessId;
        chat.chatId = chatId;
        ykfAgentImp.repository.cancelVisitorChatRequest(chat, callback);
    }

    /**
     * 消息轨迹获取
     */
    public void getAccessTrack(String accessId, IResultDataCallBack<ArrayList<VisitorTrack>> back) {
        ykfAgentImp.repository.getVisitorTracks(accessId, back);
    }

    /**
     * 修改最大接待量
     */
    public void updateMaxChats(int maxChats, IResultCallback callback) {
        // The new limit is forwarded without range checks, so zero or negative values reach the
        // repository as given.
        ykfAgentImp.repository.updateMaxChats(maxChats, callback);
    }

    public void getMaxChats(IResultDataCallBack<Integer> back) {
        ykfAgentImp.repository.getMaxChats(back);
    }

    /**
     * 获取业务类型
     */
    public void getBusinessType(String workgroupName, IResultDataCallBack<ArrayList<BusinessType>> back) {
        ykfAgentImp.repository.getBusinessType(workgroupName, back);
    }

    /**
     * 小结/备注接口
     */
    public void saveSessionSummary(String chatSessionId,
                                   String workgroupName,
                                   String userName,
                                   String nickname,
                                   String agentName,
                                   String subject,
                                   String evaluation,
                                   String remark,
                                   IResultCallback callback) {
        // All eight summary fields are forwarded positionally; swapping two adjacent strings would
        // not be caught by the compiler.
        ykfAgentImp.repository.saveSessionSummary(chatSessionId, workgroupName, userName, nickname, agentName, subject, evaluation, remark, callback);
    }

    /**
     * 获取聊天记录
     */
    public void getChatRecords(String visitorUserName, int size, String firstMessageCreateTime, IResultDataCallBack<ChatRecords> back) {
        ykfAgentImp.repository.getChatRecords(visitorUserName, size, firstMessageCreateTime, back);
    }

    /**
     * 文件上传
     */
    public void uploadFile(String workgroupName,
                           String chatSessionId,
                           String filePath,
                           String fromSource,
                           @NonNull UploadFileCallBack back) {
        // Holds the shared `RequestCounter`'s monitor around the checks and the increment, so two
        // calls entering this method at count 9 cannot both pass the limit. Failure codes are -1
        // for empty parameters, a missing file or a directory; -3 at 10 or more counted uploads;
        // -4 for no token; and -5 for no server URL. Each of these returns before the counter
        // changes.
        RequestCounter counter = RequestCounterHolder.counter;
        synchronized (counter) {
            if (TextUtils.isEmpty(workgroupName) || TextUtils.isEmpty(chatSessionId) || TextUtils.isEmpty(filePath)) {
                back.onFailure(-1, "params is null");
                return;
            }
            File file = new File(filePath);
            if (!file.exists() || file.isDirectory()) {
                back.onFailure(-1, "file not exists");
                return;
            }
            // 同时上传的文件数量上限
            if (counter.count >= 10) {
                back.onFailure(-3, "当前同时上传文件过多,请稍后再试");
                return;
            }
            // The header is built before the token check, so an empty token would produce "Bearer
            // " or "Bearer null". The check that follows returns before such a header is ever
            // used.
            String token = "Bearer " + getInstance().getToken();
            String serverUrl = getInstance().getServerUrl();
            // `getToken` and `getServerUrl` call `checkInit`, so an upload before `init` throws
            // `IllegalStateException` here instead of reporting through `back`.
            if (TextUtils.isEmpty(getInstance().getToken())) {
                back.onFailure(-4, "im token is null");
                return;
            }
            if (TextUtils.isEmpty(serverUrl)) {
                back.onFailure(-5, "im baseurl is null");
                return;
            }
            // Incremented only after every early return, so rejected calls never take one of the
            // 10 slots.
            counter.adjustCount(true);
            // A new client is built for each upload with no overall call deadline and the same
            // `SslUtils` settings as the Glide client, so a slow, large transfer is not cut off by
            // a total timeout.
            OkHttpClient client = new OkHttpClient.Builder()
                    .callTimeout(0, TimeUnit.SECONDS)
                    .hostnameVerifier(SslUtils.createHostnameVerifier())
                    .sslSocketFactory(SslUtils.createSslSocketFactory(), new PlatformTrustManager())
                    .build();
            // Falls back to `multipart/form-data` when `FileUtils` gives no type for the file.
            String mimeType = FileUtils.getMimeType(file);
            if (TextUtils.isEmpty(mimeType)) {
                mimeType = "multipart/form-data";
            }
            // The file is sent under the part name "file", alongside `workgroupName`,
            // `chatSessionId` and a fixed `fromClient` of "android".
            MultipartBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(mimeType), new File(filePath)))
                    .addFormDataPart("workgroupName", workgroupName)
                    .addFormDataPart("chatSessionId", chatSessionId)
                    .addFormDataPart("fromClient", "android")
                    .build();
            Request.Builder requestBuilder = new Request.Builder()
                    .header("Authorization", token)
                    .url(serverUrl + "message/upload")
                    .post(body);
            // Only the exact string "record" adds the `videoFrom` header; any other or null
            // `fromSource` sends none.
            if ("record".equals(fromSource)) {
                requestBuilder.header("videoFrom", "shootVideo");
            }
            // `enqueue` hands the call to OkHttp's dispatcher and returns at once, so the
            // synchronized block covers only the checks and setup, not the transfer.
            // `FileUploadCallback` gets `back` plus the work group and session IDs.
            client.newCall(requestBuilder.build()).enqueue(new FileUploadCallback(back, workgroupName, chatSessionId));
        }
    }

    /**
     * 发起评分邀请
     */
    public void inviteRate(String chatSessionId, String type, IResultDataCallBack<ImSocketMessage> back) {
        // `type` is forwarded as a string with no check of its value.
        ykfAgentImp.repository.inviteRate(chatSessionId, type, back);
    }

    /**
     * 清除未读消息
     */
    public void clearVisitorUnread(String chatSessionId, IResultCallback callback) {
        // Clearing unread counts is a server call; no local count is touched here.
        ykfAgentImp.repository.clearVisitorUnread(chatSessionId, callback);
    }

    /**
     * 关闭会话
     */
    public void closeSession(String chatId, IResultCallback callback) {
        // This closes through the repository directly, without the `ClearSessionCallback` wrapping
        // that `exitSession` uses.
        ykfAgentImp.repository.closeSession(chatId, callback);
    }

    /**
     * 获取最后一次通信情况
     */
    public void getLastStatistics(String visitorId, IResultDataCallBack<VisitsStatistics> back) {
        ykfAgentImp.repository.getLastStatistics(visitorId, back);
    }

    /**
     * 发送消息撤回
     */
    public void messageWithDraw(String messageId, IResultCallback back) {
        // Only the message id is sent, so which messages may be withdrawn is decided outside this
        // method.
        ykfAgentImp.repository.withdrawMessage(messageId, back);
    }

    /**
     * 黑名单设置接口
     */
    public void addToBlackList(String workgroupName,
                               String userName,
                               String blockReason,
                               String fromClient,
                               IResultCallback back) {
        // `fromClient` is taken from the caller here, unlike the chat requests above that
        // hard-code "android".
        ykfAgentImp.repository.addToBlackList(workgroupName, userName, blockReason, fromClient, back);
    }

    /**
     * 发送内容搜索获取答案
     */
    public void getAnswer(String question, String workGroupName, IResultDataCallBack<SearchAnswer> back) {
        // The argument order flips at this call: the repository receives `workGroupName` first and
        // `question` second.
        ykfAgentImp.repository.getAnswer(workGroupName, question, back);
    }

    public void getCommonWords(IResultDataCallBack<List<CommonWords>> back) {
        // Unfiltered list of common words, delivered as a `List` rather than the `ArrayList` used
        // by the grouped variant.
        ykfAgentImp.repository.getCommonWords(back);
    }

    public void getTreeCommonWords(String workgroupName, IResultDataCallBack<ArrayList<CommonWords>> back) {
        // Grouped variant of `getCommonWords`, scoped to one work group.
        ykfAgentImp.repository.getCommonWordsByGroup(workgroupName, back);

    }

    /**
     * Looks the visitor up in the handler's in-memory `sessionMap` keyed by `fromId`. A hit
     * fetches full details through `getSessionDetails`, with `agentRecordId` turned into a string.
     * A miss calls `onError` synchronously and sends no request.
     */
    public void findChatSession(@NonNull String fromId, @NonNull IFindChatByVisitorNameCallback callback) {
        ChatSession session = ykfAgentImp.messageHandler.sessionMap.get(fromId);
        if (session != null) {
            getInstance().getSessionDetails(session.chatSessionId, String.valueOf(session.agentRecordId),
                    new FindChatByVisitorCallbackAdapter(callback));
        } else {
            callback.onError();
        }
    }

    /**
     * 监听访客相关信息
     */
    public void registerVisitorMessageCallback(VisitorMessageListener back) {
        // Null and already-registered listeners are skipped, so each listener appears at most once
        // in the visitor list.
        MessageDispatcher dispatcher = ykfAgentImp.dispatcher;
        if (back != null && !dispatcher.visitorListeners.contains(back)) {
            dispatcher.visitorListeners.add(back);
        }
    }

    /**
     * Removes by `equals` through `List.remove(Object)`; null is ignored instead of being searched
     * for.
     */
    public void removeVisitorMessageCallback(VisitorMessageListener back) {
        if (back != null) {
            ykfAgentImp.dispatcher.visitorListeners.remove(back);
        }
    }

    /**
     * 通用发送消息接口
     */
    public void sendMessage(@NonNull String fromId, @NonNull SendMessageBean bean, ISendCallback back) {
        // Sends only when a STOMP client exists and the handler's last lifecycle state is
        // `OPENED`. The bean is serialised to JSON and framed as a SEND to
        // `/app/visitor.<fromId>`, so `fromId` "abc" targets `/app/visitor.abc`.
        StompHolder messageHandler = ykfAgentImp.messageHandler;
        if (messageHandler.stompClient != null && messageHandler.connectionState == LifecycleEvent.Type.OPENED) {
            String payload = JsonUtils.toString(bean);
            String destination = "/app/visitor." + fromId;
            // The send result is observed by a `SendMessageObserver` built from the bean, not by
            // `back`. As a result, `back` is called only in the not-connected branch, and then
            // with false.
            messageHandler.stompClient.send(new StompFrame("SEND",
                            Collections.singletonList(new StompHeader("destination", destination)), payload))
                    .subscribe(new SendMessageObserver(bean));
        } else if (back != null) {
            back.sendResult(false);
        }
    }

    public void getWorkGroupInfo(IResultDataCallBack<ArrayList<WorkGroupInfo>> back){
        ykfAgentImp.repository.getWorkGroupInfo(back);
    }

    public String getCorpId(){
        checkInit();
        // Returns the corp id `init` copied from `InitParams`.
        return ykfAgentImp.config.corpId;
    }

    /**
     * 聊天成员查询
     */
    public void getChatMembers(String accessId, String imSessionId, IResultDataCallBack<ArrayList<String>> back){
        checkInit();
        // Both ids are forwarded unchanged; the member names come back as plain strings.
        ykfAgentImp.repository.getChatMembers(accessId, imSessionId, back);
    }

    public void checkOfflineVisitorAppointChat(String accessId, String chatId, IResultCallback back) {
        checkInit();
        // The repository call is `checkVisitorToAgentChat`, taking the same `accessId` and
        // `chatId` pair as the agent-chat requests.
        ykfAgentImp.repository.checkVisitorToAgentChat(accessId, chatId, back);
    }
    /**
     * 添加视频房间回调监听
     */
    public void addVideoRoomListener(YkfRoomListener back) {
        checkInit();
        MessageDispatcher dispatcher = ykfAgentImp.dispatcher;
        // Same duplicate and null filtering as the agent listeners, applied to the room listener
        // list.
        if (back != null && !dispatcher.roomListeners.contains(back)) {
            dispatcher.roomListeners.add(back);
        }
    }

    public void removeVideoRoomListener(YkfRoomListener back) {
        checkInit();
        MessageDispatcher dispatcher = ykfAgentImp.dispatcher;
        // `indexOf` gives -1 for an unknown or null listener, and then nothing is removed.
        int index = dispatcher.roomListeners.indexOf(back);
        if (index >= 0) {
            dispatcher.roomListeners.remove(index);
        }
    }
    /**
     * 接收视频请求
     */

    public void acceptVideo(VideoInfo videoInfo) {
        checkInit();
        VideoRoomCore videoRoom = ykfAgentImp.videoRoom;
        // `checkJoinable` receives no callback here, unlike the accept methods that take one, and
        // nothing happens when it returns false.
        if (videoRoom.checkJoinable(videoInfo.roomId, null)) {
            // Before joining, every other join field on the shared `VideoRoomCore` is cleared and
            // only `pendingInfo` is set, so data left by an earlier invite, meeting or request
            // cannot carry into this join.
            videoRoom.inviteRequest = null;
            videoRoom.joinCallback = null;
            videoRoom.meetingParam = null;
            videoRoom.videoRequest = null;
            videoRoom.pendingInfo = videoInfo;
            // Mini-chat is told about this call only when the `VideoInfo` has an IM session id.
            if (!TextUtils.isEmpty(videoInfo.imSessionId)) {
                KfAgentMiniChatManager.getInstance().setCurrentVideoInfo(videoInfo);
            }
            // `joinMode` is 0 on this path. The other join paths in this class use 2, 1, 4, 3 and
            // 5 respectively.
            videoRoom.joinMode = 0;
            Integer mediaType = videoInfo.mediaType;
            // mediaType 为 1 时不开启视频
            boolean isVideo = mediaType == null || mediaType != 1;
            // The last flag is true only when `hasOnlineChat` equals 1; the third flag is always
            // false on this path.
            videoRoom.joinRoom(videoInfo.roomId, isVideo, false, videoInfo.hasOnlineChat == 1);
        }
    }

    /**
     * 拒绝视频请求
     */
    public void refuseVideo(@NonNull String roomId, IResultCallback callback) {
        checkInit();
        ykfAgentImp.repository.refuseVideo(roomId, callback);
    }

    public void joinVideoRoom(@NonNull String roomId){
        checkInit();
        // The three `joinVideoRoom` overloads all go through `resetAndJoin`. The shorter forms
        // default `isVideo` to true and `isAudioMeeting` to false.
        ykfAgentImp.videoRoom.resetAndJoin(roomId, true, false);
    }

    public void joinVideoRoom(@NonNull String roomId, boolean isVideo){
        checkInit();
        ykfAgentImp.videoRoom.resetAndJoin(roomId, isVideo, false);
    }

    public void joinVideoRoom(@NonNull String roomId, boolean isVideo, boolean isAudioMeeting){
        checkInit();
        ykfAgentImp.videoRoom.resetAndJoin(roomId, isVideo, isAudioMeeting);
    }

    /**
     *在多媒体队列中置顶
     */
    public void queueVideoTop(String roomId, IResultCallback callback){
        checkInit();
        // Moves the room within the multimedia queue through the repository; nothing on the local
        // video room changes.
        this.ykfAgentImp.repository.queueTop(roomId, callback);
    }

    /**
     * 接受邀请进入视频
     */
    public void acceptVideoInvite(AcceptInviteRequest acceptInviteRequest, boolean hasOnlineChat, IResultCallback callback) {
        checkInit();
        VideoRoomCore videoRoom = this.ykfAgentImp.videoRoom;
        // The invite request and the caller's callback are kept on `VideoRoomCore` for the join to
        // use, and the other join fields are cleared.
        if (videoRoom.checkJoinable(acceptInviteRequest.roomId, callback)) {
            videoRoom.videoRequest = null;
            videoRoom.inviteRequest = acceptInviteRequest;
            videoRoom.joinCallback = callback;
            videoRoom.meetingParam = null;
            videoRoom.pendingInfo = null;
            // A `VideoInfo` is built from the invite for mini-chat, mapping `hasOnlineChat` true
            // to 1 and false to 0.
            VideoInfo info = new VideoInfo();
            info.imSessionId = acceptInviteRequest.imSessionId;
            info.chatId = acceptInviteRequest.chatId;
            info.hasOnlineChat = hasOnlineChat ? 1 : 0;
            info.roomId = acceptInviteRequest.roomId;
            info.workGroup = acceptInviteRequest.workGroup;
            KfAgentMiniChatManager.getInstance().setCurrentVideoInfo(info);
            // `joinMode` becomes 2, and the join always enables video whatever the invite carried.
            videoRoom.joinMode = 2;
            videoRoom.joinRoom(acceptInviteRequest.roomId, true, false, hasOnlineChat);
        }
    }

    /**
     * 拒绝邀请
     */
    public void refuseVideoInvite(AcceptInviteRequest acceptInviteRequest, IResultCallback replyCallback) {
        checkInit();
        // Refusal goes through the repository, and no join fields on the video room are touched.
        this.ykfAgentImp.repository.refuseVideoInvite(acceptInviteRequest, replyCallback);
    }

    /**
     * 接受会议邀请
     */
    public void joinVideoMeeting(AppointmentMeetingParam appointmentMeetingParam) {
        checkInit();
        VideoRoomCore videoRoom = this.ykfAgentImp.videoRoom;
        // As in `acceptVideo`, `checkJoinable` gets no callback here, so a rejection is not
        // reported to the caller.
        if (videoRoom.checkJoinable(appointmentMeetingParam.roomId, null)) {
            // Writes the video room config's username into both `currentUsername` and `yusysUser`
            // of the caller's object, then keeps that same object as `meetingParam`. `joinMode` 1
            // is set, video is on, and the third `joinRoom` flag is true.
            String username = videoRoom.config.username;
            appointmentMeetingParam.currentUsername = username;
            appointmentMeetingParam.yusysUser = username;
            videoRoom.meetingParam = appointmentMeetingParam;
            videoRoom.inviteRequest = null;
            videoRoom.joinCallback = null;
            videoRoom.joinMode = 1;
            videoRoom.joinRoom(appointmentMeetingParam.roomId, true, true, false);
        }
    }

    /**
     * 接受视频
     */
    public void acceptVisitorAppointVideo(String roomId, int mediaType, IResultCallback replyCallback) {
        checkInit();
        VideoRoomCore videoRoom = this.ykfAgentImp.videoRoom;
        // Video is on unless `mediaType` is exactly 1. The reply callback and `joinMode` 4 are
        // stored for the join, and `meetingParam` and `inviteRequest` are cleared.
        if (videoRoom.checkJoinable(roomId, replyCallback)) {
            videoRoom.meetingParam = null;
            videoRoom.inviteRequest = null;
            videoRoom.joinCallback = replyCallback;
            videoRoom.joinMode = 4;
            videoRoom.joinRoom(roomId, mediaType != 1, false, false);
        }
    }

    /**
     * 邀请坐席进入视频会议
     */
    public void inviteAgentToVideo(InviteRequest inviteRequest, IResultCallback replyCallback) {
        checkInit();
        VideoRoomCore videoRoom = this.ykfAgentImp.videoRoom;
        // Overwrites the room and conversation fields of the caller's request from the current
        // room id and the active call's `VideoInfo`. A caller-supplied work group name is kept;
        // otherwise the call's work group is used. `videoRoom.videoInfo` is dereferenced without a
        // check, so an active call must have set it.
        inviteRequest.roomId = VideoRoomCore.getCurrentRoomId();
        VideoInfo current = videoRoom.videoInfo;
        inviteRequest.imSessionId = current.imSessionId;
        inviteRequest.chatId = current.chatId;
        inviteRequest.fromClient = current.fromClient;
        inviteRequest.visitorName = current.visitorName;
        if (TextUtils.isEmpty(inviteRequest.workGroupName)) {
            inviteRequest.workGroupName = videoRoom.videoInfo.workGroup;
        }
        inviteRequest.callId = videoRoom.videoInfo.callId;
        // `type` is 1 when the current room has video and 0 when it is audio only.
        inviteRequest.type = videoRoom.isVideo ? 1 : 0;
        videoRoom.apiClient.joinVideoMeeting(inviteRequest, replyCallback);
    }

    /**
     * 邀请客户进入会议
     */
    public void inviteUserToMeeting(InviteRequest inviteRequest, IResultCallback replyCallback) {
        checkInit();
        VideoRoomCore videoRoom = this.ykfAgentImp.videoRoom;
        // Same copying as `inviteAgentToVideo`, except that `visitorName` is left as the caller
        // set it, `type` is always 1, and the request goes to `joinVideoMeetingByInvite`.
        inviteRequest.roomId = VideoRoomCore.getCurrentRoomId();
        VideoInfo current = videoRoom.videoInfo;
        inviteRequest.imSessionId = current.imSessionId;
        inviteRequest.chatId = current.chatId;
        inviteRequest.fromClient = current.fromClient;
        if (TextUtils.isEmpty(inviteRequest.workGroupName)) {
            inviteRequest.workGroupName = videoRoom.videoInfo.workGroup;
        }
        inviteRequest.callId = videoRoom.videoInfo.callId;
        inviteRequest.type = 1;
        videoRoom.apiClient.joinVideoMeetingByInvite(inviteRequest, replyCallback);
    }

    /**
     * 转接坐席
     */
    public void transferVideoToAgent(InviteRequest inviteRequest, IResultCallback replyCallback) {
        checkInit();
        // Copies the active call's room, session, chat, client and visitor into the request, with
        // the same work group fallback. No `callId` or `type` is set here, and the repository
        // performs the transfer.
        inviteRequest.roomId = VideoRoomCore.getCurrentRoomId();
        VideoInfo current = this.ykfAgentImp.videoRoom.videoInfo;
        inviteRequest.imSessionId = current.imSessionId;
        inviteRequest.chatId = current.chatId;
        inviteRequest.fromClient = current.fromClient;
        inviteRequest.visitorName = current.visitorName;
        if (TextUtils.isEmpty(inviteRequest.workGroupName)) {
            inviteRequest.workGroupName = current.workGroup;
        }
        this.ykfAgentImp.repository.transferVideoToAgent(inviteRequest, replyCallback);
    }

    public void transferVideoToWorkGroup(InviteRequest inviteRequest, IResultCallback replyCallback) {
        checkInit();
        // Copies `callId` as well as the conversation fields but never touches `workGroupName`, so
        // the caller must supply the target group.
        inviteRequest.roomId = VideoRoomCore.getCurrentRoomId();
        VideoInfo current = this.ykfAgentImp.videoRoom.videoInfo;
        inviteRequest.imSessionId = current.imSessionId;
        inviteRequest.callId = current.callId;
        inviteRequest.chatId = current.chatId;
        inviteRequest.fromClient = current.fromClient;
        inviteRequest.visitorName = current.visitorName;
        this.ykfAgentImp.repository.transferVideoToWorkGroup(inviteRequest, replyCallback);
    }


    /**
     * 获取当前坐席的业务组情况
     */
    public void getCorpWorkGroupList(String corpId, IResultDataCallBack<ArrayList<WorkGroupInfo>> back) {
        checkInit();
        // The `corpId` is passed by the caller, not read from `AgentConfig`.
        ykfAgentImp.repository.getWorkGroupList(corpId, back);
    }

    /**
     * 获取此坐席在线状态和组在线坐席
     */
    public void getWorkGroupAndOnline(String corpId, String workGroupName, IResultDataCallBack<ArrayList<UserInfo>> back) {
        checkInit();
        // Both the corp id and the work group name come from the caller.
        ykfAgentImp.repository.getWorkGroupUsers(corpId, workGroupName, back);
    }

    /**
     * 获取视频会议成员
     */
    public void getVideoMembers(String accessId, IResultDataCallBack<ArrayList<String>> back) {
        checkInit();
        VideoRoomCore videoRoom = ykfAgentImp.videoRoom;
        // Two checks come before the request. The video plugin must be logged in, and the Juphoon
        // engine must exist with room state 2. Otherwise `back` gets the matching error message
        // and nothing is sent.
        if (!videoRoom.isLoggedIn()) {
            back.onError("菊风视频未登录！");
        } else {
            JRTCRoomEngine engine = (JRTCRoomEngine) JCCRoomManager.getInstance().getEngine();
            if (engine == null || engine.getRoomState() != 2) {
                back.onError("未在视频房间中！");
            } else {
                videoRoom.apiClient.getVideoMembers(accessId, back);
            }
        }
    }

    /**
     * 主动邀请坐席进入视频
     */
    public void requestAppointAgentVideo(InviteRequest inviteRequest, IResultCallback replyCallback) {
        checkInit();
        VideoRoomCore videoRoom = ykfAgentImp.videoRoom;
        if (!videoRoom.isLoggedIn()) {
            replyCallback.onError("菊风视频未登录！");
        } else {
            JRTCRoomEngine engine = (JRTCRoomEngine) JCCRoomManager.getInstance().getEngine();
            int roomState;
            // Refuses with the "already in room" error when the engine is null or its room state
            // is 1 or 2. The assignment inside the condition reads the state only once.
            if (engine == null || (roomState = engine.getRoomState()) == 1 || roomState == 2) {
                replyCallback.onError("已在房间中！");
                return;
            }
            // A non-empty logged-in username replaces the request's `visitorName`; an empty one
            // leaves the caller's value.
            if (!TextUtils.isEmpty(getInstance().getUsername())) {
                inviteRequest.visitorName = getInstance().getUsername();
            }
            videoRoom.apiClient.requestAppointAgentVideo(inviteRequest, replyCallback);
        }
    }

    /**
     * 获取视频等待列表
     */
    public void getVideoQueueList(String corpId, String workgroupName, IResultCallback callback) {
        checkInit();
        // `callback` receives the queue data; no typed data callback is used here.
        ykfAgentImp.repository.getVideoQueueList(corpId, workgroupName, callback);
    }

    /**
     * 取消坐席视频请求
     */
    public void cancelAgentVideoRequest(String roomId, String inviterAgentName, IResultCallback callback) {

        checkInit();
        // The inviter name is forwarded so the repository can identify which request to cancel.
        ykfAgentImp.repository.cancelAgentVideoRequest(roomId, inviterAgentName, callback);
    }

    public void checkOfflineVideo(String roomId, IResultCallback callback) {
        checkInit();
        // The offline check methods that follow each forward a room id, plus the inviting agent
        // for meetings, with no local state changes.
        ykfAgentImp.repository.checkOfflineVideo(roomId, callback);
    }

    public void checkOfflineVisitorAppointVideo(String roomId, IResultCallback callback) {
        checkInit();
        ykfAgentImp.repository.checkOfflineVisitorAppointVideo(roomId, callback);

    }

    public void checkOfflineMeetingVideo(String roomId, String fromAgentName, IResultCallback callback) {
        checkInit();
        ykfAgentImp.repository.checkOfflineMeetingVideo(roomId, fromAgentName, callback);
    }

    public void requestVisitorVideo(InviteRequest inviteRequest, IResultCallback replyCallback) {
        checkInit();
        // Unlike the video invite methods above, the request is sent exactly as the caller built
        // it, without copying fields from the current call.
        ykfAgentImp.repository.requestVisitorVideo(inviteRequest, replyCallback);

    }

    /**
     * 释放房间
     */
    public void releaseRoom(String chatId, IResultCallback replyCallback) {
        checkInit();
        VideoRoomCore videoRoom = ykfAgentImp.videoRoom;
        // `replyCallback` is wrapped in `ChainedResultCallback` together with the video room
        // before the release request is sent.
        videoRoom.apiClient.releaseRoom(chatId, new ChainedResultCallback(videoRoom, replyCallback));
    }

    /**
     * 踢出房间成员
     */
    public void kickVideoMember(String roomId, String memberName, IResultCallback replyCallback) {
        checkInit();
        VideoRoomCore videoRoom = ykfAgentImp.videoRoom;
        JRTCRoomEngine engine;
        // Sends the kick only when logged in, the engine exists and its room state is 2. Otherwise
        // a non-null `replyCallback` gets `onError` with an empty message.
        if (videoRoom.isLoggedIn() && (engine = (JRTCRoomEngine) JCCRoomManager.getInstance().getEngine()) != null
                && engine.getRoomState() == 2) {
            videoRoom.apiClient.kickVideoMember(roomId, memberName, new CallbackWrapper(replyCallback));
        } else if (replyCallback != null) {
            replyCallback.onError("");
        }

    }

    public void kickChatMember(String token, String memberName, String imSessionId, IResultCallback replyCallback) {
        checkInit();

        // The token is supplied by the caller rather than read from `AgentConfig`.
        ykfAgentImp.repository.kickChatMember(token, memberName, imSessionId, replyCallback);

    }

    public void changeQueue(String workgroupName, String visitorName, String fromQueueId, String toQueueId, int type, String fromClient, IResultCallback replyCallback) {
        checkInit();

        // All seven arguments are forwarded positionally, including the numeric `type`.
        ykfAgentImp.repository.changeQueue(workgroupName, visitorName, fromQueueId, toQueueId, type, fromClient, replyCallback);

    }

    public void acceptVideoRequest(String roomId, String inviterAgentName, boolean isMeeting, int mediaType, IResultCallback replyCallback) {
        checkInit();
        VideoRoomCore videoRoom = ykfAgentImp.videoRoom;
        // Creates a fresh `VideoRequest` holding the room and inviter and stores it before joining
        // with `joinMode` 3. `isMeeting` is forwarded as the third `joinRoom` flag, and video is
        // off only for `mediaType` 1.
        if (videoRoom.checkJoinable(roomId, replyCallback)) {
            VideoRequest request = new VideoRequest();
            videoRoom.videoRequest = request;
            request.roomId = roomId;
            request.inviterAgentName = inviterAgentName;
            videoRoom.inviteRequest = null;
            videoRoom.joinCallback = replyCallback;
            videoRoom.meetingParam = null;
            videoRoom.pendingInfo = null;
            videoRoom.joinMode = 3;
            videoRoom.joinRoom(roomId, mediaType != 1, isMeeting, false);
        }
    }

    public String getCurrentRoomId() {
        checkInit();
        // Static lookup on `VideoRoomCore`; this method only adds the init check.
        return VideoRoomCore.getCurrentRoomId();
    }

    public void loginOut(){
        checkInit();
        MessageDispatcher dispatcher = ykfAgentImp.dispatcher;
        // All three listener lists are cleared before the socket disconnects, so none of the
        // removed listeners can receive events raised during teardown. Mini-chat then loses the
        // data callback `init` added and its stored data.
        dispatcher.agentListeners.clear();
        dispatcher.roomListeners.clear();
        dispatcher.visitorListeners.clear();
        ykfAgentImp.messageHandler.disconnect();
        KfAgentMiniChatManager.getInstance().removeDataCallback();
        KfAgentMiniChatManager.getInstance().clearData();
    }

    /**
     * 镜像渲染设置
     */
    public void setFrontCameraRenderMirror(boolean isMirror) {
        checkInit();
        // Only stores the mirror choice on the video room; whether a running preview changes
        // depends on `VideoRoomCore`.
        ykfAgentImp.videoRoom.setFrontCameraMirror(isMirror);
    }

    public void setCameraWatermarkList(@NonNull JRTCMediaDevice.JRTCMediaDeviceCamera camera, @NonNull List<JRTCRecordWatermark> list) {
        checkInit();
        // Watermarks built with the `create*Watermark` methods are applied here, per camera.
        ykfAgentImp.videoRoom.setCameraWatermark(camera, list);
    }


    /**
     * 获取摄像头列表
     */
    public List<JRTCMediaDevice.JRTCMediaDeviceCamera> getCameraDevices() {
        checkInit();
        // Returns null rather than an empty list when the plugin is not logged in. When logged in,
        // the engine is cast to `JRTCRoomEngine` and used without a null check.
        if (!ykfAgentImp.videoRoom.isLoggedIn())
            return null;
        return ((JRTCRoomEngine) JCCRoomManager.getInstance().getEngine()).getCameras();

    }

    /**
     * 【文字水印】创建
     */
    public JRTCRecordWatermark createTextWatermark(int x, int y, @ColorInt int color,
                                                   float textSize, @NonNull String text) {
        checkInit();
        // Text watermarks always use `Typeface.DEFAULT`; only position, colour, size and text are
        // configurable.
        return new JRTCRecordWatermark.Text(x, y, Typeface.DEFAULT, color, textSize, text);
    }

    /**
     * 【时间戳水印】创建
     */
    public JRTCRecordWatermark createTimeStampWatermark(int x, int y, @ColorInt int color,
                                                        float textSize, @NonNull String format) {

        checkInit();
        // The pattern goes to `SimpleDateFormat`, which throws `IllegalArgumentException` for an
        // invalid pattern and formats with the default locale.
        return new JRTCRecordWatermark.TimeStamp(x, y, Typeface.DEFAULT, color, textSize, new SimpleDateFormat(format));

    }

    /**
     * 【图片水印】创建
     */
    public JRTCRecordWatermark createImageWatermark(int x, int y, Bitmap bitmap) {
        checkInit();
        // The bitmap is passed straight to the watermark; no copy or scaling happens here.
        return new JRTCRecordWatermark.Image(x, y, bitmap);
    }

    public void setVideoConfig(@NonNull VideoConfig config) {
        checkInit();
        VideoRoomCore videoRoom = ykfAgentImp.videoRoom;
        // Builds an ordered list of function names from the boolean flags. For example, `showEnd`,
        // `showMic` and `showChat` alone give [end, mic, chat], and the list order follows the
        // checks, not the order in which flags were set.
        ArrayList<String> list = new ArrayList<>();
        if (config.showEnd) {
            list.add("end");
        }
        if (config.showCamera) {
            list.add("camera");
        }
        if (config.showMic) {
            list.add("mic");
        }
        if (config.showSpeaker) {
            list.add("speaker");
        }
        if (config.showFlip) {
            list.add("flip");
        }
        if (config.showShare) {
            // `showShare` maps to the name "screenShare" and `showRecord` to "record", so names
            // differ from the flag names in places.
            list.add("screenShare");
        }
        if (config.showRecord) {
            list.add("record");
        }
        if (config.showRemoteRecord) {
            list.add("remoteRecord");
        }
        if (config.showCooperation) {
            list.add("cooperation");
        }
        if (config.showChat) {
            list.add("chat");
        }
        videoRoom.config.saveFunctionList(list);
        // These three flags bypass the function list and go into preferences under their own keys.
        videoRoom.config.prefs.putBoolean("showMinimized", config.showMinimized);
        videoRoom.config.prefs.putBoolean("showStatistic", config.showStatistic);
        videoRoom.config.prefs.putBoolean("full_display_function_layout", config.fullDisplayFunctionLayout);
        // The live video config is refreshed only when the plugin is already logged in; otherwise
        // only the stored values change here.
        if (videoRoom.isLoggedIn()) {
            videoRoom.initVideoConfig();
        }
    }

    /**
     * 注销视频插件
     */
    public void logoutVideoPlugin() {
        checkInit();
        // Static logout on `VideoRoomCore`; this method only supplies the init guard.
        VideoRoomCore.logout();
    }

    public void setLocalAspectRatio(int ratio) {
        checkInit();
        // Only writes the "aspect_ratio" preference; nothing here applies it to a running call.
        ykfAgentImp.config.prefs.putInt("aspect_ratio", ratio);
    }

    public void setCaptureRes(int captureRes) {
        checkInit();
        // Stored under "captureRes" without validation of the value.
        ykfAgentImp.config.prefs.putInt("captureRes", captureRes);
    }

    public String getJccCallId() {
        checkInit();
        // Returns null when the plugin is not logged in, otherwise whatever call id the Juphoon
        // room manager reports.
        if (ykfAgentImp.videoRoom.isLoggedIn()){
            return JCCRoomManager.getInstance().getCallId();
        }
        return null;
    }

    public String getJccRoomId() {
        checkInit();
        // Requires both a login and a non-null engine before casting to `JRTCRoomEngine`, so
        // either missing condition yields null.
        if (ykfAgentImp.videoRoom.isLoggedIn() && JCCRoomManager.getInstance().getEngine() != null){
            return ((JRTCRoomEngine) JCCRoomManager.getInstance().getEngine()).getRoomId();
        }
        return null;
    }

    public void leaveRoom() {
        checkInit();
        // Delegates entirely to `VideoRoomCore`, which owns the leave sequence.
        ykfAgentImp.videoRoom.leaveRoom();
    }

    public void startJccRing(String ring,boolean isLoop) {
        checkInit();
        // When not logged in this only logs and returns. Otherwise the engine is cast and used
        // without a null check.
        if (!ykfAgentImp.videoRoom.isLoggedIn()){
            Log.i("菊风视频未登录！");
            return;
        }
        ((JRTCRoomEngine) JCCRoomManager.getInstance().getEngine()).startRing(ring,isLoop);
    }

    public void stopJccRing() {
        checkInit();
        // Same login gate as `startJccRing`.
        if (!ykfAgentImp.videoRoom.isLoggedIn()){
            Log.i("菊风视频未登录！");
            return;
        }
        ((JRTCRoomEngine) JCCRoomManager.getInstance().getEngine()).stopRing();
    }

    public void enableRemoteRecord(boolean isEnable, JRTCRecordRemoteParam remoteParam) {
        checkInit();
        // Same login gate; remote recording is toggled on the engine held by the Juphoon room
        // manager.
        if (!ykfAgentImp.videoRoom.isLoggedIn()){
            Log.i("菊风视频未登录！");
            return;
        }
        ((JRTCRoomEngine) JCCRoomManager.getInstance().getEngine()).enableRemoteRecord(isEnable,remoteParam);
    }

    public void enableLocalRecord(boolean isEnable, JRTCRecordLocalParam localParam) {
        checkInit();
        // Unlike the ring and remote-record methods, this goes through `videoRoom.getRoomEngine()`
        // and needs only that engine to be non-null, not the login flag.
        JRTCCommonEngine roomEngine = ykfAgentImp.videoRoom.getRoomEngine();
        if (roomEngine != null) {
            roomEngine.enableLocalRecord(isEnable, localParam);
        }
    }
    public JRTCCommonEngine<?> getEngine() {
        checkInit();
        // May return null when the video room has no engine yet.
        return ykfAgentImp.videoRoom.getRoomEngine();
    }

    public JRTCMediaDevice getMediaDevice() {
        checkInit();
        // May return null; the device helpers below treat that as nothing to do.
        return ykfAgentImp.videoRoom.getMediaDevice();
    }

    public void startAudioInput() {
        checkInit();
        // Each of the audio and camera helpers that follow is a no-op when the video room has no
        // media device.
        JRTCMediaDevice device = ykfAgentImp.videoRoom.getMediaDevice();
        if (device != null) {
            device.startAudioInput();
        }
    }

    public void stopAudioInput() {
        checkInit();
        JRTCMediaDevice device = ykfAgentImp.videoRoom.getMediaDevice();
        if (device != null) {
            device.stopAudioInput();
        }
    }

    public void startAudioOutput() {
        checkInit();
        JRTCMediaDevice device = ykfAgentImp.videoRoom.getMediaDevice();
        if (device != null) {
            device.startAudioOutput();
        }
    }

    public void stopAudioOutput() {
        checkInit();
        JRTCMediaDevice device = ykfAgentImp.videoRoom.getMediaDevice();
        if (device != null) {
            device.stopAudioOutput();
        }
    }

    public void specifyCamera(JRTCMediaDevice.JRTCMediaDeviceCamera device) {
        checkInit();
        // Selects a specific camera; `switchCamera` with an argument does the same through a
        // different device call.
        JRTCMediaDevice mediaDevice = ykfAgentImp.videoRoom.getMediaDevice();
        if (mediaDevice != null) {
            mediaDevice.specifyCamera(device);
        }
    }

    public void switchCamera(JRTCMediaDevice.JRTCMediaDeviceCamera device) {
        checkInit();
        JRTCMediaDevice mediaDevice = ykfAgentImp.videoRoom.getMediaDevice();
        if (mediaDevice != null) {
            mediaDevice.switchCamera(device);
        }
    }

    public void startCamera() {
        checkInit();
        JRTCMediaDevice mediaDevice = ykfAgentImp.videoRoom.getMediaDevice();
        if (mediaDevice != null) {
            mediaDevice.startCamera();
        }
    }

    public void stopCamera() {
        checkInit();
        JRTCMediaDevice mediaDevice = ykfAgentImp.videoRoom.getMediaDevice();
        if (mediaDevice != null) {
            mediaDevice.stopCamera();
        }
    }

    public void switchCamera() {
        checkInit();
        // The no-argument form lets the media device choose the next camera itself.
        JRTCMediaDevice mediaDevice = ykfAgentImp.videoRoom.getMediaDevice();
        if (mediaDevice != null) {
            mediaDevice.switchCamera();
        }
    }

    public void onlineToVideo(OnlineToVideoRequest videoRequest, IResultCallback callback){
        checkInit();
        VideoRoomCore videoRoom = ykfAgentImp.videoRoom;
        // Refused when the plugin is not logged in, or when the engine reports room state 2, with
        // a "video already in progress" message. A missing engine does not block the request.
        if (!videoRoom.isLoggedIn()) {
            callback.onError("视频插件未登录！");
            return;
        }
        JRTCRoomEngine engine = (JRTCRoomEngine) JCCRoomManager.getInstance().getEngine();
        if (engine != null && engine.getRoomState() == 2) {
            callback.onError("当前正在视频中！");
            return;
        }
        videoRoom.apiClient.onlineToVideo(videoRequest, callback);
    }

    public void setSmoothMode(boolean smoothMode) {
        checkInit();
        // The quality setters that follow only write preferences; none of them touches the engine
        // directly.
        ykfAgentImp.config.prefs.putBoolean("smoothMode", smoothMode);
    }

    public void setFrameRate(int frameRate) {
        checkInit();
        ykfAgentImp.config.prefs.putInt("frameRate", frameRate);
    }

    public void setDefinition(int definition) {
        checkInit();
        ykfAgentImp.config.prefs.putInt("definition", definition);
    }

    public void setSavingSet(boolean savingSet) {
        checkInit();
        ykfAgentImp.config.prefs.putBoolean("savingSet", savingSet);
    }

    public void setCustomConfig(boolean customConfig) {
        checkInit();
        ykfAgentImp.config.prefs.putBoolean("customConfig", customConfig);
    }

    public void setGlobalRate(int globalRate) {
        checkInit();
        ykfAgentImp.config.prefs.putInt("globalRate", globalRate);

    }

    /**
     * The four levels each store a resolution and bit rate under keys suffixed 1 to 4, so level
     * three writes "resolution3" and "bitRate3".
     */
    public void setScvFirstLevel(int resolution, int bitRate) {
        checkInit();
        ykfAgentImp.config.prefs.putInt("resolution1", resolution);
        ykfAgentImp.config.prefs.putInt("bitRate1", bitRate);
    }

    public void setScvSecondLevel(int resolution, int bitRate) {
        checkInit();
        ykfAgentImp.config.prefs.putInt("resolution2", resolution);
        ykfAgentImp.config.prefs.putInt("bitRate2", bitRate);
    }

    public void setScvThirdLevel(int resolution, int bitRate) {
        checkInit();
        ykfAgentImp.config.prefs.putInt("resolution3", resolution);
        ykfAgentImp.config.prefs.putInt("bitRate3", bitRate);
    }

    public void setScvFourthLevel(int resolution, int bitRate) {
        checkInit();
        ykfAgentImp.config.prefs.putInt("resolution4", resolution);
        ykfAgentImp.config.prefs.putInt("bitRate4", bitRate);
    }

    public void setCapacity(int capacity) {
        // Stored under "capacity"; this setter has no `checkInit` call before writing.
        ykfAgentImp.config.prefs.putInt("capacity", capacity);
    }

    public void sendJccOnlineMessage(@NonNull String roomId, @NonNull String message) {
        checkInit();
        // Sends through the Juphoon room manager directly, without checking the video login flag.
        JCCRoomManager.getInstance().sendOnlineMessage(roomId, message);
    }

    public void sendMessageInCall(@NonNull String roomId, @NonNull String callId, @NonNull String message) {
        checkInit();
        // Same direct path as `sendJccOnlineMessage`, with a call id added.
        JCCRoomManager.getInstance().sendMessageInCall(roomId, callId, message);
    }

    public void setCameraProperty(int prop, int min, int max) {
        checkInit();
        // Each engine helper in this group is a no-op when there is no room engine yet.
        JRTCCommonEngine engine = ykfAgentImp.videoRoom.getRoomEngine();
        if (engine != null){
            engine.setCameraProperty(prop, min, max);
        }
    }

    public void startVideo(String callId, int type) {
        checkInit();
        JRTCCommonEngine engine = ykfAgentImp.videoRoom.getRoomEngine();
        if (engine != null){
            engine.startVideo(callId, type);
        }

    }

    public void startVideo(String callId, int type, boolean mirror) {
        checkInit();
        JRTCCommonEngine engine = ykfAgentImp.videoRoom.getRoomEngine();
        if (engine != null){
            engine.startVideo(callId, type, mirror);
        }
    }

    public void startCameraVideo(int size) {
        checkInit();
        JRTCCommonEngine engine = ykfAgentImp.videoRoom.getRoomEngine();
        if (engine != null){
            engine.startCameraVideo(size);
        }
    }

    public void startCameraVideo(int size, boolean mirror) {
        checkInit();
        JRTCCommonEngine engine = ykfAgentImp.videoRoom.getRoomEngine();
        if (engine != null){
            engine.startCameraVideo(size, mirror);
        }
    }

    public void requestVideo(JRTCRoomParticipant who, JRTCVideoSize size) {
        checkInit();
        // Asks the engine for a participant's video at the given size; nothing is requested when
        // the engine is absent.
        JRTCRoomEngine engine = ykfAgentImp.videoRoom.getRoomEngine();
        if (engine != null){
            engine.requestVideo(who, size);
        }
    }

    public void requestAgentVideoWorkGroup(AgentWorkGroupReq effParams, IResultDataCallBack<BaseResponse> back) {
        checkInit();
        // The caller's `AgentWorkGroupReq` is sent as is, and the raw `BaseResponse` comes back
        // through `back`.
        ykfAgentImp.repository.requestAgentVideoWorkGroup(effParams, back);
    }

    public void acceptAgentVideoWorkGroup(String roomId, int mediaType, IResultCallback back) {
        checkInit();
        VideoRoomCore videoRoom = ykfAgentImp.videoRoom;
        // Clears every stored join field, keeps `back` as `joinCallback` and joins with `joinMode`
        // 5. Video is off only for `mediaType` 1.
        if (videoRoom.checkJoinable(roomId, back)) {
            videoRoom.inviteRequest = null;
            videoRoom.joinCallback = back;
            videoRoom.meetingParam = null;
            videoRoom.videoRequest = null;
            videoRoom.pendingInfo = null;
            videoRoom.joinMode = 5;
            videoRoom.joinRoom(roomId, mediaType != 1, false, false);
        }
    }

    public void enableUploadVideoStream(boolean enable) {
        checkInit();
        // Toggles whether local video is uploaded; nothing happens when the room engine is absent.
        JRTCRoomEngine engine = ykfAgentImp.videoRoom.getRoomEngine();
        if (engine != null){
            engine.enableUploadVideoStream(enable);
        }
    }

    public void enableUploadAudioStream(boolean enable) {
        checkInit();
        // Audio counterpart of `enableUploadVideoStream`, with the same null-engine no-op.
        JRTCRoomEngine engine = ykfAgentImp.videoRoom.getRoomEngine();
        if (engine != null){
            engine.enableUploadAudioStream(enable);
        }
    }

    public void addJRTCRoomCallback(JRTCKitRoomCallback callback) {
        checkInit();
        // Attaches the callback to the engine that exists now. When the engine is null the call is
        // dropped, and nothing here keeps the callback for a later engine.
        JRTCRoomEngine engine = (JRTCRoomEngine) JCCRoomManager.getInstance().getEngine();
        if (engine != null) {
            engine.addCallBack(callback);
        }
    }

    public void removeJRTCRoomCallback(JRTCKitRoomCallback callback) {
        checkInit();
        // Needs the same engine instance that `addJRTCRoomCallback` used for the removal to take
        // effect.
        JRTCRoomEngine engine = (JRTCRoomEngine) JCCRoomManager.getInstance().getEngine();
        if (engine != null) {
            engine.removeCallBack(callback);
        }
    }

    public void refuseAgentVideoWorkGroup(String roomId, IResultCallback callback) {
        checkInit();
        // Refusal of a work-group video request goes through the repository only; no join fields
        // change.
        ykfAgentImp.repository.refuseAgentVideoWorkGroup(roomId, callback);
    }

    /**
     * 获取坐席接待组队列
     */
    public void getAgentVideoQueueList(int currentPage, int pageSize, IResultDataCallBack<AgentVideoQueueRes> back) {
        checkInit();
        // The page values are forwarded without the 0-to-default mapping that `getHistorySession`
        // applies.
        ykfAgentImp.repository.getAgentVideoQueueList(currentPage, pageSize, back);
    }

    /**
     * 视频队列置顶
     */
    public void moveAgentVideoToQueueTop(String queueId, IResultCallback back){
        checkInit();
        // Uses a queue id, unlike `queueVideoTop`, which takes a room id.
        ykfAgentImp.repository.moveAgentVideoToQueueTop(queueId, back);

    }

    /**
     * 坐席接待组取消视频请求
     */
    public void cancelRequestVideoWorkGroup(String roomId, IResultCallback callback) {
        checkInit();
        // Cancels by room id through the repository; the local video room is not touched.
        ykfAgentImp.repository.cancelRequestVideoWorkGroup(roomId, callback);
    }

    /**
     * first：是否已登录，second：长连接是否可用
     */
    public Pair<Boolean, Boolean> getSdkStatus(){
        // Before `init` both values are false. An empty access token also disconnects the STOMP
        // handler as a side effect, so calling this status check can close a socket.
        if (context == null){
            return new Pair<>(false, false);
        }
        StompHolder messageHandler = ykfAgentImp.messageHandler;
        if (TextUtils.isEmpty(ykfAgentImp.config.accessToken)) {
            messageHandler.disconnect();
            return new Pair<>(false, false);
        }
        StompClient stompClient = messageHandler.stompClient;
        // The connection counts as usable only when the client exists, the handler's state is
        // `OPENED` and the client's connection stream currently holds true. Any of these failing
        // while a token exists gives (true, false).
        if (stompClient != null && messageHandler.connectionState == LifecycleEvent.Type.OPENED
                && stompClient.getConnectionStream().getValue()) {
            return new Pair<>(true, true);
        }
        return new Pair<>(true, false);
    }

    /**
     * 重连
     */
    public void reConnectSocket(IResultCallback callback) {
        // Relies on `getSdkStatus`, so before `init` or without a token it fails with code 998,
        // and the status check itself may already have disconnected. When logged in, it
        // disconnects, stores `callback` as `reconnectCallback` on the manager, then calls
        // `connect(true)`.
        Pair<Boolean, Boolean> sdkStatus = getSdkStatus();
        if (sdkStatus.first){
            ykfAgentImp.messageHandler.disconnect();
            ykfAgentImp.reconnectCallback = callback;
            ykfAgentImp.messageHandler.connect(true);
        }else {
            callback.onError(998, "未登录！");
        }
    }

    /**
     * The nested class is loaded on the first `getInstance` call, which is when the singleton is
     * created.
     */
    private static class AgentHolder{
        private static final YkfAgent agent = new YkfAgent();
    }
}
