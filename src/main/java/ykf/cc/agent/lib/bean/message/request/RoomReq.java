/*
 * Request body that identifies a room by its id alone.
 */
package ykf.cc.agent.lib.bean.message.request;

public class RoomReq {

    /**
     * roomId : xxx
     */

    public String roomId;
}
