/*
 * Wraps a channel-list request so that the channelList in YkfAgentData is replaced by the fresh
 * result, and the caller always gets that shared list back through onSuccess.
 */
package app.login;

import java.util.ArrayList;

import ykf.cc.agent.lib.YkfAgentData;
import ykf.cc.agent.lib.callback.IResultDataCallBack;

/**
 * 刷新渠道列表；失败时回传已缓存的列表。
 */
public final class ChannelListCallback implements IResultDataCallBack {

    public final IResultDataCallBack callback;
    public final YkfAgentData agentData;

    public ChannelListCallback(YkfAgentData agentData, IResultDataCallBack callback) {
        this.agentData = agentData;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        ArrayList channels = (ArrayList) result;
        // Clearing before addAll replaces the list rather than appending to it; the result must be
        // an ArrayList or the cast throws.
        agentData.channelList.clear();
        agentData.channelList.addAll(channels);
        callback.onSuccess(agentData.channelList);
    }

    @Override
    public void onError(String error) {
        // Errors are hidden: the caller gets the previously cached list, which may be empty, and
        // the error text is dropped.
        callback.onSuccess(agentData.channelList);
    }
}
