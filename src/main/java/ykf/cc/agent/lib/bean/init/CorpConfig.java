/*
 * Serializable corp-level settings: reception limit, auto online mode, sensitive word switch with
 * its words and tip, and the customer withdraw settings.
 */
package ykf.cc.agent.lib.bean.init;

import java.io.Serializable;

public class CorpConfig implements Serializable {


    /**
     * Boxed Integer fields can be null, while int fields default to 0, which matches neither value
     * of the 1-or-2 coded switches.
     */
    public Integer id;
    public Integer userId;
    //最大接待客户数量
    public Integer maxAgentCount;
    public String validTime;
    //1自动上班，2自动下班
    public int autoOnline;
    public String note;
    //敏感词惩罚开关（1开2关）
    public int sensitiveEnable;
    //敏感词
    public String sensitiveWords;
    //敏感词提示
    public String sensitiveTip;
    public int customerWithdrawEnable;
    //访客端不活跃时间,超过该时间后,询问访客是否退出排队
    public int customerWithdrawTimeLength;


}
