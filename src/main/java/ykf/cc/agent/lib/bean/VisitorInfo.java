/*
 * Serializable holder for a visitor's user name, head image URL and a long timestamp.
 */
package ykf.cc.agent.lib.bean;

import java.io.Serializable;

public class VisitorInfo implements Serializable {
    public String userName;
    public String headImgUrl;
    public long timeStamp;
}
