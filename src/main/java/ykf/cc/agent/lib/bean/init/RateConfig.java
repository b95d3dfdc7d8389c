/*
 * Serializable rating setup for a corp: target work group names, rate type, guide texts, title,
 * survey method and create and update audit fields.
 */
package ykf.cc.agent.lib.bean.init;

import java.io.Serializable;

public class RateConfig implements Serializable {

    public Integer id;
    public Integer corpId;
    public String workGroupNames;
    public String rateType;
    public String guide;
    public String title;
    public String commentGuide;
    public String surveyMethod;
    public String createTime;
    public Integer createUserId;
    /**
     * Typed Object, unlike createTime, which is a String.
     */
    public Object updateTime;
    public Integer updateUserId;
}
