/*
 * Mutable init settings with private fields and one getter and setter per field: a corp id, a
 * server URL, a video switch with its own server URL and app key, and a secret key. Setters store
 * the value as given with no checks, so each String stays null until its setter runs.
 */
package ykf.cc.agent.lib.bean;

/**
 * 初始化参数
 */
public class InitParams {

    private String corpId;

    private String serverUrl;

    /**
     * Primitive, so it reads false until setEnableVideo is called; the video URL and app key are
     * stored whatever this flag holds.
     */
    private boolean enableVideo;

    private String videoServerUrl;


    private String videoAppKey;

    private String secretKey;//密钥

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public boolean isEnableVideo() {
        return enableVideo;
    }

    public void setEnableVideo(boolean enableVideo) {
        this.enableVideo = enableVideo;
    }

    public String getVideoServerUrl() {
        return videoServerUrl;
    }

    public void setVideoServerUrl(String videoServerUrl) {
        this.videoServerUrl = videoServerUrl;
    }

    public String getVideoAppKey() {
        return videoAppKey;
    }

    public void setVideoAppKey(String videoAppKey) {
        this.videoAppKey = videoAppKey;
    }

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
