/*
 * Receives the chat session found for a visitor name, or an error without details.
 */
package ykf.cc.agent.lib.callback;

import androidx.annotation.NonNull;

import ykf.cc.agent.lib.bean.message.ChatSession;

public interface IFindChatByVisitorNameCallback {
    void onSuccess(@NonNull ChatSession data);

    void onError();
}
