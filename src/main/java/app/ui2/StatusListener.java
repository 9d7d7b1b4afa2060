/*
 * Receives one of three outcomes: done, cancelled, or an error with its message.
 */
package app.ui2;

public interface StatusListener {
    void onDone();
    void onCancel();
    void onError(String error);
}
