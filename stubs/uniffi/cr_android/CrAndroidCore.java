// Stand-in for the native library libcr_android.so (the bandwidth-sharing core), which can't be had:
// a plain Java object that answers the FFI entry points the bindings call, with the bindings' own
// contract version and checksums, and reports its name as the version.
package uniffi.cr_android;

public final class CrAndroidCore implements UniffiLib {
    private final String libraryName;

    public CrAndroidCore(String libraryName) {
        this.libraryName = libraryName;
    }

    @Override public int ffi_cr_android_uniffi_contract_version() { return 26; }

    @Override
    public RustBuffer.ByValue uniffi_cr_android_fn_func_version(UniffiRustCallStatus status) {
        status.code = Cr_androidKt.UNIFFI_CALL_SUCCESS;
        return FfiConverterString.INSTANCE.lower(libraryName + "-stand-in");
    }

    @Override public short uniffi_cr_android_checksum_func_version() { return -12335; }
    @Override public short uniffi_cr_android_checksum_method_crshare_app_id() { return -19959; }
    @Override public short uniffi_cr_android_checksum_method_crshare_apply_consent_config() { return -21102; }
    @Override public short uniffi_cr_android_checksum_method_crshare_auth_state() { return 12000; }
    @Override public short uniffi_cr_android_checksum_method_crshare_auth_status() { return -8806; }
    @Override public short uniffi_cr_android_checksum_method_crshare_autostart_enabled() { return -11840; }
    @Override public short uniffi_cr_android_checksum_method_crshare_autostart_supported() { return 12128; }
    @Override public short uniffi_cr_android_checksum_method_crshare_battery() { return 29548; }
    @Override public short uniffi_cr_android_checksum_method_crshare_clear_last_error() { return 25901; }
    @Override public short uniffi_cr_android_checksum_method_crshare_clear_listener() { return -22556; }
    @Override public short uniffi_cr_android_checksum_method_crshare_consent_config_version() { return -23347; }
    @Override public short uniffi_cr_android_checksum_method_crshare_consent_screen() { return 5044; }
    @Override public short uniffi_cr_android_checksum_method_crshare_consent_status() { return 13792; }
    @Override public short uniffi_cr_android_checksum_method_crshare_consent_text() { return 26709; }
    @Override public short uniffi_cr_android_checksum_method_crshare_consent_theme() { return 30026; }
    @Override public short uniffi_cr_android_checksum_method_crshare_device_id() { return -28360; }
    @Override public short uniffi_cr_android_checksum_method_crshare_earnings() { return 22816; }
    @Override public short uniffi_cr_android_checksum_method_crshare_event_seq() { return 24884; }
    @Override public short uniffi_cr_android_checksum_method_crshare_events_since() { return 29811; }
    @Override public short uniffi_cr_android_checksum_method_crshare_has_consent_decision() { return 6572; }
    @Override public short uniffi_cr_android_checksum_method_crshare_is_opted_in() { return 30790; }
    @Override public short uniffi_cr_android_checksum_method_crshare_is_paused() { return 20751; }
    @Override public short uniffi_cr_android_checksum_method_crshare_is_running() { return -14008; }
    @Override public short uniffi_cr_android_checksum_method_crshare_is_serving_allowed() { return 15749; }
    @Override public short uniffi_cr_android_checksum_method_crshare_last_cash_out_id() { return 6644; }
    @Override public short uniffi_cr_android_checksum_method_crshare_last_error() { return -28282; }
    @Override public short uniffi_cr_android_checksum_method_crshare_metrics() { return -12918; }
    @Override public short uniffi_cr_android_checksum_method_crshare_opt_in() { return 10158; }
    @Override public short uniffi_cr_android_checksum_method_crshare_opt_out() { return -18093; }
    @Override public short uniffi_cr_android_checksum_method_crshare_pause() { return -4763; }
    @Override public short uniffi_cr_android_checksum_method_crshare_report_battery() { return 10208; }
    @Override public short uniffi_cr_android_checksum_method_crshare_report_network() { return -9756; }
    @Override public short uniffi_cr_android_checksum_method_crshare_request_cash_out() { return 6516; }
    @Override public short uniffi_cr_android_checksum_method_crshare_request_cash_out_detailed() { return -22726; }
    @Override public short uniffi_cr_android_checksum_method_crshare_resolved_consent() { return -10788; }
    @Override public short uniffi_cr_android_checksum_method_crshare_resume() { return -6434; }
    @Override public short uniffi_cr_android_checksum_method_crshare_serving_status() { return 2610; }
    @Override public short uniffi_cr_android_checksum_method_crshare_set_app_id() { return -3362; }
    @Override public short uniffi_cr_android_checksum_method_crshare_set_autostart() { return -21864; }
    @Override public short uniffi_cr_android_checksum_method_crshare_set_enabled() { return 4974; }
    @Override public short uniffi_cr_android_checksum_method_crshare_set_listener() { return -21138; }
    @Override public short uniffi_cr_android_checksum_method_crshare_set_mbps() { return -24158; }
    @Override public short uniffi_cr_android_checksum_method_crshare_start() { return -15211; }
    @Override public short uniffi_cr_android_checksum_method_crshare_stop() { return 18960; }
    @Override public short uniffi_cr_android_checksum_constructor_crshare_create() { return 17785; }
    @Override public short uniffi_cr_android_checksum_constructor_crshare_create_branded() { return 5995; }
    @Override public short uniffi_cr_android_checksum_constructor_crshare_create_headless() { return 24364; }
    @Override public short uniffi_cr_android_checksum_constructor_crshare_create_with_branding() { return -13468; }
    @Override public short uniffi_cr_android_checksum_method_crlistener_on_event() { return -4818; }
}
