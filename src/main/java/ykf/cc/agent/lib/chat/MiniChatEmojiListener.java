/*
 * Connects the emoji picker to the mini chat's input box. A face tap inserts its code at the
 * cursor and re-renders the text, and the delete cell removes either one whole face code or a
 * single character before the cursor.
 */
package ykf.cc.agent.lib.chat;

import android.text.Editable;

import kefu.agent.lib.chat.emoji.EmojiFace;
import kefu.agent.lib.chat.emoji.EmojiFragment;
import kefu.agent.lib.chat.emoji.FaceManager;

public final class MiniChatEmojiListener implements EmojiFragment.OnEmojiClickListener {

    public final KfAgentMiniChatFragment fragment;

    public MiniChatEmojiListener(KfAgentMiniChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmojiDelete() {
        final int index = fragment.miniChatBinding.inputEdit.getSelectionStart();
        final Editable editable = fragment.miniChatBinding.inputEdit.getText();
        // A cursor at the start of the text leaves nothing to delete.
        if (index <= 0) {
            return;
        } else if (editable.charAt(index - 1) == ']') {
            int end = index;
            for (int i = index - 2; i >= 0; i--) {
                if (editable.charAt(i) == '[') {
                    String faceCode = editable.subSequence(i, end).toString();
                    if (FaceManager.isFaceChar(faceCode)) {
                        editable.delete(i, end);
                        return;
                    }
                    break;
                }
            }
        }
        // Reached for any other character, or when the bracketed text is not a face code.
        editable.delete(index - 1, index);
    }

    @Override
    public void onEmojiClick(EmojiFace emojiFace) {
        int index = fragment.miniChatBinding.inputEdit.getSelectionStart();
        Editable editable = fragment.miniChatBinding.inputEdit.getText();
        // The whole text is re-rendered after insertion, not just the new code.
        editable.insert(index, emojiFace.code);
        FaceManager.handlerEmojiText(fragment.miniChatBinding.inputEdit.getContext(), fragment.miniChatBinding.inputEdit, editable.toString(), true);
    }
}
