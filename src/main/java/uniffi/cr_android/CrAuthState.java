/*
 * Lists the authentication states: idle, connecting, authenticating, authenticated, and the end
 * states rejected and lost. values() returns them in this declaration order.
 */
package uniffi.cr_android;

import android.support.v4.media.session.b_2;

import kotlin.enums.EnumEntries;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum CrAuthState {
    IDLE,
    CONNECTING,
    AUTHENTICATING,
    AUTHENTICATED,
    REJECTED,
    LOST;

    private static final EnumEntries<CrAuthState> ENTRIES = b_2.A(values());
    public static final Companion Companion = new Companion(null);

    /**
     * Returns the ENTRIES field, which is built once from values() during class initialization, so
     * every call returns the same object.
     */
    public static EnumEntries<CrAuthState> getEntries() {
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
