/*
 * Connects an agent app to a video-room SDK: it initialises and logs in through JCCRoomManager,
 * joins and leaves rooms, and relays every SDK callback to the YkfRoomListener set held by
 * listenerHolder. initAndLogin registers this object as the manager callback and posts login; a
 * successful onLogin adds participantCallback to the engine and pushes the talking-screen config.
 * joinRoom turns stored preferences into join parameters, and onJoin then reports the call to the
 * backend through apiClient in a way chosen by joinMode. onLeave sends the hangup and resets the
 * per-call fields, so callers set joinMode and its request object before each join.
 */
package app.videoroom;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import com.juphoon.cc.plugin.CommonManager;
import com.juphoon.cc.plugin.JCCLoginParam;
import com.juphoon.cc.plugin.JCCRoomCustomConfig;
import com.juphoon.cc.plugin.JCCRoomJoinParam;
import com.juphoon.cc.plugin.JCCRoomManager;
import com.juphoon.cc.plugin.JCCRoomQueryInfo;
import com.juphoon.cc.plugin.JCCTalkingConfig;
import com.juphoon.rtc.JRTCMediaDevice;
import com.juphoon.rtc.kit.JRTCRoomEngine;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import agent.chat.api.AgentChatRepository;
import app.login.AgentConfig;
import im.MessageDispatcher;
import ykf.cc.agent.lib.YkfAgent;
import ykf.cc.agent.lib.YkfRoomListener;
import ykf.cc.agent.lib.bean.message.request.AcceptInviteRequest;
import ykf.cc.agent.lib.bean.message.request.AppointmentMeetingParam;
import ykf.cc.agent.lib.bean.message.request.HangupRequest;
import ykf.cc.agent.lib.bean.message.request.VideoRequest;
import ykf.cc.agent.lib.callback.IResultCallback;
import ykf.cc.agent.lib.chat.KfAgentMiniChatManager;
import ykf.cc.agent.lib.log.Log;
import ykf.cc.agent.lib.utils.ThreadManager;
import ykf.cc.agent.lib.utils.ToastUtils;
import ykf.cc.agent.lib.video.VideoInfo;

/**
 * Bridges room SDK callbacks to the room listeners in listenerHolder and holds the state of one
 * call. joinMode picks what onJoin does after a successful join: -1 none, 0 notify with its own
 * callback, 1 appointment meeting, 2 accept invite, 3 video request, 4 and 5 notify through
 * joinCallback.
 */
public final class VideoRoomCore implements RoomEventCallback {
    /**
     * Supplies the preferences read by joinRoom and initVideoConfig and the login fields read by
     * login and initAndLogin; it must be set before any of them runs.
     */
    public AgentConfig config;
    /**
     * Copied into each HangupRequest as 1 or 0, then reset to false by onLeave and by a failed
     * login check.
     */
    public boolean isMeeting = false;
    public boolean isVideo;
    public String roomId;
    /**
     * Set only by onLogin and onLogout; isLoggedIn also requires the manager's login state to
     * equal 3, so this flag alone is not enough.
     */
    public boolean loggedIn = false;
    /**
     * Guards leaveRoom: true from the moment a leave is posted until the posted task has called
     * leave, so repeat calls in between are ignored.
     */
    public boolean leaving;
    /**
     * Per-call details that fill the hangup request; onJoin sets roomId and callId from the
     * engine, updateVisitorInfo merges visitor fields, and onLeave clears it.
     */
    public final VideoInfo videoInfo = new VideoInfo();
    public final RoomParticipantCallback participantCallback;
    public MessageDispatcher listenerHolder;
    public AgentChatRepository apiClient;
    public AppointmentMeetingParam meetingParam;
    public AcceptInviteRequest inviteRequest = null;
    public IResultCallback joinCallback = null;
    public VideoRequest videoRequest = null;
    /**
     * Visitor fields held until a join succeeds; onJoin merges them into videoInfo only on the
     * paths for modes other than 1, 2 and 3.
     */
    public VideoInfo pendingInfo = null;
    /**
     * Reset to -1 by onLeave and resetAndJoin; a failed join leaves it unchanged.
     */
    public int joinMode = -1;

