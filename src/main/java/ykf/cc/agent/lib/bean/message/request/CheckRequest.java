/*
 * Serializable request body that carries an access id and a chat id.
 */
package ykf.cc.agent.lib.bean.message.request;

import java.io.Serializable;

public class CheckRequest implements Serializable{
    /**
     * accessId : xxx
     * chatId : xxx
     */

    public String accessId;
    public String chatId;
}
