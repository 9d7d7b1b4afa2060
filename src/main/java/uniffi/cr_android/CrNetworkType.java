/*
 * Enumerates the network kinds passed to reportNetwork in CrShareInterface: unknown, Wi-Fi,
 * Ethernet and mobile.
 */
package uniffi.cr_android;

import android.support.v4.media.session.b_2;

import kotlin.enums.EnumEntries;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum CrNetworkType {
    UNKNOWN,
    WIFI,
    ETHERNET,
    MOBILE;

    private static final EnumEntries<CrNetworkType> ENTRIES = b_2.A(values());
    public static final Companion Companion = new Companion(null);

    /**
     * Returns the ENTRIES field, which is built once from values() when the enum class is
     * initialized.
     */
    public static EnumEntries<CrNetworkType> getEntries() {
        return ENTRIES;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
