// Plain stand-in for the Juphoon RTC SDK class JCCRoomManager, for running the library's own code under
// Robolectric. It is not the real SDK: it keeps what it is given and records calls.
package com.juphoon.cc.plugin;

import android.app.Application;
import android.content.Context;

import com.juphoon.rtc.kit.JRTCRoomEngine;

import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton. Callbacks fire synchronously on the calling thread; the list is copy-on-write, so a
 * callback may remove itself while it is being called.
 */
public class JCCRoomManager {
    private static JCCRoomManager instance;

    public Application app;
    public JRTCRoomEngine engine;
    /** 0 = logged out, 3 = logged in. */
    public int loginState;
    public final CopyOnWriteArrayList<JCCRoomCallback> callbacks = new CopyOnWriteArrayList<>();
    public Context loginContext;
    public JCCLoginParam lastLoginParam;
    public JCCRoomJoinParam lastJoinParam;
    public boolean lastJoinFlag;
    public JCCRoomCustomConfig lastCustomConfig;
    public String lastOnlineMessageRoomId;
    public String lastOnlineMessage;
    public String lastInCallRoomId;
    public String lastInCallCallId;
    public String lastInCallMessage;
    /** How many times miniTalkingWindow() was called. */
    public int miniWindowShown;

    public static synchronized JCCRoomManager getInstance() {
        if (instance == null) {
            instance = new JCCRoomManager();
        }
        return instance;
    }

    /** Test hook: drops the singleton so the next getInstance() starts from a clean state. */
    public static synchronized void reset() {
        instance = null;
    }

    /** Keeps the app; the engine is created once and kept across later init calls. */
    public void init(Application app) {
        this.app = app;
        if (engine == null) {
            engine = new JRTCRoomEngine();
        }
    }

    public void addCallback(JCCRoomCallback callback) {
        callbacks.addIfAbsent(callback);
    }

    public void removeCallback(JCCRoomCallback callback) {
        callbacks.remove(callback);
    }

    public void login(Context context, JCCLoginParam param) {
        loginContext = context;
        lastLoginParam = param;
        loginState = 3;
        for (JCCRoomCallback callback : callbacks) {
            callback.onLogin(true, 0);
        }
    }

    public void logout() {
        loginState = 0;
        for (JCCRoomCallback callback : callbacks) {
            callback.onLogout(0);
        }
    }

    public int getClientLoginState() {
        return loginState;
    }

    public JRTCRoomEngine getEngine() {
        return engine;
    }

    public void setCustomConfig(JCCRoomCustomConfig config) {
        lastCustomConfig = config;
    }

    /** Enters the room at once: state 2 with a fresh call id, then onJoin(true, 0). */
    public void join(String roomId, JCCRoomJoinParam param, boolean flag) {
        lastJoinParam = param;
        lastJoinFlag = flag;
        engine.roomId = roomId;
        engine.callId = "call-" + UUID.randomUUID();
        engine.roomState = 2;
        for (JCCRoomCallback callback : callbacks) {
            callback.onJoin(true, 0);
        }
    }

    /** State 0 and onLeave(0) first; room id and call id are cleared after the callbacks. */
    public void leave() {
        engine.roomState = 0;
        for (JCCRoomCallback callback : callbacks) {
            callback.onLeave(0);
        }
        engine.roomId = null;
        engine.callId = null;
    }

    public String getCallId() {
        return engine == null ? null : engine.callId;
    }

    public void sendOnlineMessage(String roomId, String message) {
        lastOnlineMessageRoomId = roomId;
        lastOnlineMessage = message;
    }

    public void sendMessageInCall(String roomId, String callId, String message) {
        lastInCallRoomId = roomId;
        lastInCallCallId = callId;
        lastInCallMessage = message;
    }

    public void miniTalkingWindow() {
        miniWindowShown++;
    }
}
