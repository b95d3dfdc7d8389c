/*
 * Refreshes the shared channel list, then asks YkfAgentData for the name cached for sessionId and
 * hands that answer to the caller's callback.
 */
package app.login;

import java.util.ArrayList;

import ykf.cc.agent.lib.YkfAgentData;
import ykf.cc.agent.lib.callback.IResultDataCallBack;

/**
 * 刷新渠道列表后读取渠道名称缓存；失败时直接回传原始 id。
 */
public final class ChannelNameCallback implements IResultDataCallBack {

    public final String sessionId;
    public final IResultDataCallBack callback;
    public final YkfAgentData agentData;

    public ChannelNameCallback(YkfAgentData agentData, String sessionId, IResultDataCallBack callback) {
        this.agentData = agentData;
        this.sessionId = sessionId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        ArrayList channels = (ArrayList) result;
        agentData.channelList.clear();
        agentData.channelList.addAll(channels);
        // The caller's callback is passed on unchanged, so the name lookup runs against the list
        // just replaced and reports straight to the caller.
        agentData.getChannelNameCache(sessionId, callback);
    }

    @Override
    public void onError(String error) {
        // On failure the raw sessionId comes back as a success value, so callers must accept an id
        // in place of a name.
        callback.onSuccess(sessionId);
    }
}
