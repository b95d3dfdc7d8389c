package ykf.cc.agent.lib.chat;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemTextBinding;

/**
 * Holds a row binding. messageText is passed as the row's item view.
 */
public final class ChatItemViewHolder extends RecyclerView.ViewHolder {

    public final ItemTextBinding binding;

    public ChatItemViewHolder(ItemTextBinding binding) {
        super(binding.messageText);
        this.binding = binding;
    }

}
