// Stand-in for androidx.appcompat.app.AppCompatDelegateImpl.AutoNightModeManager (R8 name c1.g_2; the map's guess, low
// confidence): l() is onChange(), which its BroadcastReceiver (ControlReceiver kind 1 here) calls on each broadcast.
// The library class is package-private, so nothing hands on to it; AppCompat registers its own receiver and
// nothing in the app builds a ControlReceiver of kind 1.
package c1;

public abstract class g_2 {
    /** Called when the watched broadcast (time or power-save change) arrives. */
    public abstract void l();
}