    public VideoRoomCore() {
        // The participant callback keeps a reference to this core and is attached to the engine
        // only after a successful login.
        this.participantCallback = new RoomParticipantCallback(this);
    }

    /**
     * onError, onQuery and onRoomStateChanged pass their arguments unchanged to every registered
     * room listener and do nothing when listenerHolder is null.
     */
    public final void onError(String error, String detail) {
        Log.d("VideoRoomCore", "菊风视频 onError : " + error + ", errorCodeDetail : " + detail);
        if (this.listenerHolder != null) {
            Iterator<YkfRoomListener> it = this.listenerHolder.roomListeners.iterator();
            while (it.hasNext()) {
                it.next().onError(error, detail);
            }
        }
    }

    public final void onQuery(int requestId, boolean result, int errorCode, JCCRoomQueryInfo info) {
        if (this.listenerHolder != null) {
            Iterator<YkfRoomListener> it = this.listenerHolder.roomListeners.iterator();
            while (it.hasNext()) {
                it.next().onQuery(requestId, result, errorCode, info);
            }
        }
    }

    public final void onRoomStateChanged(int lastState, int curState) {
        if (this.listenerHolder != null) {
            Iterator<YkfRoomListener> it = this.listenerHolder.roomListeners.iterator();
            while (it.hasNext()) {
                it.next().onRoomStateChanged(lastState, curState);
            }
        }
    }

    /**
     * The "talking" status is reported and listeners are notified before result is checked, so this
     * happens on a failed join too. callId is read from the engine here because the follow-up
     * requests below need it.
     */
    public final void onJoin(boolean result, int errorCode) {
        // Sent before result is checked, so the backend and listeners see "talking" even when the
        // join failed.
        this.apiClient.setVideoStatus("talking", null);
        // Room and call ids are read from the engine rather than from the roomId field, so
        // videoInfo matches the room the SDK actually joined.
        this.videoInfo.roomId = ((JRTCRoomEngine) JCCRoomManager.getInstance().getEngine()).getRoomId();
        this.videoInfo.callId = ((JRTCRoomEngine) JCCRoomManager.getInstance().getEngine()).getCallId();
        if (this.listenerHolder != null) {
            Iterator<YkfRoomListener> it = this.listenerHolder.roomListeners.iterator();
            while (it.hasNext()) {
                YkfRoomListener next = it.next();
                next.onJoin(result, errorCode);
                next.onVideoStatusChanged("talking");
            }
        }
        // Failure path: the pending invite and video requests are dropped, and joinCallback gets
        // one onError call and is then cleared, so a later event cannot report to it again.
        if (!result) {
            this.inviteRequest = null;
            this.videoRequest = null;
            if (this.joinCallback != null) {
                this.joinCallback.onError("");
                this.joinCallback = null;
                return;
            }
            return;
        }
        // Each mode branch needs its request object; mode 1 with a null meetingParam, for example,
        // skips this branch and falls through to the generic path below, where no branch matches
        // 1, so no follow-up request is sent.
        if (this.joinMode == 1 && this.meetingParam != null) {
            // The meeting and invite requests are filled with the callId the engine has just
            // assigned, which is why these follow-ups can only be sent after the join.
            this.meetingParam.callId = this.videoInfo.callId;
            this.apiClient.joinAppointmentMeeting(this.meetingParam, new RoomSessionDataCallback(this));
            return;
        }
        if (this.joinMode == 2 && this.inviteRequest != null) {
            this.inviteRequest.callId = this.videoInfo.callId;
            this.apiClient.acceptVideoInvite(this.inviteRequest, new RoomResultCallback(this));
            return;
        }
        if (this.joinMode == 3 && this.videoRequest != null) {
            // Unlike modes 1 and 2, the video request is sent as stored, with no callId copied
            // into it.
            this.apiClient.acceptAgentVideoRequest(this.videoRequest, new PendingResultCallback(this));
            return;
        }
        // Reached for modes -1, 0, 4 and 5, and for modes 1 to 3 when their request object is
        // null; pending visitor fields are merged here, before the backend call.
        if (this.pendingInfo != null) {
            updateVisitorInfo(this.pendingInfo.visitorName, this.pendingInfo.workGroup, this.pendingInfo.imSessionId, this.pendingInfo.fromClient, this.pendingInfo.chatId);
        }
        String roomId = ((JRTCRoomEngine) JCCRoomManager.getInstance().getEngine()).getRoomId();
        // Modes 4 and 5 hand the caller's joinCallback straight to the backend, mode 0 uses its
        // own VideoJoinCallback, and mode -1 sends nothing.
        if (this.joinMode == 4) {
            this.apiClient.acceptVisitorAppointVideo(roomId, this.joinCallback);
        } else if (this.joinMode == 5) {
            this.apiClient.acceptAgentVideoWorkGroup(roomId, this.joinCallback);
        } else if (this.joinMode == 0) {
            this.apiClient.acceptVideo(roomId, new VideoJoinCallback(this));
        }
    }

