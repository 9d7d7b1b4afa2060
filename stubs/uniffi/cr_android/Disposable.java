// Stand-in for the UniFFI Disposable interface of the cr_android bindings.
package uniffi.cr_android;

public interface Disposable {
    void destroy();
}
