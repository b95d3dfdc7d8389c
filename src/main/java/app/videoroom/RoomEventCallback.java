package app.videoroom;

import com.juphoon.cc.plugin.JCCRoomCallback;

/**
 * 房间事件回调。继承自 JCC 房间回调并增加视图事件。
 */
public interface RoomEventCallback extends JCCRoomCallback {

    /**
     * 视图事件回调。
     *
     * @param event 事件类型
     * @return 是否已处理该事件，默认返回 false
     */
    default boolean onViewEvent(int event) {
        // Implementers override this only for view events they handle; false means not handled.
        return false;
    }
}
