/*
 * Holds one YkfAgentData, built with a null argument at class load and shared through a static
 * field.
 */
package app.login;

import ykf.cc.agent.lib.YkfAgentData;

public abstract class AgentDataHolder {
    public static final YkfAgentData agentData = new YkfAgentData(null);
}
