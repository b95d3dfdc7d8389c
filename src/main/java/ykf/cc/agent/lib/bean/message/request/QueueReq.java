/*
 * Request body that identifies a queue by its id alone.
 */
package ykf.cc.agent.lib.bean.message.request;

public class QueueReq {

    /**
     * queueId : xxx
     */

    public String queueId;
}
