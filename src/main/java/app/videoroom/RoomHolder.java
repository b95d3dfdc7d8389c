/*
 * Holds one shared VideoRoomCore, created when this class is first loaded.
 */
package app.videoroom;

public abstract class RoomHolder {
    public static final VideoRoomCore instance = new VideoRoomCore();
}
