package ykf.cc.agent.lib.bean.message.response;

import java.io.Serializable;

public class VisitsStatistics implements Serializable {

    /**
     * sessionTotal : 1
     * acceptTime : null
     * lastAgentName : null
     * lastAcceptTime : null
     */


    public int sessionTotal;
    /**
     * These three strings can be null even when sessionTotal is 1, as the sample shows.
     */
    public String lastAgentName;
    public String lastAcceptTime;
    public String acceptTime;
}
