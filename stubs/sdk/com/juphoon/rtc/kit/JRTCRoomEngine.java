// Plain stand-in for the Juphoon RTC SDK class JRTCRoomEngine, for running the library's own code under
// Robolectric. It is not the real SDK: it keeps what it is given and records calls.
package com.juphoon.rtc.kit;

import com.juphoon.rtc.JRTCMediaDevice;
import com.juphoon.rtc.JRTCRecordRemoteParam;
import com.juphoon.rtc.JRTCRecordWatermark;
import com.juphoon.rtc.JRTCRoom;
import com.juphoon.rtc.JRTCRoomParticipant;
import com.juphoon.rtc.JRTCVideoSize;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Room id, call id and room state are set by JCCRoomManager (2 = in room, 0 = idle). Other calls
 * only record their arguments.
 */
public class JRTCRoomEngine extends JRTCCommonEngine<JRTCKitRoomCallback> {
    public String roomId;
    public String callId;
    public int roomState;
    public final CopyOnWriteArrayList<JRTCKitRoomCallback> callbacks = new CopyOnWriteArrayList<>();
    public final JRTCMediaDevice mediaDevice = new JRTCMediaDevice();
    /**
     * The camera list is fixed to two entries, front and back, on every device, whereas the real
     * SDK reports the cameras the device actually has.
     */
    public final List<JRTCMediaDevice.JRTCMediaDeviceCamera> cameras = Collections.unmodifiableList(Arrays.asList(
            new JRTCMediaDevice.JRTCMediaDeviceCamera("front"), new JRTCMediaDevice.JRTCMediaDeviceCamera("back")));

    public Boolean frontCameraRenderMirror;
    public JRTCMediaDevice.JRTCMediaDeviceCamera watermarkCamera;
    public List<JRTCRecordWatermark> watermarkList;
    public String ringPath;
    public Boolean ringLoop;
    public boolean ringing;
    public Boolean remoteRecordEnabled;
    public JRTCRecordRemoteParam remoteRecordParam;
    public JRTCRoomParticipant requestedParticipant;
    public JRTCVideoSize requestedVideoSize;
    public Boolean uploadVideoEnabled;
    public Boolean uploadAudioEnabled;

    public String getRoomId() { return roomId; }
    public String getCallId() { return callId; }
    public int getRoomState() { return roomState; }
    public JRTCMediaDevice getMediaDevice() { return mediaDevice; }
    public List<JRTCMediaDevice.JRTCMediaDeviceCamera> getCameras() { return cameras; }

    public void addCallBack(JRTCKitRoomCallback callback) { callbacks.addIfAbsent(callback); }
    public void removeCallBack(JRTCKitRoomCallback callback) { callbacks.remove(callback); }

    public void setFrontCameraRenderMirror(boolean mirror) { frontCameraRenderMirror = mirror; }

    public void setCameraWatermarkList(JRTCMediaDevice.JRTCMediaDeviceCamera camera, List<JRTCRecordWatermark> list) {
        watermarkCamera = camera;
        watermarkList = list;
    }

    public void startRing(String path, boolean loop) {
        ringPath = path;
        ringLoop = loop;
        ringing = true;
    }

    public void stopRing() { ringing = false; }

    public void enableRemoteRecord(boolean enable, JRTCRecordRemoteParam param) {
        remoteRecordEnabled = enable;
        remoteRecordParam = param;
    }

    public void requestVideo(JRTCRoomParticipant participant, JRTCVideoSize size) {
        requestedParticipant = participant;
        requestedVideoSize = size;
    }

    public void enableUploadVideoStream(boolean enable) { uploadVideoEnabled = enable; }
    public void enableUploadAudioStream(boolean enable) { uploadAudioEnabled = enable; }

    /** Test hook: calls onParticipantJoin on every registered callback. */
    public void fireParticipantJoin(JRTCRoomParticipant participant, JRTCRoom room) {
        for (JRTCKitRoomCallback callback : callbacks) {
            callback.onParticipantJoin(participant, room);
        }
    }

    /** Test hook: calls onParticipantLeft on every registered callback. */
    public void fireParticipantLeft(JRTCRoomParticipant participant, int reason, JRTCRoom room) {
        for (JRTCKitRoomCallback callback : callbacks) {
            callback.onParticipantLeft(participant, reason, room);
        }
    }
}
