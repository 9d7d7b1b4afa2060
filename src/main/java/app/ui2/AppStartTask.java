package app.ui2;

import android.content.Context;

import com.dorvaro.mirror.MisStreamsApp;

public final class AppStartTask implements Runnable {
    public final MisStreamsApp app;
    public final int mode;

    /**
     * Mode 0 flushes crash reports. Any other mode refreshes the credential and runs attestation.
     */
    public AppStartTask(MisStreamsApp mis, int mode) {
        this.mode = mode;
        this.app = mis;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    // Waits 6 s first. An interrupt or any error silently drops the flush.
                    Thread.sleep(6000L);
                    CrashReport.flushPendingReports(this.app);
                    return;
                } catch (Throwable th) {
                    return;
                }
            default:
                MisStreamsApp app = this.app;
                CredentialManager acc = CredentialManager.INSTANCE;
                Context ctx = app.getApplicationContext();
                CredentialManager.refreshCredential(ctx);
                long[] delays_longs = ChipAttestation.RETRY_DELAYS;
                Context ctx2 = app.getApplicationContext();
                try {
                    long[] retryDelays = ChipAttestation.RETRY_DELAYS;
                    // Up to three tries, sleeping RETRY_DELAYS[i] before each and stopping at the
                    // first success. A shorter array throws, which is caught silently.
                    for (int i = 0; i < 3; i++) {
                        Thread.sleep(retryDelays[i]);
                        if (ChipAttestation.attest(ctx2)) {
                            return;
                        }
                    }
                    return;
                } catch (Throwable th2) {
                    return;
                }
        }
    }
}
