/*
 * Holds the event LiveData for the mini chat and requests history as soon as it is created.
 */
package ykf.cc.agent.lib.chat;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ykf.cc.agent.lib.utils.Event;

public final class MiniChatViewModel extends ViewModel {

    public final MutableLiveData<Event<Boolean>> eventLiveData = new MutableLiveData<>();

    public MiniChatViewModel() {
        // ChatRecordsCallback later posts to eventLiveData if the manager's miniChatViewModel
        // field holds this model.
        KfAgentMiniChatManager.getInstance().getHistChatRecords(true);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Clearing the manager's reference makes ChatRecordsCallback skip its post once this model
        // is gone.
        KfAgentMiniChatManager.getInstance().setMiniChatViewModel(null);
    }
}
