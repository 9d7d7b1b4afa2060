package c0;

import android.content.Context;
import android.os.Handler;

/**
 * R8-merged Runnable lambdas (first, kind, second), by kind:
 * 4: a job the handler was waiting on ended (LoadCallback 0): its pending runnable (kept in the
 * ObjectRef) is dropped from the handler;
 * 8: androidx.core's provider request hands its result to the consumer (RequestExecutor reply);
 * 9: Google Play services installs its Cronet provider (a background thread); the task source is
 * completed either way.
 * Other kinds add their case here.
 */
public final class b_2 implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;

    public b_2(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                Object pending = ((u7.n_2) second).n;
                if (pending instanceof Runnable) ((Handler) first).removeCallbacks((Runnable) pending);
                return;
            }
            case 8:
                ((androidx.core.util.Consumer) first).accept(second);
                return;
            case 9: {
                com.google.android.gms.tasks.TaskCompletionSource done = (com.google.android.gms.tasks.TaskCompletionSource) second;
                try {
                    com.google.android.gms.tasks.Tasks.await(com.google.android.gms.net.CronetProviderInstaller.installProvider((Context) first));
                    done.trySetResult(null);
                } catch (Exception e) {
                    done.trySetException(e);
                }
                return;
            }
            default:
                throw new IllegalStateException("c0.b_2 kind " + kind);
        }
    }
}
