/*
 * Connects Java code to a native library loaded through JNA. It checks that the loaded library
 * matches these bindings, both by contract version and by a fixed checksum for every exported
 * method and constructor. It runs native calls with a fresh UniffiRustCallStatus and turns any
 * non-success status into an exception. In the opposite direction, it writes failures of Java
 * callbacks back into the status. version() shows the whole path: create a status, call the native
 * function, check the status, then lift the returned buffer into a String.
 */
package uniffi.cr_android;

import com.sun.jna.Library;

import kotlin.jvm.internal.Intrinsics;


import functions.Action;
import functions.Supplier;

public final class Cr_androidKt {

    public static final int IDX_CALLBACK_FREE = 0;

    /**
     * These byte codes describe the result of a native call; uniffiTraitInterfaceCall stores
     * UNIFFI_CALL_UNEXPECTED_ERROR when a callback throws.
     */
    public static final byte UNIFFI_CALL_SUCCESS = 0;

    public static final byte UNIFFI_CALL_ERROR = 1;

    public static final byte UNIFFI_CALL_UNEXPECTED_ERROR = 2;

    /**
     * These are int counterparts of the byte call codes, with the same values 0, 1 and 2.
     */
    public static final int UNIFFI_CALLBACK_SUCCESS = 0;

    public static final int UNIFFI_CALLBACK_ERROR = 1;

    public static final int UNIFFI_CALLBACK_UNEXPECTED_ERROR = 2;

    /**
     * Class.forName only probes whether the runtime provides java.lang.ref.Cleaner. If it does,
     * that cleaner is used. If ClassNotFoundException is thrown, a JNA-based cleaner is returned
     * instead, so both kinds of runtime get a working cleaner.
     */
    static UniffiCleaner create(UniffiCleaner.Companion companion) {
        try {
            Class.forName("java.lang.ref.Cleaner");
            return new JavaLangRefCleaner();
        } catch (ClassNotFoundException e) {
            return new UniffiJnaCleaner();
        }
    }

    /**
     * A system property overrides the default name. For example, componentName "cr_android" reads
     * "uniffi.component.cr_android.libraryOverride"; if that property is unset, the result is
     * "cr_android".
     */
    synchronized static String findLibraryName(String componentName) {
        String libOverride = System.getProperty("uniffi.component." + componentName + ".libraryOverride");
        if (libOverride != null) {
            return libOverride;
        }
        return "cr_android";
    }

    private static <Lib extends Library> Lib loadIndirect(String componentName) {
        findLibraryName(componentName);
        throw new UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
    }

