package app.ui2;

import android.content.Context;

/**
 * CredentialManager's background steps, by kind: 0 the scheduled retry (posted on the main thread:
 * it clears the pending-retry mark and renews on a new thread), 1 the renewal after the server
 * rejected the credential, 2 the first fetch when none is stored. 1 and 2 already run on their own
 * thread.
 */
public final class CredentialTask implements Runnable {
    public final Context context;
    public final int kind;

    public CredentialTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            CredentialManager.retryScheduled.set(false);
            new Thread(new CredentialTask(context, 1), "credencial").start();
            return;
        }
        CredentialManager.refreshCredential(context);
    }
}
