// Plain stand-in for the Juphoon RTC SDK class JRTCKitRoomCallback, for running the library's own code under
// Robolectric. It is not the real SDK: it keeps what it is given and records calls.
package com.juphoon.rtc.kit;

import com.juphoon.rtc.JRTCRoom;
import com.juphoon.rtc.JRTCRoomParticipant;

/** Both events do nothing here; subclasses override the ones they need. */
public class JRTCKitRoomCallback {
    public void onParticipantJoin(JRTCRoomParticipant participant, JRTCRoom room) {
    }

    public void onParticipantLeft(JRTCRoomParticipant participant, int reason, JRTCRoom room) {
    }
}
