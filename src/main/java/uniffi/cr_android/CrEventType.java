/*
 * Enumerates thirteen event kinds: connection changes, failures at the DNS, connect, handshake and
 * encryption steps, rejection or blocking, quota, backoff, resumption and authentication
 * rejection.
 */
package uniffi.cr_android;

import android.support.v4.media.session.b_2;

import kotlin.enums.EnumEntries;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum CrEventType {
    CONNECTED,
    DISCONNECTED,
    WORKER_CHANGED,
    DNS_FAILED,
    CONNECT_FAILED,
    HANDSHAKE_FAILED,
    ENCRYPTION_FAILED,
    REJECTED_BY_WORKER,
    TARGET_BLOCKED,
    QUOTA_EXCEEDED,
    PROTECTION_BACKOFF,
    RESUMED,
    AUTH_REJECTED;

    /**
     * Built once from values() at class initialization, so it follows the declaration order above.
     */
    private static final EnumEntries<CrEventType> ENTRIES = b_2.A(values());
    public static final Companion Companion = new Companion(null);

    public static EnumEntries<CrEventType> getEntries() {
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
