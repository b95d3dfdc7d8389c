/*
 * Socket lifecycle listener for connect, close, and errors that carry a code.
 */
package ykf.cc.agent.lib.callback;

/**
 * Socket连接状态回调
 */
public interface IYkfSocketCallback {

    void onSocketConnected();

    void onSocketError(int code, String message);

    void onSocketClosed();
}
