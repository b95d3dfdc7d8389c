// Plain stand-in for the Juphoon RTC SDK class JRTCMediaDevice, for running the library's own code under
// Robolectric. It is not the real SDK: it keeps what it is given and records calls.
package com.juphoon.rtc;

public class JRTCMediaDevice {
    /** A camera; only its name is kept. */
    public static class JRTCMediaDeviceCamera {
        public final String name;

        public JRTCMediaDeviceCamera(String name) {
            this.name = name;
        }
    }

    public boolean cameraOn;
    public boolean audioInputOn;
    public boolean audioOutputOn;
    public JRTCMediaDeviceCamera currentCamera;
    public int cameraSwitches;

    public void startAudioInput() { audioInputOn = true; }
    public void stopAudioInput() { audioInputOn = false; }
    public void startAudioOutput() { audioOutputOn = true; }
    public void stopAudioOutput() { audioOutputOn = false; }
    public void specifyCamera(JRTCMediaDeviceCamera camera) { currentCamera = camera; }
    public void switchCamera(JRTCMediaDeviceCamera camera) { currentCamera = camera; }
    public void switchCamera() { cameraSwitches++; }
    public void startCamera() { cameraOn = true; }
    public void stopCamera() { cameraOn = false; }
}
