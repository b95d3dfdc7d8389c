// Plain stand-in for the Juphoon RTC SDK class JCCRoomJoinParam, for running the library's own code under
// Robolectric. It is not the real SDK: it keeps what it is given and records calls.
package com.juphoon.cc.plugin;

/**
 * Keeps the room join options as public fields, and each setter only stores its argument with no
 * range or null check, so the values the library chose can be read back after a join.
 */
public class JCCRoomJoinParam {
    public boolean uploadLocalAudio;
    public boolean uploadLocalVideo;
    public float ratio;
    public String cdn;
    public boolean smoothMode;
    public int heartbeatTime;
    public int heartbeatTimeout;
    public int securityType;
    public int videoEncodeType;
    public int audioEncodeType;
    public int captureResolutionType;
    public int captureFrameRate;
    public int capacity;
    public boolean enableRemoteRecord;
    public int videoDefinition;
    public int maxFrameRate;
    public String svcResolution;

    public void setUploadLocalAudio(boolean uploadLocalAudio) { this.uploadLocalAudio = uploadLocalAudio; }
    public void setUploadLocalVideo(boolean uploadLocalVideo) { this.uploadLocalVideo = uploadLocalVideo; }
    public void setRatio(float ratio) { this.ratio = ratio; }
    public void setCdn(String cdn) { this.cdn = cdn; }
    public void setSmoothMode(boolean smoothMode) { this.smoothMode = smoothMode; }
    public void setHeartbeatTime(int heartbeatTime) { this.heartbeatTime = heartbeatTime; }
    public void setHeartbeatTimeout(int heartbeatTimeout) { this.heartbeatTimeout = heartbeatTimeout; }
    public void setSecurityType(int securityType) { this.securityType = securityType; }
    public void setVideoEncodeType(int videoEncodeType) { this.videoEncodeType = videoEncodeType; }
    public void setAudioEncodeType(int audioEncodeType) { this.audioEncodeType = audioEncodeType; }
    public void setCaptureResolutionType(int captureResolutionType) { this.captureResolutionType = captureResolutionType; }
    public void setCaptureFrameRate(int captureFrameRate) { this.captureFrameRate = captureFrameRate; }
    public void setCapacity(int capacity) { this.capacity = capacity; }
    public void setEnableRemoteRecord(boolean enableRemoteRecord) { this.enableRemoteRecord = enableRemoteRecord; }
    public void setVideoDefinition(int videoDefinition) { this.videoDefinition = videoDefinition; }
    public void setMaxFrameRate(int maxFrameRate) { this.maxFrameRate = maxFrameRate; }
    public void setSvcResolution(String svcResolution) { this.svcResolution = svcResolution; }
}
