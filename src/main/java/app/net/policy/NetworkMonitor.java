/*
 * Watches the device's active network through ConnectivityManager. currentNetworkType classifies
 * it as wired or Wi-Fi, localAddresses lists its addresses, and setListener registers the
 * default-network callback only while a listener is present. The callback object is created once
 * in the constructor and reused. callbackRegistered, changed only under the monitor's lock, keeps
 * that callback from being registered or unregistered twice. Both queries catch exceptions and
 * return null or a fallback list instead.
 */
package app.net.policy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.ui2.NetworkChangeCallback;

import h7.q_2;

import java.util.ArrayList;
import java.util.List;

public final class NetworkMonitor {

    public final ConnectivityManager connectivityManager;

    /**
     * Created once and passed to both register and unregister, since unregistering needs the same
     * instance that was registered.
     */
    public final NetworkChangeCallback networkCallback;

    /**
     * volatile because setListener writes it under the lock, while other code may read it without
     * the lock.
     */
    public volatile t7.a_2 listener;

    /**
     * Guarded by the monitor's lock; only setListener changes it.
     */
    public boolean callbackRegistered;

    /** Network type seen when the callback was registered. */
    public volatile String networkType;

    public NetworkMonitor(Context context) {
        Object systemService = context.getSystemService("connectivity");
        // Fails at once with NullPointerException if the connectivity service is unavailable.
        systemService.getClass();
        this.connectivityManager = (ConnectivityManager) systemService;
        this.networkCallback = new NetworkChangeCallback(1, this);
    }

    /** Returns "cable" or "wifi" for an internet-capable active network, otherwise null. */
    public final String currentNetworkType() {
        String type;
        ConnectivityManager manager = this.connectivityManager;
        try {
            Network activeNetwork = manager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = activeNetwork != null ? manager.getNetworkCapabilities(activeNetwork) : null;
            // Only Ethernet and Wi-Fi count: any other transport, such as cellular, gives null even
            // when online.
            if (networkCapabilities == null || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return null;
            }
            // Ethernet is checked first, so a network reporting both Ethernet and Wi-Fi counts as
            // "cable".
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                type = "cable";
            } else {
                if (!networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return null;
                }
                type = "wifi";
            }
            return type;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Collects the InetAddress of each LinkAddress on the active network. When there are no link
     * properties, no addresses, or any exception, it returns emptyList instead.
     */
    public final List localAddresses() {
        List emptyList = q_2.n;
        try {
            ConnectivityManager manager = this.connectivityManager;
            LinkProperties linkProperties = manager.getLinkProperties(manager.getActiveNetwork());
            if (linkProperties == null) {
                return emptyList;
            }
            Iterable<LinkAddress> linkAddresses = linkProperties.getLinkAddresses();
            if (linkAddresses == null) {
                return emptyList;
            }
            ArrayList addresses = new ArrayList(h7.k_2.e0(linkAddresses, 10));
            for (LinkAddress linkAddress : linkAddresses) {
                linkAddress.getClass();
                addresses.add(linkAddress.getAddress());
            }
            return addresses;
        } catch (Exception unused) {
            return emptyList;
        }
    }

    /** Registers the network callback while a listener is set and unregisters it when cleared. */
    public final void setListener(NetworkListener newListener) {
        synchronized (this) {
            this.listener = newListener;
            if (newListener == null) {
                if (this.callbackRegistered) {
                    try {
                        this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
                    } catch (Exception unused) {
                    }
                    // Cleared even if unregistering threw, so a later listener will try to
                    // register again.
                    this.callbackRegistered = false;
                }
            } else if (!this.callbackRegistered) {
                // Captured before registration, so it reflects the network as it was when watching
                // began.
                this.networkType = currentNetworkType();
                try {
                    this.connectivityManager.registerDefaultNetworkCallback(this.networkCallback);
                    // Set only after registration succeeds; on failure it stays false and the next
                    // non-null listener retries.
                    this.callbackRegistered = true;
                } catch (Exception unused2) {
                }
            }
        }
    }
}
