/*
 * Feeds network changes to a listener as a Boolean. Any network arriving means online; a lost one
 * means online only if the monitor still sees an active internet network.
 */
package network;

import android.net.ConnectivityManager;
import android.net.Network;

import kotlin.jvm.functions.Function1;

/** Tells its listener true when a network comes up and whether the device is still online when one is lost. */
public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    public final Function1<Object, Object> listener;
    public final ConnectivityMonitor monitor;

    public ConnectivityCallback(Function1<Object, Object> listener, ConnectivityMonitor monitor) {
        this.listener = listener;
        this.monitor = monitor;
    }

    @Override
    public void onAvailable(Network network) {
        listener.invoke(Boolean.TRUE);
    }

    @Override
    public void onLost(Network network) {
        // Another network, such as mobile data, may still be active when Wi-Fi drops.
        listener.invoke(monitor.isOnline());
    }
}
