/*
 * Builds the chat stack around one AgentConfig, handing the same config to the repository, the
 * STOMP holder and the shared video room. The dispatcher sends socket events back to this object,
 * which fires the pending login and reconnect callbacks. Each pending callback fires at most once
 * and is then cleared.
 */
package app.login;

import agent.chat.api.AgentChatRepository;
import app.videoroom.RoomHolder;
import app.videoroom.VideoRoomCore;
import im.MessageDispatcher;
import im.StompHolder;
import ykf.cc.agent.lib.callback.IResultCallback;
import ykf.cc.agent.lib.callback.IYkfSocketCallback;
import ykf.cc.agent.lib.log.Log;

public final class ChatSocketManager implements IYkfSocketCallback {

    public final AgentConfig config;
    public final AgentChatRepository repository;
    public final StompHolder messageHandler;
    public final MessageDispatcher dispatcher;
    public final VideoRoomCore videoRoom;

    /**
     * One-shot: it is set to null after it fires on connect, error or close.
     */
    public IResultCallback loginCallback;
    /**
     * Cleared on connect or error only; a socket close leaves it pending.
     */
    public IResultCallback reconnectCallback;

    public ChatSocketManager() {
        config = new AgentConfig();
        repository = new AgentChatRepository(config);
        dispatcher = new MessageDispatcher();
        // Without this link, connect, error and close events would never reach the pending
        // callbacks below.
        dispatcher.socketCallback = this;
        messageHandler = new StompHolder(repository, config, dispatcher);
        // videoRoom is the shared RoomHolder instance, so every ChatSocketManager that is built
        // overwrites its config, listener and API client.
        videoRoom = RoomHolder.instance;
        videoRoom.config = config;
        videoRoom.listenerHolder = dispatcher;
        videoRoom.apiClient = repository;
    }

    @Override
    public void onSocketConnected() {
        if (loginCallback != null) {
            Log.i("login step 3 ->> 客服登录成功");
            loginCallback.onSuccess();
            loginCallback = null;
        }
        if (reconnectCallback != null) {
            Log.i("reconnect ->> socket 重连成功");
            reconnectCallback.onSuccess();
            reconnectCallback = null;
        }
    }

    @Override
    public void onSocketError(int code, String error) {
        if (loginCallback != null) {
            Log.i("login step 3 ->> 客服登录失败");
            loginCallback.onError(error);
            loginCallback = null;
        }
        if (reconnectCallback != null) {
            Log.i("reconnect ->> socket 重连出错");
            // A reconnect callback gets the error code as well, while the login callback above
            // gets only the message.
            reconnectCallback.onError(code, error);
            reconnectCallback = null;
        }
    }

    @Override
    public void onSocketClosed() {
        if (loginCallback != null) {
            Log.i("login step 3 ->> 客服登录失败");
            loginCallback.onError("socket 连接失败");
            loginCallback = null;
        }
    }
}
