// Stand-in for the JNA interface that the UniFFI bindings generate for libcr_android.so; the native
// library can't be had, so the Companion hands out CrAndroidCore, the plain Java stand-in of that library.
package uniffi.cr_android;

public interface UniffiLib extends com.sun.jna.Library {
    Companion Companion = new Companion();

    int ffi_cr_android_uniffi_contract_version();

    RustBuffer.ByValue uniffi_cr_android_fn_func_version(UniffiRustCallStatus status);

    short uniffi_cr_android_checksum_func_version();
    short uniffi_cr_android_checksum_method_crshare_app_id();
    short uniffi_cr_android_checksum_method_crshare_apply_consent_config();
    short uniffi_cr_android_checksum_method_crshare_auth_state();
    short uniffi_cr_android_checksum_method_crshare_auth_status();
    short uniffi_cr_android_checksum_method_crshare_autostart_enabled();
    short uniffi_cr_android_checksum_method_crshare_autostart_supported();
    short uniffi_cr_android_checksum_method_crshare_battery();
    short uniffi_cr_android_checksum_method_crshare_clear_last_error();
    short uniffi_cr_android_checksum_method_crshare_clear_listener();
    short uniffi_cr_android_checksum_method_crshare_consent_config_version();
    short uniffi_cr_android_checksum_method_crshare_consent_screen();
    short uniffi_cr_android_checksum_method_crshare_consent_status();
    short uniffi_cr_android_checksum_method_crshare_consent_text();
    short uniffi_cr_android_checksum_method_crshare_consent_theme();
    short uniffi_cr_android_checksum_method_crshare_device_id();
    short uniffi_cr_android_checksum_method_crshare_earnings();
    short uniffi_cr_android_checksum_method_crshare_event_seq();
    short uniffi_cr_android_checksum_method_crshare_events_since();
    short uniffi_cr_android_checksum_method_crshare_has_consent_decision();
    short uniffi_cr_android_checksum_method_crshare_is_opted_in();
    short uniffi_cr_android_checksum_method_crshare_is_paused();
    short uniffi_cr_android_checksum_method_crshare_is_running();
    short uniffi_cr_android_checksum_method_crshare_is_serving_allowed();
    short uniffi_cr_android_checksum_method_crshare_last_cash_out_id();
    short uniffi_cr_android_checksum_method_crshare_last_error();
    short uniffi_cr_android_checksum_method_crshare_metrics();
    short uniffi_cr_android_checksum_method_crshare_opt_in();
    short uniffi_cr_android_checksum_method_crshare_opt_out();
    short uniffi_cr_android_checksum_method_crshare_pause();
    short uniffi_cr_android_checksum_method_crshare_report_battery();
    short uniffi_cr_android_checksum_method_crshare_report_network();
    short uniffi_cr_android_checksum_method_crshare_request_cash_out();
    short uniffi_cr_android_checksum_method_crshare_request_cash_out_detailed();
    short uniffi_cr_android_checksum_method_crshare_resolved_consent();
    short uniffi_cr_android_checksum_method_crshare_resume();
    short uniffi_cr_android_checksum_method_crshare_serving_status();
    short uniffi_cr_android_checksum_method_crshare_set_app_id();
    short uniffi_cr_android_checksum_method_crshare_set_autostart();
    short uniffi_cr_android_checksum_method_crshare_set_enabled();
    short uniffi_cr_android_checksum_method_crshare_set_listener();
    short uniffi_cr_android_checksum_method_crshare_set_mbps();
    short uniffi_cr_android_checksum_method_crshare_start();
    short uniffi_cr_android_checksum_method_crshare_stop();
    short uniffi_cr_android_checksum_constructor_crshare_create();
    short uniffi_cr_android_checksum_constructor_crshare_create_branded();
    short uniffi_cr_android_checksum_constructor_crshare_create_headless();
    short uniffi_cr_android_checksum_constructor_crshare_create_with_branding();
    short uniffi_cr_android_checksum_method_crlistener_on_event();

    final class Companion {
        private static volatile UniffiLib instance;
        private static volatile UniffiCleaner cleaner;

        /** Loads the library (the stand-in) once and runs the bindings' contract and checksum checks. */
        public static UniffiLib a() {
            UniffiLib lib = new CrAndroidCore(Cr_androidKt.findLibraryName("cr_android"));
            Cr_androidKt.uniffiCheckContractApiVersion(lib);
            Cr_androidKt.uniffiCheckApiChecksums(lib);
            return lib;
        }

        /** The cleaner that releases native handles. */
        public static UniffiCleaner b() {
            return Cr_androidKt.create(UniffiCleaner.Companion.INSTANCE);
        }

        public UniffiLib getINSTANCE$sdk_release() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) instance = a();
                }
            }
            return instance;
        }

        public UniffiCleaner getCLEANER$sdk_release() {
            if (cleaner == null) {
                synchronized (this) {
                    if (cleaner == null) cleaner = b();
                }
            }
            return cleaner;
        }
    }
}
