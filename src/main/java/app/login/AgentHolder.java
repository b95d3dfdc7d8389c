package app.login;

import ykf.cc.agent.lib.YkfAgent;

/**
 * Process-wide single agent, created once when this class first loads.
 */
public abstract class AgentHolder {
    public static final YkfAgent agent = new YkfAgent(null);
}