    public final void onLeave(int reason) {
        // Listeners are told the status is "after" before the hangup is built, and the call ends
        // at the SDK whatever reason is given.
        this.apiClient.setVideoStatus("after", null);
        if (this.listenerHolder != null) {
            Iterator<YkfRoomListener> it = this.listenerHolder.roomListeners.iterator();
            while (it.hasNext()) {
                YkfRoomListener next = it.next();
                next.onLeave(reason);
                next.onVideoStatusChanged("after");
            }
        }
        // The hangup is filled from videoInfo and isMeeting before they are reset below; moving
        // the clearing above this block would send empty ids.
        HangupRequest hangupRequest = new HangupRequest();
        hangupRequest.roomId = this.roomId;
        hangupRequest.imSessionId = this.videoInfo.imSessionId;
        hangupRequest.callId = this.videoInfo.callId;
        hangupRequest.workGroup = this.videoInfo.workGroup;
        hangupRequest.chatId = this.videoInfo.chatId;
        hangupRequest.isMeeting = this.isMeeting ? 1 : 0;
        this.apiClient.hangupVideo(hangupRequest);
        // Resets the follow-up state so the next join starts with no mode; videoRequest is left as
        // it is here.
        this.joinCallback = null;
        this.inviteRequest = null;
        this.meetingParam = null;
        this.isMeeting = false;
        this.pendingInfo = null;
        this.joinMode = -1;
        this.videoInfo.clear();
        // Chat data held by the mini-chat manager is cleared together with the call state.
        KfAgentMiniChatManager.getInstance().clearData();
    }

    public final void onLogin(boolean result, int errorCode) {
        Log.i("VideoRoomCore", "菊风视频 登录回调： " + result + " --- " + errorCode);
        if (result) {
            // The flag is set before initVideoConfig, whose isLoggedIn check reads it; with the
            // order swapped the config would never be applied on login.
            this.loggedIn = true;
            // Engine registration is posted to the main thread; participantCallback is removed
            // again in onLogout.
            ThreadManager.getInstance().runOnMainThread(() -> {
                ((JRTCRoomEngine) JCCRoomManager.getInstance().getEngine()).addCallBack(this.participantCallback);
            });
            this.apiClient.setVideoStatus("busy", null);
            initVideoConfig();
        }
        // Listeners get the login result on both success and failure.
        if (this.listenerHolder != null) {
            Iterator<YkfRoomListener> it = this.listenerHolder.roomListeners.iterator();
            while (it.hasNext()) {
                it.next().onLogin(result, errorCode);
            }
        }
    }

    /**
     * On the main thread it detaches both participantCallback and this object from the SDK, so a
     * later login must go through initAndLogin again to re-register this core as the manager
     * callback.
     */
    public final void onLogout(int reason) {
        Log.i("VideoRoomCore", "菊风视频 退出回调： " + reason);
        this.loggedIn = false;
        ThreadManager.getInstance().runOnMainThread(() -> {
            ((JRTCRoomEngine) JCCRoomManager.getInstance().getEngine()).removeCallBack(this.participantCallback);
            JCCRoomManager.getInstance().removeCallback(this);
        });
        if (this.listenerHolder != null) {
            Iterator<YkfRoomListener> it = this.listenerHolder.roomListeners.iterator();
            while (it.hasNext()) {
                it.next().onLogout(reason);
            }
        }
    }

