/*
 * Redraws the mini chat list and scrolls to the last message when the view model posts an event
 * whose value is true.
 */
package ykf.cc.agent.lib.chat;

import androidx.lifecycle.Observer;

import ykf.cc.agent.lib.utils.Event;

/**
 * 事件观察者
 */
public final class MiniChatEventObserver implements Observer<Event> {

    public final KfAgentMiniChatFragment fragment;

    public MiniChatEventObserver(KfAgentMiniChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Event event) {
        handleEvent(event);
    }

    public void handleEvent(Event event) {
        event.consume(value -> {
            // Identity against Boolean.TRUE holds for Event<>(true), since autoboxing true yields
            // the cached Boolean.TRUE instance.
            if (value == Boolean.TRUE) {
                fragment.miniChatAdapter.notifyDataSetChanged();
                // After the refresh, scrolls to the newest row at index getItemCount() - 1.
                fragment.miniChatBinding.messageList.scrollToPosition(fragment.miniChatAdapter.getItemCount() - 1);
            }
        });
    }
}
