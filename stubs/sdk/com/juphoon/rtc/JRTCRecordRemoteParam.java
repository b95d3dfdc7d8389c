// Plain stand-in for the Juphoon RTC SDK class JRTCRecordRemoteParam, for running the library's own code under
// Robolectric. It is not the real SDK: it keeps what it is given and records calls.
package com.juphoon.rtc;

public class JRTCRecordRemoteParam {
}
