/*
 * Serializable work group record holding its ids, display nickname, member agents and robot
 * settings.
 */
package ykf.cc.agent.lib.bean.init;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 组别列表实体
 */
public class WorkGroupInfo implements Serializable {

    public Integer id;// 主键
    public Integer appId;// appId
    public String workgroupName;// 组的ID
    public String nickname; // 显示昵称
    /**
     * Declared as ArrayList rather than List, so only ArrayList instances can be assigned.
     */
    public ArrayList<UserInfo> users; // 客服信息
    public Robot robot;
    public int robotEnable;
}
