package app.login;

import android.text.TextUtils;

import java.util.List;

import ykf.cc.agent.lib.utils.PreUtils;

/**
 * The agent's session settings, shared by the facade, the repository, the socket holder and the video room.
 */
public final class AgentConfig {

    /** REST and STOMP base URL, ending in "/". */
    public String serverUrl;
    public String corpId;
    public boolean enableVideo;
    public String videoServerUrl;
    public String videoAppKey;

    /** IM bearer token from the login. */
    public String accessToken;
    /** Video engine token from the login; "" when the agent has none. */
    public String juphoonToken;
    /** Login name, corpId_ prefixed. */
    public String username;
    public String nickName;
    public String password;

    public final PreUtils prefs = PreUtils.getInstance();

    /**
     * Stores the video toolbar buttons under "selectBtns", comma-joined; VideoRoomCore reads them back.
     */
    public void saveFunctionList(List<String> list) {
        prefs.putString("selectBtns", TextUtils.join(",", list));
    }
}
