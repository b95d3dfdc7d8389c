package ykf.cc.agent.lib.bean;

/**
 * 登录返回
 */
public class LoginResponse {

    public String accessToken;

    /**
     * Video engine token; absent for agents without video.
     */
    public String juphoonToken;

    public String errorDescription;
}