    /**
     * Unlike the callbacks above, this one and the four after it use listenerHolder without a null
     * check, so it must be set before the SDK can deliver these events.
     */
    public final void onOnlineMessageSendResult(boolean success, int code) {
        Iterator<YkfRoomListener> it = this.listenerHolder.roomListeners.iterator();
        while (it.hasNext()) {
            it.next().onOnlineMessageSendResult(success, code);
        }
    }

    public final void onOnlineMessageReceived(String workgroup, String content) {
        Iterator<YkfRoomListener> it = this.listenerHolder.roomListeners.iterator();
        while (it.hasNext()) {
            it.next().onOnlineMessageReceived(workgroup, content);
        }
    }

    public final void onUploadFileResult(String accountName, String fileUrl) {
        Iterator<YkfRoomListener> it = this.listenerHolder.roomListeners.iterator();
        while (it.hasNext()) {
            it.next().onUploadFileResult(accountName, fileUrl);
        }
    }

    public final void onUploadFileError(String accountName, Exception e) {
        Iterator<YkfRoomListener> it = this.listenerHolder.roomListeners.iterator();
        while (it.hasNext()) {
            it.next().onUploadFileError(accountName, e);
        }
    }

    public final void onMessageInCallReceived(String workgroup, String accountName, String content) {
        Iterator<YkfRoomListener> it = this.listenerHolder.roomListeners.iterator();
        while (it.hasNext()) {
            it.next().onMessageInCallReceived(workgroup, accountName, content);
        }
    }

    /**
     * True only when this core saw a successful onLogin and the manager's login state is 3 at the
     * moment of the call.
     */
    public final boolean isLoggedIn() {
        return this.loggedIn && JCCRoomManager.getInstance().getClientLoginState() == 3;
    }

    /**
     * Clears every follow-up so onJoin takes no mode branch, then joins as a non-meeting. isVideo
     * controls video upload and isAudioMeeting is passed through to join.
     */
    public final void resetAndJoin(String roomId, boolean isVideo, boolean isAudioMeeting) {
        if (checkJoinable(roomId, null)) {
            this.inviteRequest = null;
            this.joinCallback = null;
            this.meetingParam = null;
            this.videoRequest = null;
            this.pendingInfo = null;
            this.joinMode = -1;
            joinRoom(roomId, isVideo, false, isAudioMeeting);
        }
    }

    /**
     * Returns true only when roomId is non-empty, the manager's login state is 3 and the engine's
     * room state is neither 1 nor 2; each refusal goes to callback.onError when a callback is
     * given, otherwise to a toast.
     */
    public final boolean checkJoinable(String roomId, IResultCallback callback) {
        if (TextUtils.isEmpty(roomId)) {
            Log.e("房间号不能为空！");
            if (callback != null) {
                callback.onError("房间号码为空！");
                return false;
            }
            ToastUtils.showToast("房间号码为空！");
            return false;
        }
        // Not being logged in also drops the meeting and invite state and the pending
        // joinCallback; a toast is shown in this case whether or not a callback is given.
        if (!(JCCRoomManager.getInstance().getClientLoginState() == 3)) {
            Log.e("菊风视频未登录！");
            this.isMeeting = false;
            this.meetingParam = null;
            this.joinCallback = null;
            this.inviteRequest = null;
            ToastUtils.showToast("请先登录！");
            if (callback != null) {
                callback.onError("菊风视频未登录！");
                return false;
            }
            ToastUtils.showToast("菊风视频未登录！");
            return false;
        }
        // States 1 and 2 refuse the join, so a second join cannot start while one is in progress
        // or active.
        int roomState = ((JRTCRoomEngine) JCCRoomManager.getInstance().getEngine()).getRoomState();
        if (roomState != 2 && roomState != 1) {
            return true;
        }
        Log.e("当前已在房间中，请勿重复调用！");
        if (callback != null) {
            callback.onError("当前已在房间中！");
            return false;
        }
        ToastUtils.showToast("当前已在房间中！");
        return false;
    }

