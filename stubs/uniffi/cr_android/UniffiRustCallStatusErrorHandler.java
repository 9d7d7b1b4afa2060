// Stand-in for the UniFFI error handler interface of the cr_android bindings.
package uniffi.cr_android;

public interface UniffiRustCallStatusErrorHandler<E extends Exception> {
    E lift(RustBuffer.ByValue errorBuf);
}
