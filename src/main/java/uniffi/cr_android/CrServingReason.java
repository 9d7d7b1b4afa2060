/*
 * Enumerates seven serving reasons, NONE plus six such as not opted in, paused, quota exceeded or
 * device hot. Its QUOTA_EXCEEDED is a separate constant from the one in CrEventType, so the two
 * never compare equal.
 */
package uniffi.cr_android;

import android.support.v4.media.session.b_2;

import kotlin.enums.EnumEntries;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum CrServingReason {
    NONE,
    NOT_OPTED_IN,
    PAUSED,
    NOT_STARTED,
    QUOTA_EXCEEDED,
    DEVICE_BUSY,
    DEVICE_HOT;

    private static final EnumEntries<CrServingReason> ENTRIES = b_2.A(values());
    public static final Companion Companion = new Companion(null);

    /**
     * Returns the ENTRIES field that was computed once from values().
     */
    public static EnumEntries<CrServingReason> getEntries() {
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
