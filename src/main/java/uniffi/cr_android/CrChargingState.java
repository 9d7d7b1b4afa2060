/*
 * Enumerates the charging states passed to reportBattery_QWPFWSk in CrShareInterface: unknown,
 * charging or discharging.
 */
package uniffi.cr_android;

import android.support.v4.media.session.b_2;

import kotlin.enums.EnumEntries;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum CrChargingState {
    UNKNOWN,
    CHARGING,
    DISCHARGING;

    /**
     * Computed once from values() when the enum class is initialized; getEntries hands back this
     * same field.
     */
    private static final EnumEntries<CrChargingState> ENTRIES = b_2.A(values());
    public static final Companion Companion = new Companion(null);

    public static EnumEntries<CrChargingState> getEntries() {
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
