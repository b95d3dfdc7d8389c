// Plain stand-in for the Juphoon RTC SDK class JRTCCommonEngine, for running the library's own code under
// Robolectric. It is not the real SDK: it keeps what it is given and records calls.
package com.juphoon.rtc.kit;

import com.juphoon.rtc.JRTCRecordLocalParam;

/** Records the arguments of each call; a Boolean or Integer stays null until its call is made. */
public class JRTCCommonEngine<T> {
    public Boolean localRecordEnabled;
    public JRTCRecordLocalParam localRecordParam;
    /** prop, min, max of the last setCameraProperty call. */
    public int[] cameraProperty;
    public String startVideoCallId;
    public Integer startVideoType;
    /** Null when the last startVideo call had no mirror argument. */
    public Boolean startVideoMirror;
    public Integer cameraVideoSize;
    /** Null when the last startCameraVideo call had no mirror argument. */
    public Boolean cameraVideoMirror;

    public void enableLocalRecord(boolean enable, JRTCRecordLocalParam param) {
        localRecordEnabled = enable;
        localRecordParam = param;
    }

    public void setCameraProperty(int prop, int min, int max) {
        cameraProperty = new int[]{prop, min, max};
    }

    public void startVideo(String callId, int type) {
        startVideoCallId = callId;
        startVideoType = type;
        startVideoMirror = null;
    }

    public void startVideo(String callId, int type, boolean mirror) {
        startVideoCallId = callId;
        startVideoType = type;
        startVideoMirror = mirror;
    }

    public void startCameraVideo(int size) {
        cameraVideoSize = size;
        cameraVideoMirror = null;
    }

    public void startCameraVideo(int size, boolean mirror) {
        cameraVideoSize = size;
        cameraVideoMirror = mirror;
    }
}
