/*
 * Mutable holder for the four login values, each read and written only through its own getter and
 * setter; any field never set stays null.
 */
package ykf.cc.agent.lib.bean;

/**
 * 登录参数
 */
public class LoginParams {

    private String username;

    private String password;

    private String nickName;

    private String workgroup;

    public String getUsername() {
        return username;
    }

    /**
     * Stores the value as given, so null or empty strings pass through unchanged.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getWorkgroup() {
        return workgroup;
    }

    public void setWorkgroup(String workgroup) {
        this.workgroup = workgroup;
    }
}
