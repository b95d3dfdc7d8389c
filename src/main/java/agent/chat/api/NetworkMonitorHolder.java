package agent.chat.api;

import ykf.cc.agent.lib.net.NetWorkMonitorManager;

/**
 * Single monitor, created when this class is first used.
 */
public abstract class NetworkMonitorHolder {
    public static final NetWorkMonitorManager monitor = new NetWorkMonitorManager();
}
