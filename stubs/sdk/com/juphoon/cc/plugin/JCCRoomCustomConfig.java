// Plain stand-in for the Juphoon RTC SDK class JCCRoomCustomConfig, for running the library's own code under
// Robolectric. It is not the real SDK: it keeps what it is given and records calls.
package com.juphoon.cc.plugin;

public class JCCRoomCustomConfig {
    public int audioSourceType;
    public JCCTalkingConfig talkingConfig;

    public void setAudioSourceType(int audioSourceType) { this.audioSourceType = audioSourceType; }
    public void setTalkingConfig(JCCTalkingConfig talkingConfig) { this.talkingConfig = talkingConfig; }
}
