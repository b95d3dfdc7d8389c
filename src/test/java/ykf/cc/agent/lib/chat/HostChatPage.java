package ykf.cc.agent.lib.chat;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ykf.cc.agent.lib.AgentLibService;

/** The host app's chat page, found by the library through META-INF/services; records each opening. */
public class HostChatPage implements AgentLibService {

    public static final List<List<Object>> opened = new ArrayList<>();

    @Override
    public void enterVisitorChat(@NonNull Context context, String corpId, String workgroup, String name, String vid, String wxid,
                                 String question, String sourceUrl, boolean showHistory, boolean showTip) {
        opened.add(Arrays.asList(corpId, workgroup, name, vid, wxid, question, sourceUrl, showHistory, showTip));
    }
}
