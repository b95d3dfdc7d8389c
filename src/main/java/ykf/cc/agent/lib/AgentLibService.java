/*
 * Declares one entry point that opens a visitor chat from a Context, given session, chat, record,
 * workgroup, visitor and token values plus two flags.
 */
package ykf.cc.agent.lib;

import android.content.Context;

import androidx.annotation.NonNull;

public interface AgentLibService {

    void enterVisitorChat(@NonNull Context context, String sessionId, String chatId, String recordNo, String workGroup, String visitorName, String fromClient, String token, boolean isChatClose, boolean showTip);

}
