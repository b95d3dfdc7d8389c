/*
 * Stores the channel list from a successful result in the shared YkfAgentData instance; errors are
 * ignored and leave the stored list unchanged.
 */
package agent.chat.api;

import java.util.ArrayList;

import ykf.cc.agent.lib.YkfAgentData;
import ykf.cc.agent.lib.bean.ChannelInfo;
import ykf.cc.agent.lib.callback.IResultDataCallBack;

public final class ChannelListCallback implements IResultDataCallBack {
    @Override
    public void onSuccess(Object object) {
        ArrayList<ChannelInfo> list = (ArrayList<ChannelInfo>) object;
        YkfAgentData.getInstance().setChanelList(list);
    }

    @Override
    public void onError(String message) {
    }
}
