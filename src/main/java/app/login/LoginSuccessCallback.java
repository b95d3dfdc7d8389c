/*
 * Handles the result of the login request. On success it marks the agent busy, opens the socket,
 * and logs in to the video room when video is enabled and both username and token are set. Success
 * is not reported through callback here; the outcome arrives through ChatSocketManager's socket
 * events.
 */
package app.login;

import android.text.TextUtils;

import ykf.cc.agent.lib.callback.IResultCallback;
import ykf.cc.agent.lib.log.Log;

public final class LoginSuccessCallback implements IResultCallback {

    public final IResultCallback callback;
    public final ChatSocketManager manager;

    public LoginSuccessCallback(ChatSocketManager manager, IResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        Log.i("login step 2 ->> 登录成功，连接 socket");
        manager.repository.setImStatus("busy", null);
        manager.messageHandler.connect(true);
        if (manager.config.enableVideo && !TextUtils.isEmpty(manager.config.username) && !TextUtils.isEmpty(manager.config.juphoonToken)) {
            manager.videoRoom.initAndLogin();
        }
    }

    @Override
    public void onError(String error) {
        // An error is forwarded only while a login is still pending in manager.loginCallback, and
        // callback must then be non-null.
        if (manager.loginCallback != null) {
            callback.onError(error);
        }
    }
}
