/*
 * Reports through a single boolean whether a send succeeded.
 */
package ykf.cc.agent.lib.callback;

public interface ISendCallback {
    void sendResult(boolean success);
}