    /**
     * Every checksum function in the library must return exactly its expected value. A single
     * mismatch throws, because the native side then exposes a different API than these bindings
     * call.
     */
    static void uniffiCheckApiChecksums(UniffiLib lib) {
        if (!(lib.uniffi_cr_android_checksum_func_version() == -12335 && lib.uniffi_cr_android_checksum_method_crshare_app_id() == -19959 && lib.uniffi_cr_android_checksum_method_crshare_apply_consent_config() == -21102 && lib.uniffi_cr_android_checksum_method_crshare_auth_state() == 12000 && lib.uniffi_cr_android_checksum_method_crshare_auth_status() == -8806 && lib.uniffi_cr_android_checksum_method_crshare_autostart_enabled() == -11840 && lib.uniffi_cr_android_checksum_method_crshare_autostart_supported() == 12128 && lib.uniffi_cr_android_checksum_method_crshare_battery() == 29548 && lib.uniffi_cr_android_checksum_method_crshare_clear_last_error() == 25901 && lib.uniffi_cr_android_checksum_method_crshare_clear_listener() == -22556 && lib.uniffi_cr_android_checksum_method_crshare_consent_config_version() == -23347 && lib.uniffi_cr_android_checksum_method_crshare_consent_screen() == 5044 && lib.uniffi_cr_android_checksum_method_crshare_consent_status() == 13792 && lib.uniffi_cr_android_checksum_method_crshare_consent_text() == 26709 && lib.uniffi_cr_android_checksum_method_crshare_consent_theme() == 30026 && lib.uniffi_cr_android_checksum_method_crshare_device_id() == -28360 && lib.uniffi_cr_android_checksum_method_crshare_earnings() == 22816 && lib.uniffi_cr_android_checksum_method_crshare_event_seq() == 24884 && lib.uniffi_cr_android_checksum_method_crshare_events_since() == 29811 && lib.uniffi_cr_android_checksum_method_crshare_has_consent_decision() == 6572 && lib.uniffi_cr_android_checksum_method_crshare_is_opted_in() == 30790 && lib.uniffi_cr_android_checksum_method_crshare_is_paused() == 20751 && lib.uniffi_cr_android_checksum_method_crshare_is_running() == -14008 && lib.uniffi_cr_android_checksum_method_crshare_is_serving_allowed() == 15749 && lib.uniffi_cr_android_checksum_method_crshare_last_cash_out_id() == 6644 && lib.uniffi_cr_android_checksum_method_crshare_last_error() == -28282 && lib.uniffi_cr_android_checksum_method_crshare_metrics() == -12918 && lib.uniffi_cr_android_checksum_method_crshare_opt_in() == 10158 && lib.uniffi_cr_android_checksum_method_crshare_opt_out() == -18093 && lib.uniffi_cr_android_checksum_method_crshare_pause() == -4763 && lib.uniffi_cr_android_checksum_method_crshare_report_battery() == 10208 && lib.uniffi_cr_android_checksum_method_crshare_report_network() == -9756 && lib.uniffi_cr_android_checksum_method_crshare_request_cash_out() == 6516 && lib.uniffi_cr_android_checksum_method_crshare_request_cash_out_detailed() == -22726 && lib.uniffi_cr_android_checksum_method_crshare_resolved_consent() == -10788 && lib.uniffi_cr_android_checksum_method_crshare_resume() == -6434 && lib.uniffi_cr_android_checksum_method_crshare_serving_status() == 2610 && lib.uniffi_cr_android_checksum_method_crshare_set_app_id() == -3362 && lib.uniffi_cr_android_checksum_method_crshare_set_autostart() == -21864 && lib.uniffi_cr_android_checksum_method_crshare_set_enabled() == 4974 && lib.uniffi_cr_android_checksum_method_crshare_set_listener() == -21138 && lib.uniffi_cr_android_checksum_method_crshare_set_mbps() == -24158 && lib.uniffi_cr_android_checksum_method_crshare_start() == -15211 && lib.uniffi_cr_android_checksum_method_crshare_stop() == 18960 && lib.uniffi_cr_android_checksum_constructor_crshare_create() == 17785 && lib.uniffi_cr_android_checksum_constructor_crshare_create_branded() == 5995 && lib.uniffi_cr_android_checksum_constructor_crshare_create_headless() == 24364 && lib.uniffi_cr_android_checksum_constructor_crshare_create_with_branding() == -13468 && lib.uniffi_cr_android_checksum_method_crlistener_on_event() == -4818)) {
            throw new RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
    }

    /**
     * The checks run in a fixed order: success returns at once, then an error status, then a
     * panic, and any other code counts as unknown. Only the error branch uses errorHandler.
     */
    static <E extends Exception> void uniffiCheckCallStatus(UniffiRustCallStatusErrorHandler<E> errorHandler, UniffiRustCallStatus status) {
        if (status.isSuccess()) {
            return;
        }

        if (status.isError()) {
            // The handler lifts error_buf into an exception of type E. sneakyThrow throws it
            // without E being declared, and the outer throw only lets the compiler treat this
            // branch as ending.
            throw sneakyThrow(errorHandler.lift(status.error_buf));
        }

        if (status.isPanic()) {
            // An empty buffer carries no message, so the fixed text "Rust panic" is used instead
            // of lifting a zero-length string.
            if (status.error_buf.len > 0) {
                throw new InternalException(FfiConverterString.INSTANCE.lift(status.error_buf));
            } else {
                throw new InternalException("Rust panic");
            }
        }

        throw new InternalException("Unknown rust call status: " + status.code);
    }

    static void uniffiCheckContractApiVersion(UniffiLib lib) {
        // The expected contract version is fixed at 26, and the library must report the same value
        // or loading fails fast.
        int bindingsContractVersion = 26;
        // Get the scaffolding contract version by calling into the dylib
        int scaffoldingContractVersion = lib.ffi_cr_android_uniffi_contract_version();
        if (bindingsContractVersion != scaffoldingContractVersion) {
            throw new RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project");
        }
    }

    /**
     * Each call gets a new status object that the callback fills in. The status is checked only
     * after the callback returns, so a value is handed back only when the call succeeded;
     * otherwise the check throws. The cast to U is unchecked.
     */
    private static <U> U uniffiRustCall(Action callback) {
        UniffiNullRustCallStatusErrorHandler errorHandler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        U returnValue = (U) callback.apply(status);
        uniffiCheckCallStatus(errorHandler, status);
        return returnValue;
    }

    private static <U, E extends Exception > U uniffiRustCallWithError(
            UniffiRustCallStatusErrorHandler < E > errorHandler,
    Action callback) {
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        U returnValue = (U) callback.apply(status);
        uniffiCheckCallStatus(errorHandler, status);
        return returnValue;
    }

    /**
     * Runs a Java implementation on behalf of native code. On success, the result goes to
     * writeReturn and the status is left as the caller set it. If an Exception is thrown, the code
     * becomes UNIFFI_CALL_UNEXPECTED_ERROR and its toString() text is stored in error_buf; an
     * Error is not caught here.
     */
    public static <T> void uniffiTraitInterfaceCall(UniffiRustCallStatus uniffiCallStatus, Supplier<? extends T> makeCall, Action writeReturn) {
        try {
            writeReturn.apply(makeCall.get());
        } catch (Exception e) {
            uniffiCallStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString());
        }
    }

