// Stand-in for the UniFFI InternalException of the cr_android bindings (a native panic).
package uniffi.cr_android;

public class InternalException extends RuntimeException {
    public InternalException(String message) {
        super(message);
    }
}
