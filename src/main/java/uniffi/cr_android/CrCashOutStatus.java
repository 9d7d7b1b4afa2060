/*
 * Enumerates the three outcomes of a cash-out request: requested, below the minimum, or no
 * balance.
 */
package uniffi.cr_android;

import android.support.v4.media.session.b_2;

import kotlin.enums.EnumEntries;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum CrCashOutStatus {
    REQUESTED,
    BELOW_MINIMUM,
    NO_BALANCE;

    private static final EnumEntries<CrCashOutStatus> ENTRIES = b_2.A(values());
    /**
     * The companion is created once, with null passed as the marker, and holds no fields.
     */
    public static final Companion Companion = new Companion(null);

    public static EnumEntries<CrCashOutStatus> getEntries() {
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
