/*
 * Serializable agent profile: ids, names, avatar, corp id, IM and video status strings, and an int
 * supervisor flag that reads 0, meaning not supervisor, when never set.
 */
package ykf.cc.agent.lib.bean.init;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public Integer id;
    public String username;
    public String nickname; // 昵称
    public String avatarUrl; // 头像
    public Integer corpId;
    public String imStatus;
    // 该坐席在当前工作组是否为主管坐席(1是，0不是)
    public int isWgSupervisor;
    public String imVideoStatus;


}
