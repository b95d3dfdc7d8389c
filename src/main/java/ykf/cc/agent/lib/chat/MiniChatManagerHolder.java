package ykf.cc.agent.lib.chat;

public abstract class MiniChatManagerHolder {

    /**
     * Created when this class is first initialized. JVM class initialization makes it a single
     * instance across threads.
     */
    public static final KfAgentMiniChatManager instance = new KfAgentMiniChatManager();
}
