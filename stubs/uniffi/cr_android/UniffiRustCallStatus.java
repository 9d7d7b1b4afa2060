// Stand-in for the UniFFI call status structure of the cr_android bindings (code and error buffer).
package uniffi.cr_android;

public class UniffiRustCallStatus {
    public byte code;
    public RustBuffer.ByValue error_buf = new RustBuffer.ByValue();

    public boolean isSuccess() {
        return code == Cr_androidKt.UNIFFI_CALL_SUCCESS;
    }

    public boolean isError() {
        return code == Cr_androidKt.UNIFFI_CALL_ERROR;
    }

    public boolean isPanic() {
        return code == Cr_androidKt.UNIFFI_CALL_UNEXPECTED_ERROR;
    }
}
