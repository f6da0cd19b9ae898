package network;

import android.net.ConnectivityManager;
import android.net.Network;

import y2.l_2;

/** Tells its listener true when a network comes up and whether the device is still online when one is lost. */
public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    public final l_2 listener;
    public final ConnectivityMonitor monitor;

    public ConnectivityCallback(l_2 listener, ConnectivityMonitor monitor) {
        this.listener = listener;
        this.monitor = monitor;
    }

    @Override
    public void onAvailable(Network network) {
        listener.c(Boolean.TRUE);
    }

    @Override
    public void onLost(Network network) {
        listener.c(monitor.isOnline());
    }
}
