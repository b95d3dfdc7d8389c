package im;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ykf.cc.agent.lib.YkfAgent;
import ykf.cc.agent.lib.utils.NetUtils;

public final class NetworkCheckHandler extends Handler {
    public final StompHolder owner;

    public NetworkCheckHandler(StompHolder stompHolder, Looper looper) {
        super(looper);
        this.owner = stompHolder;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Reconnects only on MSG_RECONNECT, and only when a network is available and the user has
        // not closed the connection.
        if (message.what == StompHolder.MSG_RECONNECT && NetUtils.hasNetwork(YkfAgent.getInstance().getContext()) && !this.owner.closedByUser) {
            this.owner.connect(false);
        }
    }
}
