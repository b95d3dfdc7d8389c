package ykf.cc.agent.lib;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Entry point for opening a visitor chat. The context must be non-null.
 */
public interface AgentLibService {

    void enterVisitorChat(@NonNull Context context, String corpId, String workgroup, String name, String vid, String wxid, String question, String sourceUrl, boolean showHistory, boolean showTip);

}
