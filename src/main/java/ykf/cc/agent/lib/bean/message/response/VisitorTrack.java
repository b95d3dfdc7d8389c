/*
 * One entry in a visitor's track: its title, the visitor code, and created and last-updated times.
 */
package ykf.cc.agent.lib.bean.message.response;

import java.io.Serializable;

public class VisitorTrack implements Serializable {
    /**
     * createdTime:xxxx
     * customerName:xxxx //访客代码
     * lastUpdateTime:xxxx
     * title:xxxx
     */

    public String createdTime;
    public String customerName;
    public String lastUpdateTime;
    public String title;

}
