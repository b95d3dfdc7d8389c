/*
 * Receives a room id string through onGetRoomId.
 */
package ykf.cc.agent.lib.callback;

public interface ILibCallback {
    void onGetRoomId(String room);
}