    /**
     * Applies the talking-screen settings to the manager; it runs only when logged in, which is
     * why onLogin calls it after setting loggedIn. Settings not taken from prefs are fixed values.
     */
    public final void initVideoConfig() {
        if (!isLoggedIn()) {
            Log.e("initVideo error，菊风视频 未登录！");
            return;
        }
        // A static field on CommonManager, so the value is shared by everything that reads it in
        // the process.
        CommonManager.startMode = 1;
        JCCRoomCustomConfig jCCRoomCustomConfig = new JCCRoomCustomConfig();
        JCCTalkingConfig jCCTalkingConfig = new JCCTalkingConfig();
        jCCTalkingConfig.setShowMinimized(this.config.prefs.getBoolean("showMinimized", true));
        jCCTalkingConfig.setShowStatistic(this.config.prefs.getBoolean("showStatistic", false));
        jCCTalkingConfig.setToolBarBackground("#F3202224");
        jCCTalkingConfig.setTopBarBackground("#FF000000");
        jCCTalkingConfig.setTitle(this.config.prefs.getString("title", "通话中"));
        jCCTalkingConfig.setUseThirdACD(false);
        jCCTalkingConfig.setShowCancelSign(false);
        jCCTalkingConfig.setSignFullScreen(false);
        jCCTalkingConfig.setRemotePaintColor("#FFFF0000");
        jCCTalkingConfig.setLocalPaintColor("#FF0E67FF");
        jCCTalkingConfig.setShowShareCanvas(this.config.prefs.getBoolean("showShareCanvas", true));
        jCCTalkingConfig.setFullDisplayFunctionLayout(this.config.prefs.getBoolean("full_display_function_layout", true));
        jCCTalkingConfig.setHeldAudioPath("");
        // The toolbar button set comes from the stored "selectBtns" string, parsed by
        // ToolBarParser.
        jCCTalkingConfig.setToolBarButtons(ToolBarParser.parseButtons(this.config.prefs.getString("selectBtns")));
        jCCRoomCustomConfig.setAudioSourceType(1);
        jCCRoomCustomConfig.setTalkingConfig(jCCTalkingConfig);
        JCCRoomManager.getInstance().setCustomConfig(jCCRoomCustomConfig);
    }

    /**
     * Does nothing when not logged in; otherwise the engine call is posted to the main thread, so
     * it happens after this method returns.
     */
    public final void setFrontCameraMirror(boolean mirror) {
        if (!isLoggedIn()) {
            return;
        }
        ThreadManager.getInstance().runOnMainThread(() -> {
            ((JRTCRoomEngine) JCCRoomManager.getInstance().getEngine()).setFrontCameraRenderMirror(mirror);
        });
    }

    /**
     * On the main thread, front-camera mirroring is turned off before the watermark list is set,
     * in that order, whatever setFrontCameraMirror set before.
     */
    public final void setCameraWatermark(JRTCMediaDevice.JRTCMediaDeviceCamera camera, List list) {
        if (!isLoggedIn()) {
            return;
        }
        ThreadManager.getInstance().runOnMainThread(() -> {
            ((JRTCRoomEngine) JCCRoomManager.getInstance().getEngine()).setFrontCameraRenderMirror(false);
            ((JRTCRoomEngine) JCCRoomManager.getInstance().getEngine()).setCameraWatermarkList(camera, list);
        });
    }

