/*
 * Forwards every connectivity broadcast to all registered listeners, passing whether the device is
 * connected and the network type. Both values are read fresh for each broadcast. init must be
 * called for any broadcast to arrive.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.calrero.fwk.utils.NetworkUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners of each connectivity broadcast: whether the device is connected, and the
 * network type.
 */
public class NetworkMonitor extends BroadcastReceiver {
    private static final NetworkMonitor instance = new NetworkMonitor();
    /**
     * The copy-on-write list lets listeners be added while a broadcast is being handed out.
     */
    private final List<ResultCallback2> listeners = new CopyOnWriteArrayList<>();
    private boolean registered;

    public static NetworkMonitor getInstance() {
        return instance;
    }

    /**
     * Registers at most once, on the application context so the receiver is not tied to an
     * activity. Later calls only return the instance.
     */
    public synchronized NetworkMonitor init(Context context) {
        if (!registered) {
            registered = true;
            context.getApplicationContext().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        return this;
    }

    public void addListener(ResultCallback2 listener) {
        // A listener already in the list, by equals, is not added twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = NetworkUtils.isConnected(context);
        String type = NetworkUtils.getNetworkType(context);
        for (ResultCallback2 listener : listeners) {
            listener.onResult(connected, type);
        }
    }
}
