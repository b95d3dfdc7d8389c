// Plain stand-in for the Juphoon RTC SDK class JRTCRoom, for running the library's own code under
// Robolectric. It is not the real SDK: it keeps what it is given and records calls.
package com.juphoon.rtc;

import java.util.ArrayList;
import java.util.List;

public class JRTCRoom {
    public List<JRTCRoomParticipant> participants = new ArrayList<>();

    public List<JRTCRoomParticipant> getParticipants() {
        return participants;
    }
}
