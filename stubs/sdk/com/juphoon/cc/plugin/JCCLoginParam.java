// Plain stand-in for the Juphoon RTC SDK class JCCLoginParam, for running the library's own code under
// Robolectric. It is not the real SDK: it keeps what it is given and records calls.
package com.juphoon.cc.plugin;

public class JCCLoginParam {
    public String appKey;
    public String server;
    public String userName;
    public String nickName;
    public String appName;
    public boolean logConsole;
    public String accelerateKey;
    public String accelerateKeySecret;
    public String token;
    public String tokenType;
    public boolean logLocalFile;
    public boolean looseTimeoutControl;
    public int userType;

    public void setAppKey(String appKey) { this.appKey = appKey; }
    public void setServer(String server) { this.server = server; }
    public void setUserName(String userName) { this.userName = userName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setLogConsole(boolean logConsole) { this.logConsole = logConsole; }
    public void setAccelerateKey(String accelerateKey) { this.accelerateKey = accelerateKey; }
    public void setAccelerateKeySecret(String accelerateKeySecret) { this.accelerateKeySecret = accelerateKeySecret; }
    public void setToken(String token) { this.token = token; }
    public void setTokenType(String tokenType) { this.tokenType = tokenType; }
    public void setLogLocalFile(boolean logLocalFile) { this.logLocalFile = logLocalFile; }
    public void setLooseTimeoutControl(boolean looseTimeoutControl) { this.looseTimeoutControl = looseTimeoutControl; }
    public void setUserType(int userType) { this.userType = userType; }
}