    /**
     * Only non-empty arguments overwrite videoInfo, so passing null or "" for a field keeps the
     * value already stored; a call with just chatId set changes only chatId.
     */
    public final void updateVisitorInfo(String visitorName, String workGroup, String imSessionId, String fromClient, String chatId) {
        if (!TextUtils.isEmpty(visitorName)) {
            this.videoInfo.visitorName = visitorName;
        }
        if (!TextUtils.isEmpty(imSessionId)) {
            this.videoInfo.imSessionId = imSessionId;
        }
        if (!TextUtils.isEmpty(fromClient)) {
            this.videoInfo.fromClient = fromClient;
        }
        if (!TextUtils.isEmpty(chatId)) {
            this.videoInfo.chatId = chatId;
        }
        if (!TextUtils.isEmpty(workGroup)) {
            this.videoInfo.workGroup = workGroup;
        }
    }

    /**
     * Returns null when not logged in, so callers must check for null before using the engine.
     */
    public final JRTCRoomEngine getRoomEngine() {
        if (!isLoggedIn()) {
            return null;
        }
        return (JRTCRoomEngine) JCCRoomManager.getInstance().getEngine();
    }

    /**
     * Same login gate as getRoomEngine; a null result means not logged in.
     */
    public final JRTCMediaDevice getMediaDevice() {
        if (!isLoggedIn()) {
            return null;
        }
        return ((JRTCRoomEngine) JCCRoomManager.getInstance().getEngine()).getMediaDevice();
    }

