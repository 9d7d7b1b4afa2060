/*
 * Enumerates the consent states returned by consentStatus(): not yet responded, accepted, declined
 * and revoked.
 */
package uniffi.cr_android;

import android.support.v4.media.session.b_2;

import kotlin.enums.EnumEntries;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum CrConsentStatus {
    NOT_RESPONDED,
    ACCEPTED,
    DECLINED,
    REVOKED;

    private static final EnumEntries<CrConsentStatus> ENTRIES = b_2.A(values());
    public static final Companion Companion = new Companion(null);

    /**
     * Returns the single ENTRIES object that was built from values() when the class loaded.
     */
    public static EnumEntries<CrConsentStatus> getEntries() {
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
