/*
 * Enumerates the two possible consent authors, with an ENTRIES list cached at class load and a
 * companion that holds no state.
 */
package uniffi.cr_android;

import android.support.v4.media.session.b_2;

import kotlin.enums.EnumEntries;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ConsentAuthor {
    CASH_RAVEN,
    DEVELOPER;

    private static final EnumEntries<ConsentAuthor> ENTRIES = b_2.A(values());
    public static final Companion Companion = new Companion(null);

    public static EnumEntries<ConsentAuthor> getEntries() {
        return ENTRIES;
    }

    public static final class Companion {
        /**
         * The marker argument is ignored; it only gives this public constructor a signature
         * distinct from the private one it delegates to.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
