// Stand-in for coil.network.RealNetworkObserver (made-up name connectivity.ConnectionTracker). coil's
// class is package-private, so its onConnectivityChange is written out here as update.
package connectivity;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import coil.network.NetworkObserver;

public final class ConnectionTracker {
    public final ConnectivityManager manager;
    public final NetworkObserver.Listener listener;

    public ConnectionTracker(ConnectivityManager manager, NetworkObserver.Listener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    public static void update(ConnectionTracker tracker, Network network, boolean isOnline) {
        boolean anyOnline = false;
        for (Network candidate : tracker.manager.getAllNetworks()) {
            if (candidate.equals(network) ? isOnline : tracker.isOnline(candidate)) {
                anyOnline = true;
                break;
            }
        }
        tracker.listener.onConnectivityChange(anyOnline);
    }

    private boolean isOnline(Network network) {
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
