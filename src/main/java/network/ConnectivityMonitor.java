/*
 * Checks online state through ConnectivityManager and holds the ConnectivityCallback in use;
 * MainActivityTest expects no callback registered after destroy.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/** Tells whether the device is online and holds the callback registered for network changes. */
public final class ConnectivityMonitor {
    public final ConnectivityManager connectivityManager;
    public ConnectivityCallback networkCallback;

    public ConnectivityMonitor(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** True when the active network has the internet capability. */
    public boolean isOnline() {
        // No active network, missing capabilities or no internet capability all count as offline;
        // the capability is the network's claim, not a tested connection.
        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
