/*
 * Stands in for the host app's chat page. Each enterVisitorChat call appends its arguments, in
 * parameter order, as one list to a shared static list that tests read and then clear.
 */
package ykf.cc.agent.lib.chat;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ykf.cc.agent.lib.AgentLibService;

/** The host app's chat page, found by the library through META-INF/services; records each opening. */
public class HostChatPage implements AgentLibService {

    /**
     * Static, so it outlives a test; KfAgentMiniChatFragmentTest clears it after each test, and
     * the entry at index 2 is recordNo.
     */
    public static final List<List<Object>> opened = new ArrayList<>();

    @Override
    public void enterVisitorChat(@NonNull Context context, String sessionId, String chatId, String recordNo, String workGroup, String visitorName,
                                 String fromClient, String token, boolean isChatClose, boolean showTip) {
        opened.add(Arrays.asList(sessionId, chatId, recordNo, workGroup, visitorName, fromClient, token, isChatClose, showTip));
    }
}
