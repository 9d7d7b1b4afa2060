// Stand-in for the UniFFI handler used by calls that declare no error type: any error is internal.
package uniffi.cr_android;

public final class UniffiNullRustCallStatusErrorHandler implements UniffiRustCallStatusErrorHandler<InternalException> {
    public static final UniffiNullRustCallStatusErrorHandler INSTANCE = new UniffiNullRustCallStatusErrorHandler();

    @Override
    public InternalException lift(RustBuffer.ByValue errorBuf) {
        return new InternalException("Unexpected CALL_ERROR");
    }
}
