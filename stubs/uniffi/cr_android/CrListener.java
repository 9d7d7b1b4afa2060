// Stand-in for the UniFFI callback interface through which the sharing core reports events.
package uniffi.cr_android;

public interface CrListener {
    void onEvent(CrEventInfo event);
}