    /**
     * isVideo sets video upload and joinFlag is passed to join. roomId, isVideo and isMeeting are
     * stored before the join is issued.
     */
    public final void joinRoom(String roomId, boolean isVideo, boolean isMeeting, boolean joinFlag) {
        Log.d("VideoRoomCore", "加入房间1。。。 " + roomId);
        // Stored before the join is issued so onLeave can put this roomId in the hangup even if
        // the join fails.
        this.roomId = roomId;
        this.isVideo = isVideo;
        this.isMeeting = isMeeting;
        JCCRoomJoinParam jCCRoomJoinParam = new JCCRoomJoinParam();
        jCCRoomJoinParam.setUploadLocalAudio(true);
        jCCRoomJoinParam.setUploadLocalVideo(isVideo);
        // Preference values 1 to 8 pick a width:height pair; 0 or any other value leaves both at
        // 0, and then no ratio is set on the join.
        int aspectRatio = this.config.prefs.getInt("aspect_ratio", 0);
        float ratioWidth = 0.0f;
        float ratioHeight = 0.0f;
        switch (aspectRatio) {
            case 1:
                ratioWidth = 9.0f;
                ratioHeight = 16.0f;
                break;
            case 2:
                ratioWidth = 3.0f;
                ratioHeight = 4.0f;
                break;
            case 3:
                ratioWidth = 4.0f;
                ratioHeight = 5.0f;
                break;
            case 4:
                ratioWidth = 10.0f;
                ratioHeight = 16.0f;
                break;
            case 5:
                ratioWidth = 16.0f;
                ratioHeight = 9.0f;
                break;
            case 6:
                ratioWidth = 4.0f;
                ratioHeight = 3.0f;
                break;
            case 7:
                ratioWidth = 5.0f;
                ratioHeight = 4.0f;
                break;
            case 8:
                ratioWidth = 16.0f;
                ratioHeight = 10.0f;
                break;
            default:
                break;
        }
        float videoRatio;
        // The height check avoids a division by zero; for example, case 5 gives 16/9 = 1.7777…,
        // formatted as "1.7778" and parsed back to 1.7778f, and case 2 gives 0.75.
        if (ratioHeight == 0.0f) {
            videoRatio = 0.0f;
        } else {
            // round to four decimals; fixed symbols so the '.' separator parses back
            videoRatio = Float.parseFloat(new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.US)).format(ratioWidth / ratioHeight));
        }
        if (videoRatio != 0.0f) {
            jCCRoomJoinParam.setRatio(videoRatio);
        }
        jCCRoomJoinParam.setCdn(this.config.prefs.getString("cdnAddress", ""));
        jCCRoomJoinParam.setSmoothMode(this.config.prefs.getBoolean("smoothMode", false));
        jCCRoomJoinParam.setHeartbeatTime(this.config.prefs.getInt("heartInterval", 20));
        jCCRoomJoinParam.setHeartbeatTimeout(this.config.prefs.getInt("heartTimeout", 60));
        // Each of the three encoding settings keeps only 1 or 2 and turns any other stored value
        // into 0.
        int securityType = this.config.prefs.getInt("securityType", 0);
        if (securityType != 1 && securityType != 2) {
            securityType = 0;
        }
        jCCRoomJoinParam.setSecurityType(securityType);
        int videoEncodeType = this.config.prefs.getInt("videoEncodingFormat", 0);
        if (videoEncodeType != 1 && videoEncodeType != 2) {
            videoEncodeType = 0;
        }
        jCCRoomJoinParam.setVideoEncodeType(videoEncodeType);
        int audioEncodeType = this.config.prefs.getInt("audioEncodingFormat", 0);
        if (audioEncodeType != 1 && audioEncodeType != 2) {
            audioEncodeType = 0;
        }
        jCCRoomJoinParam.setAudioEncodeType(audioEncodeType);
        // A stored capture resolution outside 0 to 2 falls back to 1, the same as the default.
        int captureRes = this.config.prefs.getInt("captureRes", 1);
        if (captureRes != 2 && captureRes != 1 && captureRes != 0) {
            captureRes = 1;
        }
        jCCRoomJoinParam.setCaptureResolutionType(captureRes);
        jCCRoomJoinParam.setCaptureFrameRate(this.config.prefs.getInt("frameRate", 24));
        jCCRoomJoinParam.setCapacity(this.config.prefs.getInt("capacity", 16));
        jCCRoomJoinParam.setEnableRemoteRecord(this.config.prefs.getBoolean("remoteRecord", true));
        // Custom mode sets definition 0 and passes an SVC string of four resolution and bitrate
        // pairs after a leading 1; with all defaults it is "1 88 62 176 150 360 450 720 1100".
        if (this.config.prefs.getBoolean("customConfig", false)) {
            jCCRoomJoinParam.setVideoDefinition(0);
            jCCRoomJoinParam.setMaxFrameRate(this.config.prefs.getInt("globalRate", 24));
            int resolution1 = this.config.prefs.getInt("resolution1", 88);
            int bitRate1 = this.config.prefs.getInt("bitRate1", 62);
            int resolution2 = this.config.prefs.getInt("resolution2", 176);
            int bitRate2 = this.config.prefs.getInt("bitRate2", 150);
            int resolution3 = this.config.prefs.getInt("resolution3", 360);
            int bitRate3 = this.config.prefs.getInt("bitRate3", 450);
            int resolution4 = this.config.prefs.getInt("resolution4", 720);
            int bitRate4 = this.config.prefs.getInt("bitRate4", 1100);
            jCCRoomJoinParam.setSvcResolution("1 " + resolution1 + " " + bitRate1 + " " + resolution2 + " " + bitRate2 + " " + resolution3 + " " + bitRate3 + " " + resolution4 + " " + bitRate4);
        } else {
            // Non-custom mode maps definition 0, 1 or 2 and savingSet to values 1 to 6, that is
            // definition × 2 plus 1 when saving and plus 2 otherwise; definition 1 without saving
            // gives 4, and an out-of-range stored value such as 7 is treated as 1.
            int definition = this.config.prefs.getInt("definition", 1);
            if (definition != 2 && definition != 1 && definition != 0) {
                definition = 1;
            }
            boolean savingSet = this.config.prefs.getBoolean("savingSet", false);
            if (definition == 0) {
                if (savingSet) {
                    jCCRoomJoinParam.setVideoDefinition(1);
                } else {
                    jCCRoomJoinParam.setVideoDefinition(2);
                }
            } else if (definition == 1) {
                if (savingSet) {
                    jCCRoomJoinParam.setVideoDefinition(3);
                } else {
                    jCCRoomJoinParam.setVideoDefinition(4);
                }
            } else if (definition == 2) {
                if (savingSet) {
                    jCCRoomJoinParam.setVideoDefinition(5);
                } else {
                    jCCRoomJoinParam.setVideoDefinition(6);
                }
            }
        }
        // The join always runs on the main thread: directly when called there, otherwise posted,
        // in which case it happens after this method returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            JCCRoomManager.getInstance().join(roomId, jCCRoomJoinParam, joinFlag);
        } else {
            ThreadManager.getInstance().runOnMainThread(() -> {
                JCCRoomManager.getInstance().join(roomId, jCCRoomJoinParam, joinFlag);
            });
        }
    }

    public final void login(String appKey, String server) {
        JCCLoginParam jCCLoginParam = new JCCLoginParam();
        jCCLoginParam.setAppKey(appKey);
        jCCLoginParam.setServer(server);
        jCCLoginParam.setUserName(this.config.username);
        // An empty nickname falls back to the username, and an empty or null token is sent as "".
        jCCLoginParam.setNickName(TextUtils.isEmpty(this.config.nickName) ? this.config.username : this.config.nickName);
        jCCLoginParam.setAppName("");
        jCCLoginParam.setLogConsole(false);
        jCCLoginParam.setAccelerateKey("");
        jCCLoginParam.setAccelerateKeySecret("");
        jCCLoginParam.setToken(TextUtils.isEmpty(this.config.juphoonToken) ? "" : this.config.juphoonToken);
        jCCLoginParam.setTokenType("");
        jCCLoginParam.setLogLocalFile(true);
        jCCLoginParam.setLooseTimeoutControl(false);
        jCCLoginParam.setUserType(1);
        // The login result comes back through onLogin, which reaches this object only after
        // initAndLogin has added it as the manager callback.
        JCCRoomManager.getInstance().login(YkfAgent.getInstance().getContext(), jCCLoginParam);
    }

    public final void leaveRoom() {
        // Acts only when an engine exists and its room state is 2; in every other state the call
        // is silently ignored.
        if (JCCRoomManager.getInstance().getEngine() == null || ((JRTCRoomEngine) JCCRoomManager.getInstance().getEngine()).getRoomState() != 2) {
            return;
        }
        Log.d("VideoRoomCore", "leaveRoom ");
        if (this.leaving) {
            Log.w("VideoRoomCore", "leaveRoom : 正在等待延迟关闭，请勿重复操作！");
        } else {
            this.leaving = true;
            // The leave runs on the main thread with no delay but in a later task, and the flag is
            // cleared only after leave has been called.
            ThreadManager.getInstance().runOnMainThreadDelay(() -> {
                JCCRoomManager.getInstance().leave();
                this.leaving = false;
            }, 0);
        }
    }

    public final void initAndLogin() {
        // Does nothing when video is disabled or the app key or server is empty; only the last
        // case logs a warning, and no login is attempted.
        if (!this.config.enableVideo) {
            Log.w("VideoRoomCore", "视频功能未开启");
            return;
        }
        String appKey = this.config.videoAppKey;
        String server = this.config.videoServerUrl;
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(server)) {
            Log.w("VideoRoomCore", "菊风配置 为 null");
        } else {
            // The context is cast to Application, so YkfAgent must hold an application context;
            // the callback is added before login is posted so onLogin is delivered here.
            JCCRoomManager.getInstance().init((Application) YkfAgent.getInstance().getContext());
            JCCRoomManager.getInstance().addCallback(this);
            ThreadManager.getInstance().runOnMainThread(() -> {
                login(appKey, server);
            });
        }
    }

    /**
     * Static: it needs no core instance, and it runs the logout on the main thread, directly when
     * already there, otherwise posted.
     */
    public static void logout() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            JCCRoomManager.getInstance().logout();
        } else {
            ThreadManager.getInstance().runOnMainThread(() -> {
                JCCRoomManager.getInstance().logout();
            });
        }
    }

    /**
     * Reads the room id from the engine, not the roomId field, and returns null when no engine
     * exists yet.
     */
    public static String getCurrentRoomId() {
        JRTCRoomEngine engine = (JRTCRoomEngine) JCCRoomManager.getInstance().getEngine();
        if (engine == null) {
            return null;
        }
        String roomId = engine.getRoomId();
        Log.e("VideoRoomCore", " 当前房间号： " + roomId);
        return roomId;
    }
}