    public static <T, E extends Throwable > void uniffiTraitInterfaceCallWithError(UniffiRustCallStatus uniffiCallStatus, Supplier<? extends T> makeCall, Action writeReturn, Action lowerError) {
        try {
            writeReturn.apply(makeCall.get());
        } catch (Exception e) {
            Intrinsics.throwUndefinedForReified("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
        }
    }

    /**
     * Acts like try-with-resources: destroy runs in finally, even when block throws. Any throwable
     * from destroy is swallowed so it cannot replace the block's result or exception. A null
     * disposable is passed to block but never destroyed.
     */
    public static <T extends Disposable, R > R use(T disposable, Action block) {
        try {
            return (R) block.apply(disposable);
        } finally {
            if (disposable != null) {
                try {
                    disposable.destroy();
                } catch (Throwable th) {
                    // failures while releasing are ignored
                }
            }
        }
    }

    public static String version() {
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        UniffiNullRustCallStatusErrorHandler error = UniffiNullRustCallStatusErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        // The native function fills uniffiRustCallStatus and returns a buffer. That buffer is
        // lifted only after the status check passes, so a failed call never gets decoded as a
        // string.
        RustBuffer.ByValue ffi_cr_android_fn_func_version = UniffiLib.Companion.getINSTANCE$sdk_release().uniffi_cr_android_fn_func_version( uniffiRustCallStatus);
        uniffiCheckCallStatus(error, uniffiRustCallStatus);
        return ffiConverterString.lift(ffi_cr_android_fn_func_version);
    }

    // Rethrows any throwable without declaring it as checked
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is not checked at runtime, so the given throwable
        // propagates as is, even a checked exception. The RuntimeException return type is only
        // there so callers can write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
