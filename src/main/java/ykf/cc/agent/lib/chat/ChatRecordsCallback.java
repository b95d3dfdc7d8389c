/*
 * Takes a page of history records for the mini chat, sorts it with the manager and puts it ahead
 * of the messages already held, then posts Event(true) to the view model so the list redraws.
 */
package ykf.cc.agent.lib.chat;

import ykf.cc.agent.lib.bean.message.response.ChatRecords;
import ykf.cc.agent.lib.callback.IResultDataCallBack;
import ykf.cc.agent.lib.utils.Event;

public final class ChatRecordsCallback implements IResultDataCallBack {

    public final KfAgentMiniChatManager manager;

    public ChatRecordsCallback(KfAgentMiniChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object data) {
        final ChatRecords records = (ChatRecords) data;
        if (records.records != null && !records.records.isEmpty()) {
            manager.sortRecords(records.records);
            // Index 0 keeps loaded history before existing messages; with no miniChatViewModel no
            // refresh is posted, and postValue hands the value to the main thread.
            manager.chatMsgList.addAll(0, records.records);
            if (manager.miniChatViewModel != null) {
                manager.miniChatViewModel.eventLiveData.postValue(new Event<>(true));
            }
        }
    }

    @Override
    public void onError(String errorMsg) {

    }
}
