package ykf.cc.agent.lib.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the default network and tells the registered listeners when it comes and goes.
 * Listeners are called on the ConnectivityManager's callback thread, not the main thread.
 */
public class NetWorkMonitorManager {

    /**
     * Receives online/offline changes of the default network.
     */
    public interface OnNetChangeListener {
        void onNetStatusChange(boolean isOnline);
    }

    private final List<OnNetChangeListener> listeners = new CopyOnWriteArrayList<>();

    private final ConnectivityManager.NetworkCallback networkCallback =
            new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    notifyListeners(true);
                }

                @Override
                public void onLost(Network network) {
                    notifyListeners(false);
                }
            };

    private Context context;

    public NetWorkMonitorManager() {
    }

    /**
     * Starts watching the default network. Later calls with the same application do nothing.
     */
    public synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (app == this.context) {
            return;
        }
        this.context = app;
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        cm.registerDefaultNetworkCallback(networkCallback);
    }

    /**
     * Adds a listener. The same listener is added only once.
     */
    public void register(OnNetChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private void notifyListeners(boolean isOnline) {
        for (OnNetChangeListener listener : listeners) {
            listener.onNetStatusChange(isOnline);
        }
    }
}
