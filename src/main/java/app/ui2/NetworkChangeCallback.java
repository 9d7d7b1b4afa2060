/*
 * Listens for Android network callbacks and routes each event by kind. Kind 0 keeps the last
 * network description as a String in state, logging and refreshing relays only when a capability
 * report yields a different description, and blanking it when the network is lost. Kind 1 treats
 * state as a NetworkMonitor and, on availability, capability or loss events, rechecks the network
 * type and notifies its listener only on a change. Kind 2 treats state as a ConnectionTracker and
 * reports each network as gained or lost.
 */
package app.ui2;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.net.policy.NetworkMonitor;

import connectivity.ConnectionTracker;

import functions.Supplier;

import checks.Strings;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    /**
     * Fixed at construction; the no-argument constructor selects kind 0.
     */
    public final int kind;
    /**
     * Its type depends on kind; the casts in the handlers throw ClassCastException if it does not
     * match.
     */
    public Object state;

    public NetworkChangeCallback(int kind, Object state) {
        this.kind = kind;
        this.state = state;
    }

    /**
     * Leaves state null, so the first kind-0 capability report can never equal it and is always
     * logged.
     */
    public NetworkChangeCallback() {
        this.kind = 0;
    }

    @Override
    public void onAvailable(Network network) {
        switch (this.kind) {
            case 1:
                checkNetworkChanged();
                break;
            case 2:
                ConnectionTracker.update((ConnectionTracker) this.state, network, true);
                break;
            default:
                super.onAvailable(network);
                break;
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities nc) {
        switch (this.kind) {
            case 0:
                String tipo;
                if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    tipo = "wifi";
                } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    tipo = "celular";
                } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    tipo = "cable";
                } else {
                    tipo = nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ? "vpn" : "otra";
                }
                // A VPN on top of another transport is appended; a VPN alone is reported as "vpn".
                if (!tipo.equals("vpn") && nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    tipo = tipo.concat(" + vpn");
                }
                // Example: a cellular network with a VPN and no validation gives "celular + vpn
                // (sin internet comprobado)".
                String descripcion = tipo.concat(nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ? "" : " (sin internet comprobado)");
                if (!descripcion.equals((String) this.state)) {
                    this.state = descripcion;
                    Logger.log("RED: ahora ".concat(descripcion));
                    // Another network: the daily home is picked again and the doors re-probed.
                    RelayRouter.refreshRelays(RelayRouter.appContext);
                }
                break;
            case 1:
                checkNetworkChanged();
                break;
            default:
                super.onCapabilitiesChanged(network, nc);
                break;
        }
    }

    @Override
    public final void onLost(Network network) {
        switch (this.kind) {
            case 0:
                // Blanking the description makes the next capability report count as a change even
                // if that network looks the same as before.
                this.state = "";
                Logger.log("RED: se perdió la conexión");
                break;
            case 1:
                checkNetworkChanged();
                break;
            default:
                // Kind 2, and any kind other than 0 and 1, lands here.
                ConnectionTracker.update((ConnectionTracker) this.state, network, false);
                break;
        }
    }

    public void checkNetworkChanged() {
        String newType = ((NetworkMonitor) this.state).currentNetworkType();
        if (!Strings.areEqual(newType, ((NetworkMonitor) this.state).networkType)) {
            ((NetworkMonitor) this.state).networkType = newType;
            // Any Throwable from the listener is caught here so it cannot escape the network
            // callback.
            try {
                t7.a_2 supplier = ((NetworkMonitor) this.state).listener;
                if (supplier != null) {
                    supplier.b();
                }
            } catch (Throwable th) {
            }
        }
    }
}
