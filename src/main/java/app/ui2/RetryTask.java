/*
 * Delays a call to StreamController.startPlayback with the stored ProbeResult, session and cut.
 * The call is dropped when the controller's sessionId or cutCount no longer equals the value
 * captured here.
 */
package app.ui2;

public final class RetryTask implements Runnable {

    public final int session;

    public final StreamController state;

    public final int cut;

    public final ProbeResult result;

    /**
     * The argument order differs from the field order: session, cut, result, then controller.
     */
    public RetryTask(int session, int cut, ProbeResult probeResult, StreamController catalogState) {
        this.session = session;
        this.state = catalogState;
        this.cut = cut;
        this.result = probeResult;
    }

    @Override
    public final void run() {
        StreamController catalogState = this.state;
        int currentSession = catalogState.sessionId;
        int session = this.session;
        // only if neither the session nor the cut changed meanwhile
        if (session != currentSession || this.cut != catalogState.cutCount) {
            return;
        }
        catalogState.startPlayback(this.result, session, this.cut);
    }
}
