package ykf.cc.agent.lib.bean.message.request;

import java.io.Serializable;
import java.util.ArrayList;

public class AppointmentMeetingParam implements Serializable {

    /**
     * currentUsername : xxx
     * workGroupName : default
     * fromClient : android
     * roomId : xxx
     * callId : xxx
     * chatId : xxx
     * meetingPeriod : 1800（半小时）
     * token : xxx
     * imSessionId : xxx
     */

    public String currentUsername;
    public String workGroupName;
    /**
     * Both name lists stay null until assigned.
     */
    public ArrayList<String> visitorNameList;
    public ArrayList<String> agentNameList;
    public String fromClient;
    public String roomId;
    public String callId;
    public String chatId;
    public String token;
    /**
     * meetingPeriod is a String in seconds, as in the sample, where 1800 is half an hour.
     */
    public String meetingPeriod;
    public String imSessionId;
    public String yusysUser;
}
