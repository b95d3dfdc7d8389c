/*
 * Handles the reply to a join notification by copying the visitor's name, work group, session id,
 * client and chat id into the owner, then logs the outcome.
 */
package app.videoroom;

import android.text.TextUtils;

import ykf.cc.agent.lib.bean.message.response.VideoResponse;
import ykf.cc.agent.lib.callback.IResultDataCallBack;
import ykf.cc.agent.lib.chat.KfAgentMiniChatManager;
import ykf.cc.agent.lib.log.Log;

public final class VideoJoinCallback implements IResultDataCallBack {
    public final VideoRoomCore owner;
    @Override
    public void onSuccess(Object result) {
        VideoResponse video = (VideoResponse) result;
        owner.updateVisitorInfo(
                video.userName,
                video.workGroup,
                video.imSessionId,
                video.fromClient,
                video.chatId
        );
        // Only when the pending info has no IM session and the reply brings one is the video info
        // handed to the chat manager; this check runs after updateVisitorInfo.
        if(TextUtils.isEmpty(owner.pendingInfo.imSessionId) && !TextUtils.isEmpty(video.imSessionId)){
            KfAgentMiniChatManager.getInstance().setCurrentVideoInfo(owner.videoInfo);
        }
        Log.d("VideoRoomCore", "通知加入房间 成功");
    }
    @Override
    public void onError(String message) {
        // A failed notification is only logged; owner state is left unchanged.
        Log.d("VideoRoomCore", "通知加入房间失败");
    }
    public VideoJoinCallback(VideoRoomCore owner) {
        super();
        this.owner = owner;
    }
}
