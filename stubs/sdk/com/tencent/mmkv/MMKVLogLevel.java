/*
 * Plain stand-in for MMKV's log level enum, used with the MMKV stand-in beside it. MMKV itself is served, but
 * its classes only call native libraries that a JVM cannot load, so it cannot run under Robolectric.
 */
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
