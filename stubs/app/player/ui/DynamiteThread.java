// Stand-in for the Play services dynamite loader thread (com.google.android.gms.dynamite, an R8-obfuscated
// Thread subclass named "GmsDynamite" in the "dynamiteLoader" group): it prepares a Looper and loops on it,
// so the module class loader it holds as its context class loader stays reachable.
package app.player.ui;

import android.os.Looper;

public final class DynamiteThread extends Thread {
    public DynamiteThread(ThreadGroup group, String name) {
        super(group, name);
    }

    @Override
    public void run() {
        synchronized (this) {
            Looper.prepare();
            notifyAll();
        }
        Looper.loop();
    }
}
