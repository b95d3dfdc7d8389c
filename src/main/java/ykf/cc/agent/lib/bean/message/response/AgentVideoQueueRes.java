/*
 * Response for one page of a video queue: a reported total plus that page's entries as DataMessage
 * items.
 */
package ykf.cc.agent.lib.bean.message.response;

import java.io.Serializable;
import java.util.ArrayList;

import ykf.cc.agent.lib.bean.message.DataMessage;

public class AgentVideoQueueRes implements Serializable {


    /**
     * pageData : [{"agentName":"xxx","alongData":"xxx","visitorName":"xxx","workGroup":"xxx"}]
     * total : xxx
     */

    public int total;
    public ArrayList<DataMessage> pageData;


}
