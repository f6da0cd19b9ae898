/*
 * Static test helper over the Robolectric application's shadow ConnectivityManager; each call
 * replaces the active network's capabilities wholesale, so it keeps no state and the last call
 * wins.
 */
package com.elbevex.weberp;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Puts Robolectric's connectivity online (an active network with the internet capability) or offline. */
final class Network {
    static void setOnline(boolean online) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Active either way: offline is shown only by the capabilities lacking
        // NET_CAPABILITY_INTERNET.
        shadowOf(manager).setDefaultNetworkActive(true);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }
}
