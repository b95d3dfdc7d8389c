/*
 * Request body naming a member to remove from a room, along with the session id and the token.
 */
package ykf.cc.agent.lib.bean.message.request;

import java.io.Serializable;

public class KickRequest implements Serializable{
    /**
     * token:xxxxx
     * imSessionId:xxxx
     * memberName:xxxx
     * roomId:xxxx
     */

    public String imSessionId;
    public String memberName;
    public String roomId;
    public String token;
}
