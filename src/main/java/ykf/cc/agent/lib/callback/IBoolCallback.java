/*
 * Receives a single true or false outcome through onResultCallback.
 */
package ykf.cc.agent.lib.callback;

public interface IBoolCallback {
    void onResultCallback(boolean success);
}
