/*
 * Wraps a login result: errors pass straight through, while success is reported first and then the
 * agent is set busy and the socket is connected.
 */
package app.login;

import ykf.cc.agent.lib.callback.IResultCallback;

public final class SocketLoginCallback implements IResultCallback {

    public final IResultCallback callback;
    public final ChatSocketManager manager;

    public SocketLoginCallback(ChatSocketManager manager, IResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // The caller is notified before setImStatus and connect run, so it cannot assume the
        // socket is up yet.
        callback.onSuccess();
        manager.repository.setImStatus("busy", null);
        manager.messageHandler.connect(true);
    }

    @Override
    public void onError(String error) {
        callback.onError(error);
    }
}
